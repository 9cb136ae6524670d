/*
 * Static process-wide settings; Model reads applicationKey and isDebug when building Solomo
 * objects.
 */
package com.teltatro.qbonsdk.data;

import com.teltatro.qbonsdk.style.StyleSetCreator.Style;

public class ParamsSetting {
    public static String applicationKey = "";
    public static boolean isDebug = false;
    public static String facebookAppId = "";
    public static Style widgetStyle = Style.DEFAULT;
}
