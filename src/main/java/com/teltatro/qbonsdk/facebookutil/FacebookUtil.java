/*
 * Variant of FacebookAssignUtil that lets the SDK open its own active session, allowing the login
 * UI, instead of building one for a given app ID; the appID argument is never read here. The
 * actions and requestFb are inherited unchanged. Logout only closes a session that already exists,
 * and saving and restoring sessions do nothing, so the active session is left as the SDK holds it.
 */
package com.teltatro.qbonsdk.facebookutil;

import android.content.Context;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionLoginBehavior;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.teltatro.qbonsdk.debug.Hlog;

import java.util.List;

public class FacebookUtil extends FacebookAssignUtil {
	@Override
	protected void loginToDoThing(final String appID, final List<String> permissions, final DoThingCallback callback) {
		Session session = Session.getActiveSession();

		if (session == null) {
			// The new session is built from the activity alone, so its app ID is not taken from
			// appID.
			session = new Session(activity);
			Session.setActiveSession(session);
		}

		Session.StatusCallback callBack = new Session.StatusCallback() {

			@Override
			public void call(Session session, SessionState state, Exception exception) {
				if (state == SessionState.OPENED) {
					Hlog.v("FB SessionState.OPENED");

					Request.executeMeRequestAsync(session, new Request.GraphUserCallback() {
						@Override
						public void onCompleted(GraphUser user, Response response) {
						}
					});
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
					Hlog.v("FB SessionState.CLOSED_LOGIN_FAILED");

					// Logs the failure's exception message and the session's app ID before
					// clearing the session.
					Hlog.v(exception.getMessage());
					Hlog.v(session.getApplicationId() + "");
					clearSession();
				} else if (state == SessionState.CLOSED) {
					Hlog.v("FB SessionState.CLOSED");

					clearSession();
					session.close();
				}
			}
		};

		// openActiveSession with the login UI allowed registers callBack, so the action runs once
		// the session opens. An open session that lacks a permission asks for it first, and
		// callBack runs the action once it is granted; callBack then removes itself.
		if (!session.isOpened())
			Session.openActiveSession(activity, true, callBack);
		else if (!ListContainsObj(session.getPermissions(), permissions)) {
			session.addCallback(callBack);
			session.requestNewPublishPermissions(new Session.NewPermissionsRequest(activity, permissions));
		} else {
			// The session is already open with every permission, so no status callback is
			// registered and the action runs at once.
			if (callback != null)
				callback.doTheThing(session);
		}
	}

	/**
	 * Unlike the parent, this does not create and close a fresh session when none is active.
	 */
	@Override
	public void logout(Context context) {
		clearSession();
		Session session = Session.getActiveSession();
		if (session != null) {
			if (!session.isClosed()) {
				session.closeAndClearTokenInformation();
			}
		}
	}

	/**
	 * No-op, so the active session is neither parked nor reinstated.
	 */
	@Override
	public void restoreSession() {

	}

	@Override
	public void saveSession() {

	}
}
