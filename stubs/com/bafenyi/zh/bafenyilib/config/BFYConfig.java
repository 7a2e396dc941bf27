package com.bafenyi.zh.bafenyilib.config;

import android.app.Application;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the maker's SDK configuration: no server. It keeps the values given to init and
 * answers remote settings from values a test set, else from the caller's defaults.
 */
public final class BFYConfig {
    /** Name of the stand-in ad server handed to the ad SDK. */
    public static final String AD_SERVER = "stub";

    private static volatile String appName;
    private static volatile String packageName;
    private static volatile String appId;
    private static volatile String appSecret;
    private static volatile String versionName;
    private static volatile String versionCode;
    private static volatile String channel;
    private static volatile Application application;

    private static volatile String updateVersion;
    private static final Map<String, String> otherParams = new ConcurrentHashMap<>();

    private BFYConfig() {
    }

    /** Keeps the app's identity; called once from the Application. */
    public static void init(String appName, String packageName, String appId, String appSecret,
                            String versionName, String versionCode, String channel, Application app) {
        BFYConfig.appName = appName;
        BFYConfig.packageName = packageName;
        BFYConfig.appId = appId;
        BFYConfig.appSecret = appSecret;
        BFYConfig.versionName = versionName;
        BFYConfig.versionCode = versionCode;
        BFYConfig.channel = channel;
        BFYConfig.application = app;
    }

    /** App name given to init. */
    public static String getAppName() {
        return appName;
    }

    /** Version code given to init, as text. */
    public static String getAppVersionCode() {
        return versionCode;
    }

    /** Store page of this app: "market://details?id=" + package name. */
    public static String getMarketUrl() {
        return "market://details?id=" + packageName;
    }

    /** Latest published version code: the one a test set, else the app's own (no update server). */
    public static String getUpdateVersion() {
        String set = updateVersion;
        return set != null ? set : versionCode;
    }

    /** Test hook: makes getUpdateVersion answer this value (null goes back to the app's own). */
    public static void setUpdateVersion(String version) {
        updateVersion = version;
    }

    /** Remote parameter: the value a test set for key, else def. */
    public static String getOtherParamsForKey(String key, String def) {
        if (key == null) {
            return def;
        }
        String value = otherParams.get(key);
        return value != null ? value : def;
    }

    /** Test hook: sets a remote parameter (null removes it). */
    public static void setOtherParamsForKey(String key, String value) {
        if (value == null) {
            otherParams.remove(key);
        } else {
            otherParams.put(key, value);
        }
    }

    /** Name of the ad server; always the stand-in's. */
    public static String getAdServer() {
        return AD_SERVER;
    }

    /** Test hook: clears the values set by setUpdateVersion and setOtherParamsForKey. */
    public static void reset() {
        updateVersion = null;
        otherParams.clear();
    }
}
