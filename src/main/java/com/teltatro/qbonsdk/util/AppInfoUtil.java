/*
 * Static helpers that query the device and host app through Android system services, show SDK
 * dialogs and toasts, and keep small flags in SpInfo preferences. checkWidgetVersion asks the
 * server through SolomoSelf whether this SDK version is disabled and reports the verdict to a
 * CheckCallback. isFirstIn and setInAppStatus share the qbon_beeninapp_twice flag, and
 * isOutCacheTime compares the stored qbon_offerlist_time timestamp with the clock.
 */
package com.teltatro.qbonsdk.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.ClipboardManager;
import android.util.Base64;
import android.widget.Toast;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.debug.Hlog;
import com.teltatro.qbonsdk.solomo.IBaseRequestCallback;

import org.json.JSONObject;

import java.security.MessageDigest;

public class AppInfoUtil {
	private static final String LOG_TAG = "AppInfoUtil";

	/**
	 * Returns an empty string when the device qualifies and a message otherwise: API levels below
	 * 8 fail first, and newer devices must have the com.google.android.gsf package.
	 */
	public static String checkDevice(Context context) {
		String errorMessage = "";
		int currentApiVersion = android.os.Build.VERSION.SDK_INT;
		if (currentApiVersion < android.os.Build.VERSION_CODES.FROYO) {
			errorMessage = "Device must be at least API Level 8 (instead of "
					+ currentApiVersion + ")";
		} else {
			PackageManager pm = context.getPackageManager();
			errorMessage = "Device does not have package com.google.android.gsf";
			// The message is set in advance and is cleared only when the package lookup succeeds,
			// so a NameNotFoundException leaves it in place.
			try {
				pm.getPackageInfo("com.google.android.gsf", 0);
				errorMessage = "";
			} catch (PackageManager.NameNotFoundException ex) {
			}
		}
		return errorMessage;
	}

	public interface CheckCallback {
		void checkPass(boolean isPass);

		void onConnectFail();
	}

	public static void checkWidgetVersion(final SolomoSelf solomoSelf,
			String preInitInfo, final CheckCallback callback) {

		// With a null callback, no request is sent.
		if (callback != null) {
			solomoSelf.checkSdkVersion(preInitInfo, getSDKVersion(),
					new IBaseRequestCallback() {

						@Override
						public void onConnectSuccess(String result) {
							// The check passes unless items.is_disable equals the string "true"; a
							// reply that cannot be parsed also passes.
							boolean isPass = true;
							try {
								JSONObject obj = new JSONObject(result);
								String isDisable = obj.getJSONObject("items").getString("is_disable");

								isPass = !isDisable.equals("true");

							} catch (Exception e) {
								e.printStackTrace();
							}
							callback.checkPass(isPass);

						}

						@Override
						public void onConnectFail(String url, String exception) {

							callback.onConnectFail();
						}
					});
		}
	}

	public static void copyClip(Context context, String msg) {
		ClipboardManager clip = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		clip.setText(msg);

		Toast.makeText(context,
				context.getString(R.string.qbon_item_copy_success),
				Toast.LENGTH_SHORT).show();

	}

	/**
	 * Returns an empty string if the label resource cannot be resolved, for example when labelRes
	 * is 0.
	 */
	public static String getAppName(Activity activity) {
		String appName = "";
		try {

			appName = activity.getApplicationContext().getString(
					activity.getApplicationContext().getApplicationInfo().labelRes);
		} catch (Exception e) {
			Hlog.e(LOG_TAG + "::getAppName"+"::" + e.getMessage());

		}
		return appName;
	}

	public static void getKeyhash(Context context) {
		PackageInfo info;
		try {
			info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_SIGNATURES);
			// For each signing signature, logs the Base64 of its SHA digest; flag 0 is
			// Base64.DEFAULT, which ends the text with a line break.
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				String hashKey = new String(Base64.encode(md.digest(), 0));

				Hlog.v(hashKey);

			}
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	public static long getMemoryUesd(Activity activity) {
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		ActivityManager activityManager = (ActivityManager) activity
				.getSystemService(Context.ACTIVITY_SERVICE);
		activityManager.getMemoryInfo(mi);
		// This is available memory, not used memory, converted to MiB: 1048576 is 1024*1024, so
		// 536870912 bytes gives 512.
		return mi.availMem / 1048576L;
	}

	public static String getSDKVersion() {
		String sdkVersion = "";
		try {
			// Only the first space-separated token is returned, so the result is "1.4.7".
			String version = "1.4.7 Build 2";
			String[] sdks = version.split(" ");
			sdkVersion = sdks[0];

		} catch (Exception e) {
			e.printStackTrace();
		}
		return sdkVersion;

	}

	public static boolean isFirstIn(Context context) {
		SpInfo spInfo = new SpInfo(context);
		// Stays true until setInAppStatus stores the flag as true.
		boolean beenInApp = spInfo.getBoolean("qbon_beeninapp_twice");
		return !beenInApp;
	}

	public static boolean isInstallOnSDCard(Context context, String packageName) {
		boolean onSDCard = false;
		PackageManager pm = context.getPackageManager();
		String appPackage = packageName;
		ApplicationInfo info;
		try {
			info = pm.getApplicationInfo(appPackage, 0);
			// Returns false both when the app is on internal storage and when the package is not
			// found.
			if ((info.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
				onSDCard = true;
			} else {
				onSDCard = false;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return onSDCard;
	}

	public static boolean isInternetConnection(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
		// A network that is still connecting counts as available.
		return activeNetworkInfo != null
				&& activeNetworkInfo.isConnectedOrConnecting();
	}

	public static boolean isOutCacheTime(Context context) {
		SpInfo spInfo = new SpInfo(context);
		Long currentTime = System.currentTimeMillis();
		// Example: a stored time of 1000000 with the clock at 1300001 gives a difference of 300001
		// and counts as expired, while a difference of exactly 300000 does not.
		long listTimeCache = spInfo.getLong("qbon_offerlist_time");
		// the offer list cache is valid for five minutes
		if (currentTime - listTimeCache > 300000L) {
			return true;
		}

		return false;

	}

	public static void setInAppStatus(Context context) {
		SpInfo spInfo = new SpInfo(context);
		spInfo.putBoolean("qbon_beeninapp_twice", true);
	}

	public static void showDisableGpsMessage(final Activity activity) {
		CustomDialog dialog = new CustomDialog(activity);

		dialog.setMessage(activity.getString(R.string.qbon_gps_message));
		// The positive button only closes the dialog; the negative one opens the system location
		// settings.
		dialog.setPositive(
				activity.getString(R.string.qbon_gps_message_setting_later),
				null);
		dialog.setNegative(
				activity.getString(R.string.qbon_gps_message_setting),
				new CustomDialog.IDialogBack() {

					@Override
					public void onclick() {
						activity.startActivity(new Intent(
								Settings.ACTION_LOCATION_SOURCE_SETTINGS));

					}
				});
		dialog.showDialog();
	}
}
