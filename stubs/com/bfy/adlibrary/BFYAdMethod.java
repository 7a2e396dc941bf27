package com.bfy.adlibrary;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.bfy.adlibrary.impl.BannerAdCallback;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;

/**
 * Stand-in for the ad SDK: no ad network. It keeps the init values and plays blank ads whose
 * callbacks arrive on the main looper, steered by the public test hooks.
 */
public final class BFYAdMethod {
    /** Test hook: false makes every ad request report nothing at all, as when no ad fills. */
    public static boolean adAvailable = true;
    /** Test hook: whether a reward video counts as watched to the end when it closes. */
    public static boolean watchedToEnd = true;
    /** Test hook: how long a reward video takes to load before it shows. */
    public static long loadMillis = 0;

    /** Application context given to the last initAd. */
    public static Context context;
    /** Channel given to the last initAd. */
    public static String channel;
    /** First flag given to the last initAd. */
    public static boolean initFlag;
    /** Ad configuration given to the last initAd. */
    public static String adConfig;
    /** Second flag given to the last initAd. */
    public static boolean initFlag2;
    /** Value given to the last IsShowDownloadTypePopup. */
    public static String downloadTypePopup;

    private BFYAdMethod() {
    }

    /** Keeps the ad setup values (no network is contacted). */
    public static void initAd(Context context, String channel, boolean flag, String adConfig, boolean flag2) {
        BFYAdMethod.context = context != null ? context.getApplicationContext() : null;
        BFYAdMethod.channel = channel;
        BFYAdMethod.initFlag = flag;
        BFYAdMethod.adConfig = adConfig;
        BFYAdMethod.initFlag2 = flag2;
    }

    /** Keeps whether a popup asks before ad downloads ("on"/"off"). */
    public static void IsShowDownloadTypePopup(String state) {
        downloadTypePopup = state;
    }

    /**
     * Plays a blank reward video: on the main looper, after loadMillis, reports
     * onShowRewardVideo(true), then, in a later post, onCloseRewardVideo(watchedToEnd as it was at
     * this call). Reports nothing when adAvailable is false.
     */
    public static void showRewardVideoAd(Activity activity, boolean flag, String adServer, String adJson, RewardVideoAdCallBack callback) {
        if (!adAvailable || callback == null) {
            return;
        }
        final boolean complete = watchedToEnd;
        Handler main = new Handler(Looper.getMainLooper());
        main.postDelayed(() -> {
            callback.onShowRewardVideo(true);
            main.post(() -> callback.onCloseRewardVideo(complete));
        }, loadMillis);
    }

    /**
     * Shows a blank banner: reports onShow() on the main looper; no view is added to container.
     * Reports nothing when adAvailable is false.
     */
    public static void showBannerAd(Activity activity, boolean flag, String adServer, String adJson, FrameLayout container, BannerAdCallback callback) {
        if (!adAvailable || callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(callback::onShow);
    }

    /** Test hook: adAvailable and watchedToEnd back to true, loadMillis to 0. */
    public static void reset() {
        adAvailable = true;
        watchedToEnd = true;
        loadMillis = 0;
    }
}
