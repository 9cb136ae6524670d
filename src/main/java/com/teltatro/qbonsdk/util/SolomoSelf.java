/*
 * Adds endpoint helpers to the Solomo client. Most helpers build a Get, Post or PutRequest on
 * API_URL, fill a key-sorted TreeMap through put, attach it with the matching setter and pass it
 * to connect with the caller's callback. The two impression methods instead send a bare GET to a
 * link with no callback. They skip links whose key, the last two path segments joined, is already
 * in Model's shared impression map. The constructor sets SOLOMO_TYPE after super, replacing
 * whatever the parent set.
 */
package com.teltatro.qbonsdk.util;

import android.content.Context;
import android.location.Location;

import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.solomo.GetRequest;
import com.teltatro.qbonsdk.solomo.IBaseRequestCallback;
import com.teltatro.qbonsdk.solomo.PostRequest;
import com.teltatro.qbonsdk.solomo.PutRequest;
import com.teltatro.qbonsdk.solomo.Solomo;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.TreeMap;

public class SolomoSelf extends Solomo {
	public SolomoSelf(final Context context, final boolean isStaging, final String applicationKey) {
		super(context, isStaging, applicationKey);
		SOLOMO_TYPE = "qbon_app";
	}

	/**
	 * 分割Link產生Key的工具，將連結最後兩段路徑串起來當成Key值
	 *
	 * @param url 連結
	 * @return 最後兩段路徑串接的字串，失敗時為空字串
	 */
	private String splitKey(final String url) {
		// For "a/view/x/y" the split gives ["a","view","x","y"], so the key is "xy". A link with
		// fewer than two segments throws inside the try and the initial value is returned.
		String key = "";
		try {
			String[] keys = url.split("/");
			key = keys[keys.length - 2] + keys[keys.length - 1];
		} catch (Exception e) {
			e.printStackTrace();
		}
		return key;
	}

	/**
	 * 客戶端的 SDK 版本號
	 */
	public void checkSdkVersion(String sdkName, String sdkVersion, final IBaseRequestCallback callback) {
		GetRequest requestObject = new GetRequest(API_URL + "version/sdk");
		TreeMap<String, String> params = new TreeMap<>();
		put(params, "sdkName", sdkName);
		try {
			// If encoding throws, the exception is printed and sdkVersion is left out of the
			// request.
			put(params, "sdkVersion", URLEncoder.encode(sdkVersion, "UTF-8") );
		} catch (Exception e) {
			e.printStackTrace();
		}
		setGetParams(requestObject, params);
		connect(requestObject, callback);
	}

	/**
	 * 客戶端的 APP 版本號
	 */
	public void checkVersion(String appVersion, IBaseRequestCallback callback) {
		GetRequest requestObject = new GetRequest(API_URL + "version/app");
		TreeMap<String, String> params = new TreeMap<>();
		put(params, "osName", "Android");
		put(params, "appVersion", appVersion);
		setGetParams(requestObject, params);
		connect(requestObject, callback);
	}

	/**
	 * 取得會員的點數
	 */
	public void getPointList(String page, Location location, IBaseRequestCallback callback) {
		GetRequest requestObject = new GetRequest(API_URL + "point/");
		TreeMap<String, String> params = new TreeMap<>();
		put(params, "page", page);
		// Latitude and longitude are sent only when a location is given.
		if (location != null) {
			put(params, "latitude", String.valueOf(location.getLatitude()));
			put(params, "longitude", String.valueOf(location.getLongitude()));
		}
		setGetParams(requestObject, params);
		connect(requestObject, callback);
	}

	/**
	 * 送出廣告曝光紀錄，如果同一個Key的連結曾經送過則不會再送
	 *
	 * @param link 曝光紀錄的url
	 */
	public void offerImpression(final String link) {
		String key = splitKey(link);
		HashMap<String, String> impressionMap = Model.getInstance().getImpressionMap();
		// The map entry is added before connecting, so a repeat key is skipped even if the first
		// request failed.
		if (!impressionMap.containsKey(key)) {
			impressionMap.put(key, link);
			connect(new GetRequest(link), null);
		}
	}

	/**
	 * 當收到Push Notification的時候，針對每個推播活動曝光一次的紀錄器，不用送廣商或商家參數
	 */
	public void pnsImpression(String appId, String brandId) {
		// With appId "7" and brandId "3", the link ends in "pns/brand/3", so the key is "brand3"
		// and depends only on brandId.
		String link = String.format(RECORD_HOST + "view/qbon/applicationId/%s/pns/brand/%s", appId, brandId);
		String key = splitKey(link);
		HashMap<String, String> impressionMap = Model.getInstance().getImpressionMap();
		if (!impressionMap.containsKey(key)) {
			impressionMap.put(key, link);
			connect(new GetRequest(link), null);
		}
	}

	/**
	 * 向Solomo註冊推播ID，收集所欲的裝置推播ID到Solomo後台方便向裝置推播
	 *
	 * @param pns GCM Registration ID
	 */
	public void pnsRegister(final String pns, IBaseRequestCallback callback) {

		PostRequest requestObject = new PostRequest(API_URL + "account/pnsRegister");
		TreeMap<String, String> params = new TreeMap<>();
		// deviceId comes from the parent client.
		put(params, "deviceId", deviceId);
		put(params, "deviceType", "android");
		put(params, "pns", pns);
		setPostParams(requestObject, params);
		connect(requestObject, callback);
	}

	/**
	 * 當會員下載票卷以後，回報票卷狀態
	 *
	 * @param memberId 目前使用者的會員ID
	 * @param offerTransactionId 票卷的流水號
	 * @param offerId 商品id
	 * @param locationId 商家ID
	 * @param location 送出下載紀錄時，目前使用者的位置
	 */
	public void updateVoucherStatus(final long memberId, final long offerTransactionId, final long offerId, final long locationId,Location location,IBaseRequestCallback callback) {

		// offerId goes in the path. Only deviceId, the transaction id and an optional location go
		// in the body.
		PutRequest requestObject = new PutRequest(API_URL + "wallet/offer/" + String.valueOf(offerId));
		TreeMap<String, String> params = new TreeMap<String, String>();
		put(params, "deviceId", deviceId);
		put(params, "offerTransactionId", String.valueOf(offerTransactionId));
		if (location != null) {
			put(params, "latitude", String.valueOf(location.getLatitude()));
			put(params, "longitude", String.valueOf(location.getLongitude()));
		}
		setPutParams(requestObject, params);
		connect(requestObject, callback);
	}
}
