/*
 * Static helpers that take a Context to read device ids, permissions, the app version and a
 * network address, plus string formatting and unit conversion; none of them keeps state.
 * getUniqueId reads the telephony id through getDeviceId, or falls back to getMacAddress joined to
 * ANDROID_ID, and returns the MD5 of that text as upper-case hex. getAdvertisingId runs its lookup
 * on a new thread and reports the result through IAdvertisingIdCallback.
 */
package com.teltatro.qbonsdk.solomo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Patterns;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.conn.util.InetAddressUtils;

public class SolomoUtil {

	private static final String PARAMETER_SEPARATOR = "&";
	private static final String NAME_VALUE_SEPARATOR = "=";
	
	private static final String CONTACT_QBON_FORMAT_STRING = "@@@";
	
	/**
	 * setId runs on the thread that getAdvertisingId starts, not on the caller's thread.
	 */
	public interface IAdvertisingIdCallback {

		public void setId(String id);
		
	}
	
	/**
	 * Uses the telephony device id when READ_PHONE_STATE is granted and that id is non-empty.
	 * Otherwise it uses the Wi-Fi MAC address joined to ANDROID_ID, and a null MAC becomes the
	 * text "null" in that join.
	 */
	public static String getUniqueId(Context context) {
		String deviceID = "";

		if (isPermissionExist(context, "android.permission.READ_PHONE_STATE")) {
			deviceID = getDeviceId(context);
		}

		if (TextUtils.isEmpty(deviceID)) {
			deviceID = getMacAddress(context) + Settings.Secure.getString(
					context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}

		MessageDigest md = null;

		try {
			md = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			e.printStackTrace();
		}

		md.update(deviceID.getBytes(), 0, deviceID.length());

		byte[] sha1hash = null;

		sha1hash = md.digest();

		// upper-case hex, two digits per byte
		String result = new String();
		for (int i = 0; i < sha1hash.length; i++) {
			// Masking maps a byte to 0..255: byte -1 becomes 255, written "ff"; byte 10 is at most
			// 0x0F, so it gets a leading "0" to give "0a", later "0A". The 16 digest bytes give 32
			// characters.
			int value = sha1hash[i] & 0xFF;
			if (value <= 0x0F)
				result += "0";
			result += Integer.toHexString(value);
		}
		return result.toUpperCase();
	}
	
	/**
	 * Returns null for a null or empty list and skips null entries: ["3", null, "7"] builds "3,7,"
	 * and ends as "3,7".
	 */
	public static String commaSeparateLongs(List<String> value) {
		if (value == null || value.size() == 0) {
			return null;
		}

		StringBuilder sb = new StringBuilder();
		for (String val : value) {
			if (val != null) {
				sb.append(val).append(",");
			}
		}
		
		// Drops the comma appended after the last non-null entry; a list of nulls gives "".
		if (sb.length() > 0)
			sb.deleteCharAt(sb.length() - 1);

		return sb.toString();
	}

	/**
	 * Applies Uri.encode to each name and value, and a null value becomes empty: (q, "a b") and
	 * (n, null) give "q=a%20b&n=". An empty list gives "".
	 */
	public static String format(final List <? extends NameValuePair> parameters) {
        final StringBuilder result = new StringBuilder();
        for (final NameValuePair parameter : parameters) {
            final String encodedName = Uri.encode(parameter.getName());
            final String value = parameter.getValue();
            final String encodedValue = value != null ? Uri.encode(value) : "";
            // The first pair always appends at least "=", so every later pair gets its "&"
            // separator.
            if (result.length() > 0) {
                result.append(SolomoUtil.PARAMETER_SEPARATOR);
            }
            result.append(encodedName);
            result.append(SolomoUtil.NAME_VALUE_SEPARATOR);
            result.append(encodedValue);
        }
        return result.toString();
    }
	
	/**
	 * Rechecks READ_PHONE_STATE so the telephony id is read only with that permission, whoever the
	 * caller is.
	 */
	private static String getDeviceId(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		if (isPermissionExist(context, "android.permission.READ_PHONE_STATE"))
			return tm.getDeviceId();
		else
			return "";
	}
	
	public static boolean isPermissionExist(Context context, String permission) {
		return (context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
	}
	
	public static boolean isHardwareExist(Context context, String hardware) {
		return context.getPackageManager().hasSystemFeature(hardware);
	}
	
	/**
	 * Both factors are rounded: 10 km gives 6.2 miles, and 6.2 miles passed through
	 * mileFormatToKmFormat gives 9.982 km.
	 */
	public static double kmToMile(double distance){		
		return 0.62 * distance;
	}

	public static double mileFormatToKmFormat(double distance){		
		return 1.61 * distance;
	}
	
	/**
	 * get the Mac Address. If you have not the
	 * "android.permission.ACCESS_WIFI_STATE" permission, return blank
	 * */
	public static String getMacAddress(Context context) {
		WifiManager manager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);

		if (isPermissionExist(context, "android.permission.ACCESS_WIFI_STATE"))
			return manager.getConnectionInfo().getMacAddress();
		else
			return "";
	}
	
	public static String getContactQbonAppendString(String inputString) {
			
		return CONTACT_QBON_FORMAT_STRING + inputString;
	}
	
	/**
	 * Returns at once. The callback later gets the id, or "" when ad tracking is limited or the
	 * lookup throws an Exception.
	 */
	public static void getAdvertisingId (final Context context, final IAdvertisingIdCallback callback) {
		Thread thread = new Thread() {
			public void run() {
				String adsId = "";
				try {
					AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
					if (!adInfo.isLimitAdTrackingEnabled()) {
						adsId = adInfo.getId();
					}
				}
				catch (Exception ex) {
					ex.printStackTrace();
					adsId = "";
				}
				callback.setId(adsId);
			}
		};
		thread.start();
	}
	
	/**
	 * Gives the integer versionCode as text, not the versionName, for example "42"; returns "" if
	 * the package is not found.
	 */
	public static String getAppVersion (Context context) {
		String versionCode = "";
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			versionCode = String.valueOf(info.versionCode);
		}
		catch (PackageManager.NameNotFoundException ex) {
			ex.printStackTrace();
			versionCode = "";
		}
		return versionCode;
	}
	
	/**
	 * Null gives false; matches() needs the whole text to fit Patterns.EMAIL_ADDRESS.
	 */
	public final static boolean isValidEmail(CharSequence target) {
	    if (target == null) {
	        return false;
	    } else {
	        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
	    }
	}

	/**
	 * Returns the first non-loopback IPv4 address in interface enumeration order, or "" if there
	 * is none or a SocketException occurs.
	 */
	public static String getLocalIpv4Address() {
		try {
			List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface networkInterface : interfaces) {
				List<InetAddress> addresses = Collections.list(networkInterface.getInetAddresses());
				for (InetAddress address : addresses) {
					if (!address.isLoopbackAddress()) {
						String hostAddress = address.getHostAddress();
						if (InetAddressUtils.isIPv4Address(hostAddress)) {
							return hostAddress;
						}
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return "";
	}
}
