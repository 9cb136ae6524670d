package com.teltatro.qbonsdk.facebookutil;

import android.app.Activity;
import android.content.Context;
import android.location.Location;

import java.util.List;

/**
 * Subclasses read activity and facebookBack, so setActivity and setBack must be called before any
 * request method.
 */
abstract public class FacebookBaseUtil {
	protected Activity activity;
	protected FacebookBack facebookBack;

	/**
	 * These are Graph permission names passed to login and permission requests.
	 */
	protected static String PERMISSION_PUBLISH_ACTIONS = "publish_actions";
	protected static String PERMISSION_PUBLISH_STREAM = "publish_stream";
	protected static String PERMISSION_PUBLISH_CHECKINS = "publish_checkins";
	protected static String PERMISSION_USER_BIRTHDAY = "user_birthday";
	protected static String PERMISSION_EMAIL = "email";
	protected static String PERMISSION_USER_PHOTOS = "user_photos";

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setBack(FacebookBack returnBack) {
		this.facebookBack = returnBack;
	}

	/**
	 * Returns true only when every requested permission is already granted. It also returns true
	 * when either list is null or the requested list is empty.
	 */
	protected static  boolean ListContainsObj(List<String> sessionPermissions, List<String> sentPermissions) {
		if (sentPermissions != null && sessionPermissions != null) {
			for (String st : sentPermissions) {
				if (!sessionPermissions.contains(st)) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * This method simply clears the session data 
	 */
	abstract public void clearSession();

	/**
	 * This method returns the access token of the current session in the form of String
	 */
	abstract public String getToken();

	/**
	 * This method logs out the user from the facebook service
	 */
	abstract public void logout(Context context);

	/**
	 * This method lets user to make a checking in post into the user's timeline
	 * 
	 * @param appId
	 * 			The application ID of the application
	 * @param place
	 * 			The location of where the user is checking in to 
	 * @param message
	 * 			The message that will be displayed on facebook timeline
	 * @param location
	 * 			This data contains the latitude/longtitude information of the location that user will check in to
	 */
	abstract public void requestCheckin(String appId, String place,String message,Location location);

	/**
	 * This method lets user to make a like operation on any kind of post that has id
	 * 
	 * @param appId
	 * 			The application ID of the application
	 * @param id
	 * 			The id of any possible post on facebook, such as some images or photo etc.
	 */
	abstract public void requestLike(String appId,String id);

	/**
	 * This method dealing with user login with the Facebook SDK to the application
	 * 
	 * @param appId
	 * 			The application ID of the application
	 */
	abstract public void requestLogin(String appId);

	/**
	 * This method let application to make a post operation on the user's facebook timeline
	 * @param appId
	 * 			The application ID of the application
	 * @param bytes
	 * 			The byte array that has a photo inside that user wants to post in facebook
	 * @param string
	 * 			The message that will be displayed on user's facebook timeline
	 */
	abstract public void requestPostPhoto(String appId, byte[] bytes, String string);

	/**
	 * This method let application to make a post operation on the user's facebook time line
	 * @param appId
	 * 			the application ID of the application
	 * @param name
	 * 			Name of post
	 * @param message
	 * 			Message of the post
	 * @param description
	 * 			Description for the post
	 * @param link
	 * 			Link of the post on facebook
	 * @param picture
	 * 			Picture of the post
	 */
	abstract public void requestPostToFb(String appId,String name, String message, String description, String link, String picture);

	/**
	 * This method restore the user data to the session.
	 */
	abstract public void restoreSession();

	/**
	 * This method dealing with saving user's data to the session.
	 */
	abstract public void saveSession();

	/**
	 * onStart is called when an operation begins, and onFinish reports its outcome.
	 */
	public interface FacebookBack {

		/**
		 * This method is called in order to tell application
		 * that the facebook process is started
		 */
		public void onStart();
		
		/**
		 * This method is called in order to tell application
		 * that the facebook process is about to finish
		 * 
		 * @param success
		 * 			the parameter used to determine whether the
		 * 			facebook operation is success or not
		 */
		public void onFinish(boolean success);
	}
}
