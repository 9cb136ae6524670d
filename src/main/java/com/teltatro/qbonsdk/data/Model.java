/*
 * Holds shared runtime state in one lazily created instance: the member profile and its token, the
 * location helper, image loader, progress dialog, kept Solomo object, category list, impressions
 * and the city/area table. setTempProfile stores an encrypted copy of a profile in SpInfo
 * preferences that getTempProfile reads back, and logout wipes both the stored copy and the Solomo
 * token. Nearest-area lookups need initCity to load the table first; sortLocation then ranks areas
 * by distance for getNearLocation and setNearLocation. clear releases runtime resources but keeps
 * the profile and cities, while recycle also drops those and the instance itself.
 */
package com.teltatro.qbonsdk.data;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.teltatro.qbonsdk.Qbon.IQbonCloseListener;
import com.teltatro.qbonsdk.QbonActivity.FacebookCallback;
import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.callback.LoginCallback;
import com.teltatro.qbonsdk.debug.Hlog;
import com.teltatro.qbonsdk.facebookutil.FacebookBaseUtil;
import com.teltatro.qbonsdk.solomo.ISolomoListener;
import com.teltatro.qbonsdk.solomo.SolomoUtil;
import com.teltatro.qbonsdk.solomo.data.Category;
import com.teltatro.qbonsdk.solomo.data.Profile;
import com.teltatro.qbonsdk.util.Aes;
import com.teltatro.qbonsdk.util.GpsManager;
import com.teltatro.qbonsdk.util.SolomoPopup;
import com.teltatro.qbonsdk.util.SolomoSelf;
import com.teltatro.qbonsdk.util.SpInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class Model {
    /**
     * Index of the selected menu, -1 until setCurrentMenu is called; clear puts it back to -1.
     */
    private int currentIndex = -1;
    private ArrayList<Category> baseCategoryArray = new ArrayList<Category>();
    private FacebookBaseUtil facebookBaseUtil;
    private FacebookCallback facebookCallback;
    private LoginCallback loginCallback;
    private IQbonCloseListener qbonCloseListener;
    /**
     * Handed out by reference through getImpressionMap; clear empties it in place, so holders of
     * that reference see it emptied.
     */
    private HashMap<String, String> impressionMap = new HashMap<String, String>();
    private ImageLoader imageLoader;
    private ProgressDialog progress;
    private SolomoSelf solomo;
    private GpsManager gpsManager;
    /**
     * Filled by initCity and scanned by sortLocation; recycle sets it to null, after which both
     * methods start again from an empty list.
     */
    ArrayList<City> cityArray = new ArrayList<City>();
    private Profile profile = new Profile();
    /**
     * recycle sets this back to null, so the next getInstance builds a fresh Model.
     */
    private static Model model;

    private Model() {

    }

    public static Model getInstance() {
        if (null == model) {
            model = new Model();
        }
        return model;
    }

    /**
     * Stops location updates, wipes the image loader's memory and disk caches before destroying
     * it, and empties categories and impressions. Profile, callbacks and the city table survive;
     * recycle is the fuller teardown.
     */
    public void clear() {
        if (null != gpsManager) {
            gpsManager.stop();
        }
        progress = null;
        solomo = null;
        gpsManager = null;
        if (null != imageLoader) {
            imageLoader.clearMemoryCache();
            imageLoader.clearDiskCache();
            imageLoader.stop();
            imageLoader.destroy();
            imageLoader = null;
        }
        // The list may have been replaced with null through setBaseCategory; otherwise it is
        // emptied in place, which callers holding it from getBaseCategory also see.
        if (null != baseCategoryArray) {
            baseCategoryArray.clear();
        }
        impressionMap.clear();
        currentIndex = -1;
    }

    public ArrayList<Category> getBaseCategory() {
        return baseCategoryArray;
    }

    public int getCurrentMenu() {
        return currentIndex;
    }

    /**
     * Builds a first-page query with no category ids, no filters, missions included and an empty
     * keyword. It reads gpsManager directly, so getGpsManager must have run before this call.
     */
    public OfferParams getDefaultOfferParams() {
        OfferParams offerParams = new OfferParams();
        offerParams.setCategoryIds(new ArrayList<String>());
        offerParams.setFilters(null);
        offerParams.setIncludeMission(true);
        offerParams.setKeyword("");
        offerParams.setLimit(Const.OFFER_LIST_LIMIT);
        offerParams.setLocation(gpsManager.getLocation());
        offerParams.setLocationId(0L);
        // The range constant is stored after SolomoUtil.kmToMile converts it.
        offerParams.setSearchRange(SolomoUtil.kmToMile(Const.OFFER_SEARCH_RANGE));
        offerParams.setSortField(Const.OfferList_SEARCH_SORTS[0]);
        offerParams.setStart(Const.API_START_NUMBER);
        return offerParams;
    }

    public FacebookCallback getFacebookCallback() {
        return facebookCallback;
    }

    public FacebookBaseUtil getFacebookUtil() {
        return facebookBaseUtil;
    }

    /**
     * Creates and initialises the helper on the first call only; later calls ignore context and
     * return the same object until clear or recycle drops it.
     */
    public GpsManager getGpsManager(Context context) {
        if (null == gpsManager) {
            gpsManager = new GpsManager();
            gpsManager.initLocationProvider(context);
        }
        return gpsManager;
    }

    // A fresh image loader is built on every call; any previous one is released first.
    public ImageLoader getImageLoader(Context context, int round) {
        if (null != imageLoader) {
            imageLoader.destroy();
            imageLoader = null;
        }
        if (null == imageLoader) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;
            options.inScaled = true;

            // ImageLoader.getInstance returns the library's process-wide loader, and init only
            // accepts a new configuration on a loader that is not configured, which is why the
            // previous one is destroyed first.
            imageLoader = ImageLoader.getInstance();
            // RGB_565 stores each pixel in 2 bytes instead of ARGB_8888's 4, halving bitmap memory
            // at the cost of transparency; corners are rounded by 5 pixels.
            DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new RoundedBitmapDisplayer(5))
                    .build();
            // Four worker threads take tasks in first-in, first-out order; the weak memory cache
            // lets the garbage collector reclaim bitmaps, and only one size per image is kept in
            // memory.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                    .threadPoolSize(4)
                    .defaultDisplayImageOptions(defaultOptions)
                    .memoryCache(new WeakMemoryCache())
                    .denyCacheImageMultipleSizesInMemory()
                    .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                    .tasksProcessingOrder(QueueProcessingType.FIFO)
                    .build();
            imageLoader.init(config);
        }
        return imageLoader;
    }

    public HashMap<String, String> getImpressionMap() {
        return impressionMap;
    }

    public LoginCallback getLoginCallback() {
        return loginCallback;
    }

    /**
     * Returns "city,area" for the closest known area, or an empty string when location is null; if
     * the closest area A lies in city C, the result is "C,A". initCity must have loaded at least
     * one area with both coordinates, since the first sorted distance is read unconditionally.
     */
    public String getNearLocation(Location location) {
        String city = "";
        if (null != location) {
            ArrayList<Float> distanceArray = new ArrayList<Float>();
            HashMap<Object, Object> distanceMap = new HashMap<Object, Object>();
            sortLocation(location, distanceArray, distanceMap);


            // distanceMap holds two kinds of entries from sortLocation: each distance maps to its
            // Area, and each Area maps to its city name.
            Area nearest = (Area) distanceMap.get(distanceArray.get(0));
            city = (String) distanceMap.get(nearest);
            distanceMap.clear();

            city += "," + nearest.getArea();
        }

        return city;
    }

    public Profile getProfile() {
        return profile;
    }

    /**
     * The dialog is bound to the first non-null activity passed; later calls return it whatever
     * activity they pass, and a null activity before creation yields null.
     */
    public ProgressDialog getProgressDialog(Activity activity) {
        if (null == progress) {
            if (null != activity) {
                progress = new ProgressDialog(activity);
                progress.setMessage(activity.getString(R.string.qbon_progress_text));
            }
        }
        return progress;
    }

    /**
     * Returns the given popup or a new one built from ParamsSetting, without storing it, unlike
     * getSolomoSelf.
     */
    public SolomoPopup getSolomoPopup(Context context, SolomoPopup solomo) {
        SolomoPopup instance = solomo;
        if (null == instance) {
            instance = new SolomoPopup(context, ParamsSetting.isDebug, ParamsSetting.applicationKey) ;
        }
        return instance;
    }

    /**
     * Like getSolomoPopup, but the result is kept, so that setProfile and logout reach it.
     */
    public SolomoSelf getSolomoSelf(Context context, SolomoSelf solomo) {
        SolomoSelf instance = solomo;
        if (null == instance) {
            instance = new SolomoSelf(context, ParamsSetting.isDebug, ParamsSetting.applicationKey);
        }
        this.solomo = instance;
        return instance;
    }

    public String getTempOfferString(Context context) {
        SpInfo spInfo = new SpInfo(context);
        return spInfo.getString("qbon_offerlist_temp");
    }

    /**
     * Never returns null: an empty stored value, a null Gson result or any exception while
     * decrypting or parsing yields a blank Profile. logout stores an empty string, which takes the
     * blank branch. The result is not assigned to the model's own profile.
     */
    public Profile getTempProfile(Context context) {
        Profile profile = new Profile();

        try {
            SpInfo spInfo = new SpInfo(context);
            String temp = spInfo.getString("qbon_member_data");
            if(TextUtils.isEmpty(temp)) {
                profile = new Profile();
            } else {
                String decrypt = new String(Aes.decrypt(temp, Const.AES_PRIVATE_KEY));
                Gson converter = new Gson();
                profile = converter.fromJson(decrypt, Profile.class);
                if(null == profile) {
                    profile = new Profile();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return profile;
    }

    /**
     * Returns an empty string when there is no profile or member, including after recycle.
     */
    public String getToken() {
        if (null == profile || null == profile.getMember()) {
            return "";
        }
        return profile.getMember().getToken();
    }

    /**
     * Parses the bundled city list once and caches it. Each JSON city carries city, id and a data
     * array of areas with area, code and optional lat and long.
     */
    public ArrayList<City> initCity() {
        if (cityArray == null) {
            cityArray = new ArrayList<City>();
        }

        if (cityArray.size() != 0) {
            return cityArray;
        }

        try {
            JSONArray array = new JSONArray(Const.assestFile);
            for (int i = 0; i < array.length(); i++) {
                JSONObject city_obj = array.getJSONObject(i);

                City city = new City();
                city.setCity(city_obj.getString("city"));
                city.setId(city_obj.getString("id"));

                JSONArray city_data = city_obj.getJSONArray("data");

                ArrayList<Area> data = new ArrayList<Area>();
                for (int j = 0; j < city_data.length(); j++) {
                    JSONObject area_obj = city_data.getJSONObject(j);

                    Area area = new Area();
                    // An empty lat or long string skips the area; an absent or JSON-null key still
                    // adds it without that coordinate, and sortLocation leaves it out of the
                    // ranking.
                    if (!area_obj.isNull("lat")) {
                        if (TextUtils.isEmpty(area_obj.getString("lat"))) {
                            continue;
                        }
                        area.setLat(area_obj.getString("lat"));
                    }
                    if (!area_obj.isNull("long")) {
                        if (TextUtils.isEmpty(area_obj.getString("long"))) {
                            continue;
                        }
                        area.setLongi(area_obj.getString("long"));
                    }
                    area.setArea(area_obj.getString("area"));
                    area.setCode(area_obj.getString("code"));

                    data.add(area);
                }
                city.setData(data);
                cityArray.add(city);
            }
        } catch (Exception e) {
            // A parse failure discards cities already added, so the cache stays empty and the next
            // call parses again.
            cityArray = new ArrayList<City>();
            e.printStackTrace();
        }

        return cityArray;
    }

    /**
     * The listener runs at once if the popup is already initialised, otherwise when its init
     * finishes; with a null popup it never runs.
     */
    public void initSolomoWithPopup(Context context, SolomoPopup solomoPopup, final SolomoSelfInitListener listener) {
        if (solomoPopup != null) {
            if (solomoPopup.isInit()) {
                listener.call();
            } else {
                solomoPopup.init(new ISolomoListener() {
                    @Override
                    public void onInitFinish() {
                        listener.call();
                    }
                });
            }
        }
    }

    public void initSolomoWithSelf(SolomoSelf solomoSelf, final SolomoSelfInitListener listener) {
        if (solomoSelf != null) {
            if (solomoSelf.isInit()) {
                listener.call();
            } else {
                solomoSelf.init(new ISolomoListener() {
                    @Override
                    public void onInitFinish() {
                        listener.call();
                    }
                });
            }
        }
    }

    /**
     * Logged in means a profile with a member whose id is non-zero; the null profile left by
     * recycle counts as logged out.
     */
    public boolean isLogin() {
        return null != profile && null != profile.getMember() && 0 != profile.getMember().getId();
    }

    /**
     * Zeroes the stored wallet count, blanks the stored member data, clears the token on the kept
     * SolomoSelf and replaces the in-memory profile.
     */
    public void logout(Context context) {
        SpInfo spInfo = new SpInfo(context);
        spInfo.putInt("qbon_wallet_count", 0);
        spInfo.putString("qbon_member_data", "");
        if (null != solomo) {
            solomo.setToken("");
        }

        profile = new Profile();
    }

    public void qbonCloseNotify() {
        if (null != qbonCloseListener) {
            qbonCloseListener.onClose();
        }
    }

    /**
     * Runs clear, empties every city's areas and the city list, drops callbacks and profile, then
     * nulls the singleton. getToken, isLogin, initCity and sortLocation tolerate the nulled
     * fields.
     */
    public void recycle() {
        clear();

        if (null != cityArray) {
            Iterator<City> iterator = cityArray.iterator();
            while (iterator.hasNext()) {
                City city = iterator.next();
                Iterator<Area> areaIterator = city.getData().iterator();
                while (areaIterator.hasNext()) {
                    Area area = areaIterator.next();
                    Hlog.v("area clear");
                }
                city.getData().clear();
            }
            cityArray.clear();
            cityArray = null;
        }

        facebookBaseUtil = null;
        facebookCallback = null;
        loginCallback = null;
        profile = null;
        qbonCloseListener = null;

        model = null;
    }

    /**
     * Stores the caller's list itself, so clear empties that same list.
     */
    public void setBaseCategory(ArrayList<Category> baseCategoryArray) {
        this.baseCategoryArray = baseCategoryArray;
    }

    public void setCurrentMenu(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void setFacebookCallback(FacebookCallback facebookCallback) {
        this.facebookCallback = facebookCallback;
    }

    public void setFacebookUtil(FacebookBaseUtil facebookBaseUtil) {
        this.facebookBaseUtil = facebookBaseUtil;
    }

    public void setImpressionMap(HashMap<String, String> impressionMap) {
        this.impressionMap = impressionMap;
    }

    public void setLoginCallback(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    /**
     * The same nearest-area search as getNearLocation, but it writes the area name and city into
     * offerParams; a null location leaves offerParams unchanged.
     */
    public void setNearLocation(Location location, OfferParams offerParams) {
        if (null != location) {
            ArrayList<Float> distanceArray = new ArrayList<Float>();
            HashMap<Object, Object> distanceMap = new HashMap<Object, Object>();
            sortLocation(location, distanceArray, distanceMap);

            Area nearest = (Area) distanceMap.get(distanceArray.get(0));
            String city = (String) distanceMap.get(nearest);
            offerParams.setMyLocationArea(nearest.getArea());
            offerParams.setMyLocationCity(city);
            distanceMap.clear();
        }
    }

    /**
     * Saves the text under the key that getTempOfferString reads.
     */
    public void setOfferArray(Context context, String jsonStr) {
        SpInfo spInfo = new SpInfo(context);
        spInfo.putString("qbon_offerlist_temp", jsonStr);
    }

    /**
     * Applies the profile only when its status is "ok". It is assigned before the token call, so
     * if that call throws (for example when getSolomoSelf has not stored a SolomoSelf yet) the
     * exception is printed and the new profile is still kept.
     */
    public void setProfile(Profile profile) {
        if (profile.getStatus().equals("ok")) {
            try {
                this.profile = profile;
                solomo.setToken(profile.getMember().getToken());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setQbonCloseListener(IQbonCloseListener qbonCloseListener) {
        this.qbonCloseListener = qbonCloseListener;
    }

    /**
     * Serialises the profile to JSON with Gson and stores it AES-encrypted under the key that
     * getTempProfile decrypts; exceptions are printed, not rethrown.
     */
    public void setTempProfile(Context context, Profile profile) {
        try {
            SpInfo spInfo = new SpInfo(context);
            Gson converter = new Gson();
            String data = converter.toJson(profile);
            spInfo.putString("qbon_member_data", Aes.encrypttoStr(data, Const.AES_PRIVATE_KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills distanceArray, sorted ascending, with the distance in metres to each area that has
     * both coordinates. For areas at 1200.5 m and 300.0 m it gives [300.0, 1200.5], and
     * distanceMap.get(300.0f) returns the nearer area. Two areas at exactly the same distance
     * share one key, and the later one stays mapped.
     */
    public void sortLocation(Location location, ArrayList<Float> distanceArray, HashMap<Object,Object> distanceMap) {
        if (null == cityArray) {
            cityArray = new ArrayList<City>();
        }

        Iterator<City> cityIt = cityArray.iterator();
        while (cityIt.hasNext()) {
            City city = cityIt.next();
            Iterator<Area> areaIt = city.getData().iterator();

            while (areaIt.hasNext()) {
                Area area =  areaIt.next();
                Location compareLocation = new Location("");
                if (area.getLat() != null && !area.getLat().equals("")
                        && area.getLongi() != null && !area.getLongi().equals("")) {
                    // Coordinates are held as strings, so a non-numeric value makes parseDouble
                    // throw NumberFormatException out of this method.
                    compareLocation.setLongitude(Double.parseDouble(area.getLongi()));
                    compareLocation.setLatitude(Double.parseDouble(area.getLat()));

                    float distance = location.distanceTo(compareLocation);
                    distanceArray.add(distance);
                    distanceMap.put(distance, area);
                    distanceMap.put(area, city.getCity());
                }
            }
        }

        Collections.sort(distanceArray);
    }

    /**
     * Signals that a Solomo object is ready; both initSolomo methods call it.
     */
    public interface SolomoSelfInitListener {
        public abstract void call();
    }
}
