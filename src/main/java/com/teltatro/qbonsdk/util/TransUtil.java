/*
 * Small conversion helpers: decimal rounding to a string, an expiry check against the system
 * clock, a pixel-to-text-size scale, and epoch milliseconds to a local date-time string.
 */
package com.teltatro.qbonsdk.util;

import android.content.Context;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TransUtil {
	public static String getRound(int digits,double value){
		// The rounding applies to the double's exact binary
		// value, so getRound(2, 1.005) gives "1.00".
		return String.valueOf(new BigDecimal(value).setScale(digits,BigDecimal.ROUND_HALF_UP));
	}
	
	public static boolean isOutOfDate(long outDateAt){
		long now = System.currentTimeMillis();
		// Integer division truncates toward zero, so a deadline 500 ms past gives -500/1000 = 0
		// and is not yet out of date.
		long secondLeft = (outDateAt - now) /1000;
		if (secondLeft < 0){
			return true;
		}
		return false;
	}
	
	public static float px2sp(Context context, float pxValue) { 
		float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		// Divides by the font scale and then by 1.3; 39 px at scaledDensity 2.0 gives 19.5 / 1.3 =
		// 15.
		return (pxValue/fontScale)/1.3f;
	}

	public static String millionSecondToDateString(Long millionSecond){
		// Unboxing a null Long throws NullPointerException; the format uses the default time zone
		// and two spaces before the time.
		Date date = new Date(millionSecond);
		SimpleDateFormat adf = new SimpleDateFormat("yyyy/MM/dd  HH:mm:ss");
		return adf.format(date);
	}
}
