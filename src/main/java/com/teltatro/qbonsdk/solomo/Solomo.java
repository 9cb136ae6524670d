/*
 * Each public call gathers its parameters in a TreeMap through put and putLocation. get or post
 * then wraps them in a GetRequest or PostRequest for API_URL plus the resource, and connect adds
 * the headers and hands the request to a new ApiConnection, which delivers the reply to the
 * callback. The token is static, so setToken on any instance changes the headers of every later
 * request from every instance, while deviceId is fixed per instance. init only raises a flag and
 * calls back; connect does not check it, so requests can be sent before init.
 */
package com.teltatro.qbonsdk.solomo;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.teltatro.qbonsdk.data.OfferParams;
import com.teltatro.qbonsdk.solomo.data.Offer;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Client of the offer API. Every URL is built from the host in the system property
 * "qbon.api.host" (e.g. "http://127.0.0.1:8080/"), or SDKBuildConfig.HOST when it is not set, as
 * "&lt;host&gt;api/2.0/&lt;resource&gt;".
 */
public class Solomo {

    /**
     * The member token, shared by every instance; "" sends none.
     */
    private static String token = "";

    /**
     * Tags the requests with the client kind; subclasses set it after this constructor.
     */
    protected String SOLOMO_TYPE = "";
    /**
     * Field initializers run before the constructor body, so the host is read once, when the
     * instance is made; a later change of the property reaches only new instances and getLoginUrl.
     */
    protected final String API_URL = getHost() + "api/" + SDKBuildConfig.API_VERSION;
    protected final String RECORD_HOST = getHost() + "record/";
    /**
     * This id is sent as a parameter by dau, getBeaconTime and the wallet, milestone, contact and
     * beacon calls.
     */
    protected String deviceId;

    private Context context;
    private String applicationKey;
    /**
     * Only init sets this flag, and it never goes back to false.
     */
    private boolean isInit = false;

    /**
     * @param applicationKey the host app's application key
     */
    public Solomo(Context context, boolean isStaging, String applicationKey) {
        this.context = context;
        this.applicationKey = applicationKey;
        // The id is computed once here, so every request from this instance carries the same one.
        deviceId = SolomoUtil.getUniqueId(context);
    }

    private static String getHost() {
        return System.getProperty("qbon.api.host", SDKBuildConfig.HOST);
    }

    /**
     * Static, so it needs no instance; it has the same shape as API_URL + "account/login", but
     * reads the host again on each call.
     */
    public static String getLoginUrl() {
        return getHost() + "api/" + SDKBuildConfig.API_VERSION + "account/login";
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Calls the listener back on the main thread, also when init has already run.
     */
    public void init(final ISolomoListener listener) {
        // The flag is true as soon as init returns, but the listener runs on a later pass of the
        // main looper. Code that follows init, even on the main thread, runs before onInitFinish.
        isInit = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitFinish();
            }
        });
    }

    public boolean isInit() {
        return isInit;
    }

    public void setToken(String token) {
        // This is a static field set through an instance: every Solomo sees the new value, and ""
        // stops the token header.
        Solomo.token = token;
    }

    /**
     * Adds one parameter; a null value is left out.
     */
    protected void put(TreeMap<String, String> params, String key, String value) {
        // Dropping nulls keeps optional fields from going out as "null". Putting a key twice keeps
        // the later value.
        if (value != null) {
            params.put(key, value);
        }
    }

    private void putLocation(TreeMap<String, String> params, Location location) {
        // Without a location, neither key is sent. String.valueOf(25.0418) gives "25.0418".
        if (location != null) {
            put(params, "latitude", String.valueOf(location.getLatitude()));
            put(params, "longitude", String.valueOf(location.getLongitude()));
        }
    }

    private ArrayList<NameValuePair> toList(TreeMap<String, String> params) {
        ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
        // A TreeMap iterates in ascending key order, so parameters go out sorted by name, e.g.
        // deviceId, latitude, longitude, minor.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            list.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }
        return list;
    }

    protected void setGetParams(GetRequest request, TreeMap<String, String> params) {
        // For GET, the list passes through SolomoUtil.format first; POST and PUT take it as it is.
        request.addGetParam(SolomoUtil.format(toList(params)));
    }

    protected void setPostParams(PostRequest request, TreeMap<String, String> params) {
        request.addPostParam(toList(params));
    }

    protected void setPutParams(PutRequest request, TreeMap<String, String> params) {
        request.addPutParam(toList(params));
    }

    /**
     * Sends the request with the application key, the client kind and the member token (when
     * set) as headers; the callback may be null.
     */
    protected void connect(BaseRequest request, IBaseRequestCallback callback) {
        // The callback is stored on the request before it runs, so ApiConnection can find it.
        request.setRequestCallBack(callback);
        request.addHeader("appKey", applicationKey);
        request.addHeader("solomoType", SOLOMO_TYPE);
        if (!token.isEmpty()) {
            request.addHeader("token", token);
        }
        // Each call gets its own ApiConnection, so concurrent requests share none.
        new ApiConnection(request).execute();
    }

    private void get(String resource, TreeMap<String, String> params, IBaseRequestCallback callback) {
        // The resource is appended as is: "offer/" gives API_URL + "offer/".
        GetRequest request = new GetRequest(API_URL + resource);
        setGetParams(request, params);
        connect(request, callback);
    }

    private void post(String resource, TreeMap<String, String> params, IBaseRequestCallback callback) {
        PostRequest request = new PostRequest(API_URL + resource);
        setPostParams(request, params);
        connect(request, callback);
    }

    /**
     * Daily-active report.
     */
    public void dau(IBaseRequestCallback callback) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        put(params, "deviceId", deviceId);
        // deviceType is always "android".
        put(params, "deviceType", "android");
        put(params, "appVersion", SolomoUtil.getAppVersion(context));
        post("account/dau", params, callback);
    }

    /**
     * The reply body is the beacon time limit.
     */
    public void getBeaconTime(IBaseRequestCallback callback) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        put(params, "deviceId", deviceId);
        get("beacon/time", params, callback);
    }

    /**
     * Both offer searches share these parameters. Paging uses start and limit: with
     * OFFER_LIST_LIMIT 20, the first page is start 0, limit 20, and the next starts at 20. A null
     * keyword, sort or retailerId is left out.
     */
    private TreeMap<String, String> getOfferParams(OfferParams offerParams) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        putLocation(params, offerParams.getLocation());
        put(params, "range", String.valueOf(offerParams.getSearchRange()));
        put(params, "keyword", offerParams.getKeyword());
        put(params, "categoryIds", SolomoUtil.commaSeparateLongs(offerParams.getCategoryIds()));
        put(params, "sort", offerParams.getSortField());
        put(params, "includeMission", String.valueOf(offerParams.getIncludeMission()));
        put(params, "start", String.valueOf(offerParams.getStart()));
        put(params, "limit", String.valueOf(offerParams.getLimit()));
        put(params, "retailerId", offerParams.getRetailerId());
        return params;
    }

    public void getOfferList(OfferParams offerParams, IBaseRequestCallback callback) {
        get("offer/", getOfferParams(offerParams), callback);
    }

    public void getOfferFliterList(OfferParams offerParams, IBaseRequestCallback callback) {
        TreeMap<String, String> params = getOfferParams(offerParams);
        // bannerKeyword is added only for a banner search; otherwise the parameters match
        // getOfferList, though the resource differs.
        if (offerParams.isBannerSearch()) {
            put(params, "bannerKeyword", offerParams.getBannerKeyword());
        }
        get("offer/search", params, callback);
    }

    public void getCategories(long parentId, Location location, IBaseRequestCallback callback) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        // For example, parentId 0 is sent as "0".
        put(params, "parentId", String.valueOf(parentId));
        putLocation(params, location);
        get("category/", params, callback);
    }

    public void getTradeMarkWall(String start, String limit, IBaseRequestCallback callback) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        // Start and limit arrive as strings, e.g. TRADE_MARK_WALL_LIMIT 30 as "30"; a null one is
        // left out.
        put(params, "start", start);
        put(params, "limit", limit);
        get("brand/", params, callback);
    }

    /**
     * retailerId goes only into the path: "7" gives "brand/7/offer".
     */
    public void getTradeMarkOfferList(String retailerId, String start, String limit, IBaseRequestCallback callback) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        put(params, "start", start);
        put(params, "limit", limit);
        get("brand/" + retailerId + "/offer", params, callback);
    }

    public void getOfferDetail(String retailerId, String offerId, Location location, IBaseRequestCallback callback) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        // Both ids go into the path and only the location is a parameter.
        putLocation(params, location);
        get("brand/" + retailerId + "/offer/" + offerId, params, callback);
    }

    public void addWallet(Offer offer, Location location, IBaseRequestCallback callback) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        put(params, "deviceId", deviceId);
        // The offer id goes into the path and its location id into the body; walletSource and
        // missionId are left out when null.
        put(params, "offerLocationId", String.valueOf(offer.getOfferLocationId()));
        put(params, "walletSource", offer.getWalletSource());
        put(params, "missionId", offer.getMissionId());
        putLocation(params, location);
        post("wallet/offer/" + offer.getOfferId(), params, callback);
    }

    /**
     * @param redeemed false for the items still to redeem, true for the redeemed ones
     */
    public void getWalletOffers(long memberId, boolean redeemed, Location location, IBaseRequestCallback callback) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        put(params, "memberId", String.valueOf(memberId));
        // This is sent as "true" or "false".
        put(params, "redeemed", String.valueOf(redeemed));
        put(params, "deviceId", deviceId);
        putLocation(params, location);
        get("wallet/offer", params, callback);
    }

    public void removeWallet(long memberId, long offerTransactionId, Location location, IBaseRequestCallback callback) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        put(params, "memberId", String.valueOf(memberId));
        put(params, "offerTransactionId", String.valueOf(offerTransactionId));
        put(params, "deviceId", deviceId);
        putLocation(params, location);
        // This is a POST to "wallet/remove", naming the entry by its transaction id.
        post("wallet/remove", params, callback);
    }

    /**
     * The reply carries the reward offer's fields at its top level.
     */
    public void getReword(int index, Location location, IBaseRequestCallback callback) {
        // The index goes into the path: 3 gives "milestone/3".
        TreeMap<String, String> params = new TreeMap<String, String>();
        put(params, "deviceId", deviceId);
        putLocation(params, location);
        get("milestone/" + index, params, callback);
    }

    public void getRecommend(Location location, IBaseRequestCallback callback) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        putLocation(params, location);
        get("search/recommend", params, callback);
    }

    /**
     * The reply echoes the keyword it answers.
     */
    public void getSuggestion(String keyword, Location location, IBaseRequestCallback callback) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        put(params, "keyword", keyword);
        putLocation(params, location);
        get("search/suggest", params, callback);
    }

    /**
     * An empty map sends no parameters, only the headers.
     */
    public void getBannerList(IBaseRequestCallback callback) {
        get("banner/", new TreeMap<String, String>(), callback);
    }

    public void customerServiceCenter(String email, String mobile, String questionType, String content,
            Location location, IBaseRequestCallback callback) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        // Any field that is null is left out rather than sent empty.
        put(params, "email", email);
        put(params, "mobile", mobile);
        put(params, "questionType", questionType);
        put(params, "content", content);
        put(params, "deviceId", deviceId);
        putLocation(params, location);
        post("service/contact", params, callback);
    }

    /**
     * query and save send the same set; only the method differs, GET for query and POST for save.
     */
    private TreeMap<String, String> getBeaconParams(String uuid, String major, String minor, Location location) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        put(params, "uuid", uuid);
        put(params, "major", major);
        put(params, "minor", minor);
        put(params, "deviceId", deviceId);
        putLocation(params, location);
        return params;
    }

    /**
     * Asks whether a beacon is known; read by BeaconQueryParser.
     */
    public void queryBeacon(String uuid, String major, String minor, Location location, IBaseRequestCallback callback) {
        get("beacon/query", getBeaconParams(uuid, major, minor, location), callback);
    }

    /**
     * Reports a sighted beacon; read by BeaconSaveParser.
     */
    public void saveBeacon(String uuid, String major, String minor, Location location, IBaseRequestCallback callback) {
        post("beacon/save", getBeaconParams(uuid, major, minor, location), callback);
    }
}
