package com.teltatro.qbonsdk.data;

/**
 * Process-wide constants: colours as "#rrggbb" strings for Color.parseColor, list sizes, sort
 * fields and the city and area table that Model.initCity parses.
 */
public class Const {

    public static final String COLOR_ORANGE_BASE = "#f47b20";
    public static final String COLOR_ORANGE_BASE_ON = "#c85e10";
    public static final String COLOR_ORANGE = "#ff9933";
    public static final String COLOR_BLACK1 = "#333333";
    public static final String COLOR_BLACK_GREY = "#4d4d4d";
    public static final String COLOR_BLACK_GREY1 = "#5e5e5e";
    public static final String COLOR_BLACK_GROUND = "#1f1f1f";
    public static final String COLOR_GREY = "#aaaaaa";
    public static final String COLOR_GREY_1 = "#999999";
    public static final String COLOR_GREY_4 = "#666666";
    public static final String COLOR_GREY_6 = "#777777";
    public static final String COLOR_GREY_10 = "#e6e6e6";
    public static final String COLOR_GREY_11 = "#cccccc";
    public static final String COLOR_GREY_12 = "#dddddd";
    public static final String COLOR_GREY_14 = "#f0f0f0";
    public static final String COLOR_GRAY_15 = "#bbbbbb";
    public static final String COLOR_GRAY_16 = "#888888";
    public static final String COLOR_BLUE_1 = "#3b7dd8";
    public static final String COLOR_GREEN_1 = "#3fa34d";
    public static final String COLOR_GREEN_BLUE = "#1fa6a0";
    public static final String COLOR_YELLOW_1 = "#f5c518";
    public static final String COLOR_WHITE1 = "#ffffff";
    public static final String COLOR_WHITE2 = "#f3f3f3";
    /** Translucent grey laid over a picture that can no longer be used. */
    public static final String COLOR_TRANS_GREY = "#99808080";

    /** Offers asked for per page. */
    public static final int OFFER_LIST_LIMIT = 20;
    /** Search range in kilometres; callers convert it to miles for the API. */
    public static final double OFFER_SEARCH_RANGE = 5;
    /** Sort fields sent to the API: "1" by popularity (hot), "2" by distance. The first is the default. */
    public static final String[] OfferList_SEARCH_SORTS = { "1", "2" };
    public static final String[] FLITER_SEARCH_SORTS = { "2", "1" };

    /** Offset of the first page; later pages start at the number already loaded. */
    public static final int API_START_NUMBER = 0;
    public static final int TRADE_MARK_WALL_LIMIT = 30;
    public static final int TRADE_MARK_PRELOAD_COUNT = 3;

    /** Set by LandingPageFragment before GCM registration. */
    public static String senderId = "";

    /** Seed of the key that encrypts the stored member profile. */
    public static final String AES_PRIVATE_KEY = "qbon-sdk-profile";

    /** Cities and their areas, with postal codes and coordinates for the nearest-area lookup. */
    public static final String assestFile = "["
            + "{\"city\":\"Taipei City\",\"id\":\"1\",\"data\":["
            + "{\"area\":\"Zhongzheng\",\"code\":\"100\",\"lat\":\"25.0324\",\"long\":\"121.5199\"},"
            + "{\"area\":\"Datong\",\"code\":\"103\",\"lat\":\"25.0634\",\"long\":\"121.5130\"},"
            + "{\"area\":\"Zhongshan\",\"code\":\"104\",\"lat\":\"25.0685\",\"long\":\"121.5266\"},"
            + "{\"area\":\"Da'an\",\"code\":\"106\",\"lat\":\"25.0264\",\"long\":\"121.5436\"},"
            + "{\"area\":\"Xinyi\",\"code\":\"110\",\"lat\":\"25.0330\",\"long\":\"121.5654\"}]},"
            + "{\"city\":\"New Taipei City\",\"id\":\"2\",\"data\":["
            + "{\"area\":\"Banqiao\",\"code\":\"220\",\"lat\":\"25.0116\",\"long\":\"121.4637\"}]},"
            + "{\"city\":\"Taichung City\",\"id\":\"3\",\"data\":["
            + "{\"area\":\"West\",\"code\":\"403\",\"lat\":\"24.1414\",\"long\":\"120.6672\"}]},"
            + "{\"city\":\"Kaohsiung City\",\"id\":\"4\",\"data\":["
            + "{\"area\":\"Xinxing\",\"code\":\"800\",\"lat\":\"22.6310\",\"long\":\"120.3037\"}]}"
            + "]";

    /** The Facebook app id that the host app set. */
    public static String getFacebookId() {
        return ParamsSetting.facebookAppId;
    }
}
