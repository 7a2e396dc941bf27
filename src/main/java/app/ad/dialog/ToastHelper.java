/*
 * Static utilities shared by the screens: package version lookup, date formatting, the speed-unit
 * conversion read from preferences, the purchase flag and its aliases, analytics event forwarding
 * and short toasts. Several methods are thin aliases that all end in the same call, so changing
 * the base method changes every alias.
 */
package app.ad.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Small shared helpers: version info, dates, the speed unit, the purchase check, event reports
 * and toasts.
 */
public class ToastHelper {

    public static PackageInfo getPackageInfo(Context context) {
        // The lookup is for this app's own package with no extra flags, so a failure is turned
        // into an unchecked exception instead of a declared one.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    /**
     * The ad configuration, the same "adJson" parameter AdDialogHelper passes with each ad request.
     */
    public static String getAdConfig() {
        return BFYConfig.getOtherParamsForKey("adJson", "");
    }

    /**
     * The local day of the time, so two times of one day give the same text.
     */
    public static String formatDate(long millis) {
        // A new formatter is made per call because SimpleDateFormat instances are not thread-safe;
        // it uses the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    public static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    /**
     * Hour 0-23 in the device's default time zone; a local time of 14:30 gives 14.
     */
    public static int getHourOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Speeds are stored in MB/s. Unit 0 (M/S, the default) shows them as they are; any other unit
     * (Mbps) shows megabits, 8 per megabyte.
     */
    public static double convertSpeed(double speed) {
        if (PrefsHelper.getInt("unit", 0) == 0) {
            return speed;
        }
        // For example, 2.5 MB/s with any unit other than 0 gives 20.0.
        return speed * 8;
    }

    /**
     * The purchase check: true only when "isPro" is stored as true. Nothing in this app stores it,
     * as there is no purchase flow here, so it stays false.
     */
    public static boolean isProUser() {
        return PrefsHelper.getBoolean("isPro", false);
    }

    public static boolean isVip() {
        return isProUser();
    }

    public static boolean isAdFree() {
        return isProUser();
    }

    public static boolean shouldSkipAd() {
        return isProUser();
    }

    public static void reportEvent(Context context, String eventId) {
        // Every report alias below ends here, passing the id unchanged to the analytics agent.
        MobclickAgent.onEvent(context, eventId);
    }

    public static void logEvent(Context context, String eventId) {
        reportEvent(context, eventId);
    }

    public static void reportAdEvent(Context context, String eventId) {
        reportEvent(context, eventId);
    }

    public static void reportAdShow(Context context, String eventId) {
        reportEvent(context, eventId);
    }

    public static void showToast(Activity activity, String text) {
        // Short-duration toast built on the given activity.
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }
}
