package com.teltatro.qbonsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 各種暫存資料的結構
 */
public class SpInfo {
	public static final String KEY_BOOLEAN_PNS = "qbon_pns_show";
	public static final String KEY_BOOLEAN_BEENINAPP = "qbon_beeninapp_twice";
	public static final String KEY_LONG_OFFERLIST_TIME = "qbon_offerlist_time";
	public static final String KEY_LONG_DAU_SEND_TIME = "qbon_dau_last_send";
	public static final String KEY_INTEGER_PUSH_NOTIFICATION = "qbon_push_notification";
	public static final String KEY_INTEGER_BADGE_WALLET = "qbon_wallet_count";
	public static final String KEY_MEMBER_DATA = "qbon_member_data";
	public static final String KEY_STRING_OFFERLIST_TEMP = "qbon_offerlist_temp";
	public static final String KEY_STRING_LON = "qbon_lon";
	public static final String KEY_STRING_LAT = "qbon_lat";

	public static final String KEY_STRING_DEVICE_RECORD = "qbon_string_device_record";

	final static String SP_KEY = "qbon_sp_key";
	private SharedPreferences sp;

	public SpInfo(Context context) {
		sp = context.getSharedPreferences(SP_KEY, Context.MODE_PRIVATE);
	}

	/**
	 * 取得設定的布林值，如果沒有該參數的話會回傳預設為fasle
	 *
	 * @param name 參數名稱
	 * @return true or false
	 */
	public boolean getBoolean(String name) {
		return sp.getBoolean(name, false);
	}

	/**
	 * 取得設定的整數值數值，如果沒有該參數名稱的話會回傳預設為0
	 *
	 * @param name 參數名稱
	 * @return 設定值，Interger
	 */
	public int getInt(String name) {
		return sp.getInt(name, 0);
	}

	/**
	 * 取得設定的長整數值，如果沒有該參數名稱會回傳預設為0
	 *
	 * @param name 參數名稱
	 * @return 設定值，Long
	 */
	public long getLong(String name) {
		return sp.getLong(name, 0l);
	}

	/**
	 * 取得設定的字串值，如果沒有該參數名稱的話會回傳預設為“”
	 *
	 * @param name 參數名稱
	 * @return 設定的字串值
	 */
	public String getString(String name) {
		return sp.getString(name, "");
	}

	/**
	 * 設定布林值，參數名稱與設定值分別帶入name和value
	 *
	 * @param name 參數名稱
	 * @param value 參數設定值
	 */
	public void putBoolean(String name, boolean value) {
		sp.edit().putBoolean(name, value).commit();
	}

	/**
	 * 設定整數值，參數名稱與設定值分配給name和value
	 *
	 * @param name 參數名稱
	 * @param value 整數值
	 */
	public void putInt(String name, int value) {
		sp.edit().putInt(name, value).commit();
	}

	/**
	 * 設定長整數值，參數名稱與設定值分別給name和value
	 *
	 * @param name 參數名稱
	 * @param value 長整數值
	 */
	public void putLong(String name, long value) {
		sp.edit().putLong(name, value).commit();
	}

	/**
	 * 設定字串值，參數名稱與設定值分別給name和value
	 *
	 * @param name 參數名稱
	 * @param value 字串值
	 */
	public void putString(String name, String value) {
		sp.edit().putString(name, value).commit();
	}
}
