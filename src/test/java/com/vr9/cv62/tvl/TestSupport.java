/*
 * Holds helpers shared by these tests and by RunApp. reset returns static fields of the app and
 * its libraries to a fresh state, and idle and idleFor drive the main looper. setWifi writes
 * connection state into the ConnectivityManager and WifiManager shadows, and the view helpers
 * find, click and read views. click idles after each click, so posted work has run before the
 * caller asserts.
 */
package com.vr9.cv62.tvl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.wifi.WiFiManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.time.Duration;

import app.ad.dialog.AdDialogHelper;

/**
 * Shared test steps: static state back to a fresh start, the main looper, Wi-Fi state, views.
 */
public class TestSupport {

    /**
     * Robolectric makes a new App for each test, but static fields live on between tests.
     */
    public static void reset() {
        // Set to null so no instance left from an earlier test is reused.
        WiFiManager.instance = null;
        BFYMethod.reset();
        BFYConfig.reset();
        BFYAdMethod.reset();
        // The channel is cleared separately from reset(), since the tests assert it is null before
        // consent.
        BFYAdMethod.channel = null;
        AdDialogHelper.permissionDialogShowing = false;
        AdDialogHelper.rewardState = 0;
        AdDialogHelper.rewardFlag = false;
        AdDialogHelper.countDownTimer = null;
        App.updateAvailable = false;
    }

    public static void idle() {
        // Runs everything due now on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        // Advances the looper clock by millis and runs the delayed tasks that fall due; no real
        // time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Connects Wi-Fi (or disconnects it when ssid is null) in the system services.
     */
    public static void setWifi(String ssid, String bssid, String ip) throws UnknownHostException {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null ssid marks the TYPE_WIFI network disconnected and leaves the active network and
        // WifiInfo as they were.
        boolean on = ssid != null;
        NetworkInfo info = ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        // The same NetworkInfo fills the Wi-Fi slot and, when on, the active network as well.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info);
        if (on) {
            shadowOf(cm).setActiveNetworkInfo(info);
            WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
            shadowOf(wifiInfo).setSSID(ssid);
            shadowOf(wifiInfo).setBSSID(bssid);
            // getByName parses a literal address without a lookup; a host name would need DNS and
            // could throw UnknownHostException.
            shadowOf(wifiInfo).setInetAddress(InetAddress.getByName(ip));
            shadowOf(wifiInfo).setRssi(-60);
            shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);
        }
    }

    public static <T extends View> T view(Activity activity, int id) {
        // Searches the whole decor view. A missing id returns null, and click then fails with
        // NullPointerException.
        return activity.getWindow().getDecorView().findViewById(id);
    }

    public static void click(Activity activity, int id) {
        view(activity, id).performClick();
        idle();
    }

    /**
     * The text of the latest toast, also of utilcodex's ToastUtils (a custom view).
     */
    public static String toastText() {
        // A plain toast keeps its text in the shadow; a toast with a custom view has none, so its
        // text is gathered from the view. No toast at all gives null.
        if (ShadowToast.getTextOfLatestToast() != null) return ShadowToast.getTextOfLatestToast().toString();
        if (ShadowToast.getLatestToast() == null) return null;
        return texts(ShadowToast.getLatestToast().getView());
    }

    /**
     * The texts of all TextViews under the view.
     */
    public static String texts(View view) {
        // A TextView returns its own text without going deeper, and a group joins its children's
        // texts with no separator.
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    /**
     * How many views with this id the screen holds.
     */
    public static int count(View view, int id) {
        // Counts this view and every descendant with the id, hidden ones included.
        int n = view.getId() == id ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) n += count(((ViewGroup) view).getChildAt(i), id);
        }
        return n;
    }

    /**
     * The class of the next activity the app started, or null.
     */
    public static String nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Removes the intent from the queue; an implicit intent without a component also gives
        // null.
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }
}
