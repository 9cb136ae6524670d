/*
 * Performs Facebook Graph actions (feed posts, check-ins, likes and photo uploads) through the
 * Facebook Session SDK, after making sure the active session is open and holds the permissions
 * each action needs. Each public request method passes a permission list and a DoThingCallback to
 * loginToDoThing. That method opens or reuses the active session, waits on a status callback while
 * a login or permission request is pending, and then runs the action. The action builds a
 * parameter Bundle and hands it to requestFb, which reports onStart before the request and
 * onFinish(success) after it through the inherited facebookBack. The SDK's static active session
 * is the shared state, and saveSession and restoreSession park one session in originalSession.
 */
package com.teltatro.qbonsdk.facebookutil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionLoginBehavior;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.debug.Hlog;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookAssignUtil extends FacebookBaseUtil{
	/**
	 * Forwards the result of the login or permission screen to the active session, so that the SDK
	 * can finish the pending request and fire the status callbacks registered in loginToDoThing.
	 */
	public static void FBUtilsOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		Session session = Session.getActiveSession();
		session.onActivityResult(activity, requestCode, resultCode, data);
	}
	
	final void checkin(Session session,final String place,final String msg,final Location location) {
		
		facebookBack.onStart();
		Bundle params = new Bundle();
		params.putString("message", msg);
		params.putString("place", place);
		// Coordinates travel as one JSON string, for example latitude 1.5 and longitude 2.0 become
		// {"latitude":1.5,"longitude":2.0}; if a put fails, whatever keys were already added are
		// still sent.
		JSONObject coords = new JSONObject();
		try {
			coords.put("latitude", location.getLatitude());
			coords.put("longitude", location.getLongitude());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.putString("coordinates", coords.toString());

		requestFb(session, "me/feed", params, HttpMethod.POST);

	}
	
	/**
	 * Targets the object's likes edge, so id "123" posts to "123/likes" with no parameters.
	 */
	final void like(Session session,final String id) {
		
		facebookBack.onStart();
		Bundle params = new Bundle();
		requestFb(session, id+"/likes", params, HttpMethod.POST);
	}

	/**
	 * Uploads the raw image bytes as "picture", with the text as the photo's message.
	 */
	final void postPhoto(Session session, byte[] byteArray, String string) {
		facebookBack.onStart();
		Bundle param = new Bundle();
		param.putString("message", string);
		param.putByteArray("picture", byteArray);
		requestFb(session, "me/photos",param, HttpMethod.POST);
	}

	/**
	 * The caption is sent as the feed post's "message" and picUrl as its "picture".
	 */
	final void postToFacebook(Session session, String name, String caption,
			String description, String link, String picUrl) {

		facebookBack.onStart();
		Bundle param = new Bundle();
		param.putString("name", name);
		param.putString("message", caption);
		param.putString("description", description);
		param.putString("link", link);
		param.putString("picture", picUrl);
		requestFb(session, "me/feed", param, HttpMethod.POST);
	}

	private void requestFb(Session session,String url,Bundle param,HttpMethod method){

		// A response carrying a FacebookRequestError logs its message and reports onFinish(false);
		// any other response reports onFinish(true).
		Request.Callback callBack = new Request.Callback() {

			@Override
			public void onCompleted(Response response) {
				FacebookRequestError error = response.getError();
				if (error != null) {
					Hlog.v(error.getErrorMessage());
					if(facebookBack!=null)
					facebookBack.onFinish(false);
				} else {
					if(facebookBack!=null)
					facebookBack.onFinish(true);
				}
			}
		};

		Request request = new Request(session, url, param, method, callBack);
		RequestAsyncTask task = new RequestAsyncTask(request);
		task.execute();
	}
	
	/**
	 * Erases the session's cached token as well as closing it, then unsets it so getActiveSession
	 * returns null.
	 */
	@Override
	public void clearSession() {
		Session session = Session.getActiveSession();
		if (session != null) {
			session.closeAndClearTokenInformation();
			Session.setActiveSession(null);
		}
	}

	@Override
	public String getToken() {
		Session session = Session.getActiveSession();
		// Returns an empty string, not null, when no session is active.
		if (session == null) {
			return "";
		}
		return session.getAccessToken();
	}
	
	protected void loginToDoThing(String appID, final List<String> permissions, final DoThingCallback callback) {
		Session session = Session.getActiveSession();
		// The stored session is replaced when it is missing, closed or built for another app ID;
		// the comparison uses Const.getFacebookId, while a replacement is built with the appID
		// argument.
		if (session == null || !session.getApplicationId().equals(Const.getFacebookId()) || session.isClosed()) {
			clearSession();
			session = new Session.Builder(activity).setApplicationId(appID).build();
			Session.setActiveSession(session);
		}

		// The callback removes itself once the action has run, so a later change of state does not
		// run it again.
		final Session.StatusCallback callBack = new Session.StatusCallback() {

			@Override
			public void call(Session session, SessionState state, Exception exception) {
				if (state == SessionState.OPENED) {
					Hlog.v("FB SessionState.OPENED");

					// The me request's response is discarded; only the login state matters here.
					Request.executeMeRequestAsync(session, new Request.GraphUserCallback() {
						@Override
						public void onCompleted(GraphUser user, Response response) {
						}
					});

					// A grant of the missing permissions comes back as OPENED_TOKEN_UPDATED, and
					// that branch runs the action.
					if (!ListContainsObj(session.getPermissions(), permissions)) {
						Session.OpenRequest reqOpen = new Session.OpenRequest(activity);
						reqOpen.setLoginBehavior(SessionLoginBehavior.SSO_WITH_FALLBACK);
						session.requestNewPublishPermissions(new Session.NewPermissionsRequest(activity, permissions));
					} else {
						session.removeCallback(this);
						if (callback != null)
							callback.doTheThing(session);
					}
				} else if (state == SessionState.OPENED_TOKEN_UPDATED) {
					Hlog.v("FB SessionState.OPENED_TOKEN_UPDATED");

					session.removeCallback(this);
					if (callback != null)
						callback.doTheThing(session);
				} else if (state == SessionState.CLOSED_LOGIN_FAILED) {
					// On a failed login the session is cleared, and neither the action nor
					// facebookBack is called.
					Hlog.v("FB SessionState.CLOSED_LOGIN_FAILED");

					clearSession();
				} else if (state == SessionState.CLOSED) {
					Hlog.v("FB SessionState.CLOSED");

					clearSession();
					session.close();
				}
			}
		};
		session.addCallback(callBack);

		// An unopened session logs in with SSO suppressed and the full permission set, and the
		// action waits for the status callback. An open session that lacks a permission asks for
		// it first; otherwise it runs the action at once.
		if (!session.isOpened()) {
			Session.OpenRequest reqOpen = new Session.OpenRequest(activity);
			reqOpen.setLoginBehavior(SessionLoginBehavior.SUPPRESS_SSO);
			// The first login requests all six permissions, not just this action's list.
			reqOpen.setPermissions(Arrays.asList(PERMISSION_EMAIL, PERMISSION_USER_BIRTHDAY, PERMISSION_PUBLISH_STREAM, PERMISSION_USER_PHOTOS, PERMISSION_PUBLISH_ACTIONS, PERMISSION_PUBLISH_CHECKINS));
			session.openForPublish(reqOpen);
		} else if (!ListContainsObj(session.getPermissions(), permissions)) {
			session.requestNewPublishPermissions(new Session.NewPermissionsRequest(activity, permissions));
		} else {
			// The callback is removed before the action runs, so a later change of state cannot
			// run the action a second time.
			session.removeCallback(callBack);
			if (callback != null)
				callback.doTheThing(session);
		}
	}
	
	@Override
	public void logout(Context context) {
		// clearSession leaves no active session, so the else branch normally runs: a new session
		// for Const's app ID is made active and closed, which erases any token cached for that ID.
		clearSession();
		Session session = Session.getActiveSession();
		if (session != null) {
			if (!session.isClosed()) {
				session.closeAndClearTokenInformation();
			}
		} else {
			session = new Session.Builder(activity).setApplicationId(Const.getFacebookId()).build();
			Session.setActiveSession(session);
			session.closeAndClearTokenInformation();
		}
	}

	@Override
	public void requestCheckin(String appID, final String place, final String message, final Location location) {
		// A check-in needs only publish_stream.
		loginToDoThing(appID, Arrays.asList(PERMISSION_PUBLISH_STREAM), new DoThingCallback() {
			@Override
			public void doTheThing(Session session) {
				checkin(session, place, message, location);
			}
		});
	}

	@Override
	public void requestLike(String appID, final String id) {
		loginToDoThing(appID, Arrays.asList(PERMISSION_PUBLISH_STREAM), new DoThingCallback() {
			@Override
			public void doTheThing(Session session) {
				like(session, id);
			}
		});

	}

	@Override
	public void requestLogin(String appID) {
		// Login asks for email and birthday; the action itself only logs the app ID and reports
		// onFinish(true).
		loginToDoThing(appID, Arrays.asList(PERMISSION_EMAIL, PERMISSION_USER_BIRTHDAY), new DoThingCallback() {
			@Override
			public void doTheThing(Session session) {
				if(session!=null)
				Hlog.v(session.getApplicationId());
				if(facebookBack!=null){
					facebookBack.onFinish(true);
				}else{
					clearSession();
					facebookBack.onFinish(false);
				}
			}
		});
	}

	@Override
	public void requestPostPhoto(String appID, final byte[] byteArray, final String message) {
		// A photo post needs both publish_stream and user_photos.
		loginToDoThing(appID, Arrays.asList(PERMISSION_PUBLISH_STREAM, PERMISSION_USER_PHOTOS), new DoThingCallback() {
			@Override
			public void doTheThing(Session session) {
				postPhoto(session, byteArray, message);
			}
		});
	}

	@Override
	public void requestPostToFb(String appID, final String name, final String caption, final String description, final String link, final String picUrl) {
		loginToDoThing(appID, Arrays.asList(PERMISSION_PUBLISH_STREAM), new DoThingCallback() {
			@Override
			public void doTheThing(Session session) {
				postToFacebook(session, name, caption, description, link, picUrl);
			}
		});
	}

	/**
	 * Holds the session captured by saveSession, for restoreSession to reinstate; it stays null
	 * until saveSession runs.
	 */
	Session originalSession;
	
	/**
	 * A saved session for the Const app ID is discarded. Otherwise the saved session, or null,
	 * becomes active again; the active session is cleared unless it is that saved session.
	 */
	@Override
	public void restoreSession() {
		if (originalSession != null) {
			if (originalSession.getApplicationId().equals(Const.getFacebookId())) {
				originalSession = null;
			}
		}
		if (Session.getActiveSession() != originalSession) {
			clearSession();
		}

		Session.setActiveSession(originalSession);
	}

	@Override
	public void saveSession() {
		// Captures whichever session is active at this moment, which may be null.
		originalSession = Session.getActiveSession();
	}

}
