/*
 * Registers the device with GCM and keeps the result in SharedPreferences. register checks Play
 * Services, then calls GoogleCloudMessaging.register on an AsyncTask worker thread and hands the
 * token to the callback on the main thread. A successful token is saved in "qbon_c2dm_preference"
 * along with a freshly generated UUID, which getRegistrationID and getUUID read back, each giving
 * "" when nothing is stored. A back-off value lives separately in "gcm_preference". register and
 * unregister create the GoogleCloudMessaging instance lazily and share it through a static field.
 */
package com.teltatro.qbonsdk.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.util.UUID;

public class GCMRegistration {
	/**
	 * Created on first use by registerInBackground or unregister and then shared by both.
	 */
	protected static GoogleCloudMessaging gcm = null;
	private static final String TAG = "GCMRegistration";

	private static final String QBON_REGISTER_ID = "qbon_register_id";
	private static final String QBON_C2DM_PREFERENCE = "qbon_c2dm_preference";

	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

	/**
	 * Writes "" instead of removing the key, so getRegistrationID afterwards returns the same ""
	 * as before any registration. The UUID is left in place.
	 */
	static void clearRegistrationId(Context context) {
		SharedPreferences prefs = context.getApplicationContext()
				.getSharedPreferences(QBON_C2DM_PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(QBON_REGISTER_ID, "");
		editor.commit();
	}

	/**
	 * Kept in a different preferences file from the registration ID, and it defaults to 30000 when
	 * setBackoff has never run.
	 */
	static long getBackoff(Context context) {
		final SharedPreferences prefs = context.getSharedPreferences(
				"gcm_preference", Context.MODE_PRIVATE);
		return prefs.getLong("back_off", 30000);
	}

	public static String getRegistrationID(Context context) {
		SharedPreferences prefs = context.getApplicationContext()
				.getSharedPreferences(QBON_C2DM_PREFERENCE, Context.MODE_PRIVATE);
		String registrationId = prefs.getString(QBON_REGISTER_ID, "");
		return registrationId;
	}

	/**
	 * Regenerated by every successful registration, so it changes whenever a new token is stored.
	 */
	public static String getUUID(Context context){
		SharedPreferences prefs = context.getApplicationContext()
				.getSharedPreferences(QBON_C2DM_PREFERENCE, Context.MODE_PRIVATE);
		return prefs.getString("UUID", "");
	}

	/**
	 * Receives the result of a GCM registration.
	 */
	public static interface GCMRegisteredCallback {
		void onGCMRegistered(String gcmToken);
		void onGCMDeviceTokenEmpty();
	}

	/**
	 * Registers the application with GCM servers asynchronously, or reports an
	 * empty token when Google Play Services is unavailable.
	 */
	public static void register(Context context, String projectID, GCMRegisteredCallback callback) {
		// Without Play Services the callback fires synchronously on the caller's thread, and a
		// null callback is skipped.
		if (checkPlayServices(context)){
			// The AsyncTask keeps the application context, not the caller's possibly short-lived
			// context.
			registerInBackground(context.getApplicationContext(), projectID, callback);
		}else {
			if (callback!=null){
				callback.onGCMDeviceTokenEmpty();
			}
		}
	}
	private static void registerInBackground(final Context context, final String projectID, final GCMRegisteredCallback callback) {
		new AsyncTask<Void, String, String>() {
			@Override
			protected String doInBackground(Void... params) {
				String msg = "";
				try {
					if (gcm == null) {
						gcm = GoogleCloudMessaging.getInstance(context);
					}
					// A blocking network call, which is why it runs in doInBackground and not on
					// the main thread.
					String regid = gcm.register(projectID);
					msg = "Device registered, registration ID=" + regid;
					publishProgress(msg);

					// Persist the regID - no need to register again.
					setRegistraionID(context, regid);
					return regid;
				} catch (IOException ex) {
					msg = "Error :" + ex.getMessage();
					publishProgress(msg);
				}
				// On IOException the result is "", so onGCMRegistered can receive an empty token.
				// onGCMDeviceTokenEmpty is used only when Play Services is missing.
				return "";
			}

			@Override
			protected void onProgressUpdate(String... params) {

			}

			@Override
			protected void onPostExecute(String msg) {
				// onPostExecute runs on the main thread, so the callback may touch UI.
				if (callback!=null){
					callback.onGCMRegistered(msg);
				}
			}
		}.execute(null, null, null);
	}

	static void setBackoff(Context context, long backoff) {
		final SharedPreferences prefs = context.getSharedPreferences(
				"gcm_preference", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong("back_off", backoff);
		editor.commit();
	}

	/**
	 * Stores the registration ID and a newly generated UUID in the
	 * application's {@code SharedPreferences}.
	 * 
	 * @param context
	 *            application's context.
	 * @param regId
	 *            registration ID
	 */
	static void setRegistraionID(Context context, String regId) {
		SharedPreferences prefs = context.getApplicationContext()
				.getSharedPreferences(QBON_C2DM_PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(QBON_REGISTER_ID, regId);
		// A new random UUID is stored with each token, and getUUID returns it as its 36-character
		// string form.
		editor.putString("UUID", String.valueOf(UUID.randomUUID()));
		editor.commit();
	}

	/**
	 * Checks whether the device has Google Play Services available.
	 */
	public static boolean checkPlayServices(Context context) {
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
		if (resultCode != ConnectionResult.SUCCESS) {
			return false;
		}
		return true;
	}

	/**
	 * Unregisters the application from GCM servers; I/O errors are ignored.
	 */
	public static void unregister(Context context) {
		try {
			// Does nothing without Play Services, and it leaves the stored registration ID and
			// UUID untouched.
			if (GCMRegistration.checkPlayServices(context)){
				if (gcm == null) {
					gcm = GoogleCloudMessaging.getInstance(context);
				}
				gcm.unregister();
			}
		} catch (IOException ex) {

		}
	}
}
