package com.teltatro.qbonsdk.data;

public class BuildConfig {
    public static final String ENV = "APP";
    public static final boolean isQbonWidget = false;
    public static final boolean S_MART = false;
}
