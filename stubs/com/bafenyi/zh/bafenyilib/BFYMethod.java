package com.bafenyi.zh.bafenyilib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.Enum;

/**
 * Stand-in for the maker's SDK entry points: no server. Ad and review switches stay off unless a
 * test turns them on; rating, sharing and pages are plain intents.
 */
public final class BFYMethod {
    private static final String TAG = "BFYMethod";

    /** Ad id handed to the splash callback. */
    public static final String SPLASH_AD_ID = "stub_splash";
    /** Ad type handed to the splash callback. */
    public static final int SPLASH_AD_TYPE = 1;

    private static volatile boolean showAdState;
    private static volatile boolean reviewState;
    private static volatile boolean phoneState;

    private BFYMethod() {
    }

    /** Receives the ad configuration fetched at splash time. */
    public interface AdConfigCallback {
        void onConfig(String adConfig);
    }

    /** Tells the splash screen whether to skip the splash ad, and which ad to show. */
    public interface SplashCallback {
        void onSplash(boolean isNoSplashAd, String adId, int adType);
    }

    /** Whether ads are switched on; false unless a test set it. */
    public static boolean isShowAdState() {
        return showAdState;
    }

    /** Test hook for isShowAdState. */
    public static void setShowAdState(boolean state) {
        showAdState = state;
    }

    /** Whether the app is under store review; false unless a test set it. */
    public static boolean isReviewState() {
        return reviewState;
    }

    /** Test hook for isReviewState. */
    public static void setReviewState(boolean state) {
        reviewState = state;
    }

    /** Keeps whether the phone-state permission was granted. */
    public static void setPhoneState(boolean state) {
        phoneState = state;
    }

    /** Test hook: ads, review and phone state back to false. */
    public static void reset() {
        showAdState = false;
        reviewState = false;
        phoneState = false;
    }

    /**
     * Hands the ad config (remote "adJson") to configCallback, then tells splashCallback whether
     * to skip the splash ad: skipped when ads are off or in review. Both run at once, in order.
     */
    public static void splashReportStatistical(Activity activity, AdConfigCallback configCallback, SplashCallback splashCallback) {
        if (configCallback != null) {
            configCallback.onConfig(BFYConfig.getOtherParamsForKey("adJson", ""));
        }
        if (splashCallback != null) {
            boolean noSplashAd = !isShowAdState() || isReviewState();
            splashCallback.onSplash(noSplashAd, SPLASH_AD_ID, SPLASH_AD_TYPE);
        }
    }

    /** Opens this app's store page for rating. */
    public static void score(Activity activity) {
        start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(BFYConfig.getMarketUrl())));
    }

    /** Opens the share sheet with the app name and its store link. */
    public static void share(Activity activity) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, BFYConfig.getAppName() + " " + BFYConfig.getMarketUrl());
        start(activity, Intent.createChooser(send, BFYConfig.getAppName()));
    }

    /**
     * Opens the page of the given type. The URLs are the app's string resources "url_feedback"
     * and "url_more_app"; a missing or empty one opens nothing.
     */
    public static void openUrl(Activity activity, Enum.UrlType type) {
        if (activity == null || type == null) {
            return;
        }
        String name = type == Enum.UrlType.UrlTypeFeedBack ? "url_feedback" : "url_more_app";
        int id = activity.getResources().getIdentifier(name, "string", activity.getPackageName());
        String url = id == 0 ? null : activity.getString(id);
        if (url == null || url.isEmpty()) {
            Log.w(TAG, "no page URL: string resource " + name + " is missing or empty");
            return;
        }
        start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private static void start(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no app can open " + intent, e);
        }
    }
}
