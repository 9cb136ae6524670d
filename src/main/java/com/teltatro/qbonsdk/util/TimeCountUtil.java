/*
 * Counts down to dateLine. A background thread wakes each second and posts an empty message to
 * countHandler. countHandler runs on the looper of the thread that built the object and splits the
 * remaining whole seconds into days and two-digit hours, minutes and seconds for NotifyBack. stop
 * sets a flag, and the loop ends after its current sleep.
 */
package com.teltatro.qbonsdk.util;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

/**
 * 時間倒數計時
 *
 */
public class TimeCountUtil {
	public static String KEY_DAY = "day";
	public static String KEY_HOUR = "hour";
	public static String KEY_MINUTE = "minute";
	public static String KEY_SECOND = "second";
	public static String KEY_COUNT_SECOND = "totalsecond";
	public final long DAY_SECONDS = 24 * 60 * 60;
	public final long HOUR_SECONDS = 60 * 60;
	public final long MINUTE_SECONDS = 60;
	NotifyBack notifyBack;
	/**
	 * 倒數時間的截止時間，Unix平台是用毫秒 (1 / 1000秒)
	 */
	long dateLine = 0;
	/**
	 * Volatile because stop writes it from the caller's thread while countThread reads it.
	 */
	volatile boolean isStop;
	Thread countThread = new Thread() {
		@Override
		public void run() {
			try {
				while (!isStop) {
					Thread.sleep(1000);
					countHandler.sendEmptyMessage(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	Handler countHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			long currentTime = System.currentTimeMillis();
			// With dateLine 90,061,000 ms ahead, there are 90061 s left. That is 1 day, then 3661
			// s, giving "01" hours, "01" minutes and "01" seconds. Past dateLine the values turn
			// negative, and updates continue until stop.
			long calRemainSeconds = (dateLine - currentTime) / 1000;
			HashMap<String, String> timeMap = new HashMap<String, String>();
			timeMap.put(KEY_COUNT_SECOND, String.valueOf(calRemainSeconds));
			long calDays = calRemainSeconds / DAY_SECONDS;
			timeMap.put(KEY_DAY, String.valueOf(calDays));
			long calDaysSeconds = calRemainSeconds % DAY_SECONDS;
			String hours = String.valueOf(calDaysSeconds / HOUR_SECONDS);
			if (hours.length() < 2) {
				hours = "0" + hours;
			}
			timeMap.put(KEY_HOUR, hours);
			long calHours = calDaysSeconds % HOUR_SECONDS;
			String minutes = String.valueOf(calHours / MINUTE_SECONDS);
			if (minutes.length() < 2) {
				minutes = "0" + minutes;
			}
			timeMap.put(KEY_MINUTE, minutes);
			String seconds = String.valueOf(calHours % MINUTE_SECONDS);
			if (seconds.length() < 2) {
				seconds = "0" + seconds;
			}
			timeMap.put(KEY_SECOND, seconds);
			if (notifyBack != null) {
				notifyBack.onNotify(timeMap);
			}
		}
	};

	/**
	 *
	 * @param dateLine 截止時間，Unix平台的毫秒數
	 * @param notifyBack 回調函式，通知時間變化
	 */
	public TimeCountUtil(long dateLine, NotifyBack notifyBack) {
		this.dateLine = dateLine;
		this.notifyBack = notifyBack;
	}

	/**
	 * 開始執行倒數計時
	 */
	public void start() {
		// The thread can be started only once. A second start throws IllegalThreadStateException.
		countThread.start();
	}

	/**
	 * 停止繼續計算
	 */
	public void stop() {
		isStop = true;
	}

	public interface NotifyBack {
		/**
		 * 計算循環回傳值
		 *
		 * 註：回傳的HashMap 請用 {@link #KEY_DAY}、{@link #KEY_HOUR}、{@link #KEY_MINUTE} 與 {@link #KEY_SECOND}
		 * 作為Key取得參數
		 */
		public void onNotify(HashMap<String, String> hashMap);
	}
}
