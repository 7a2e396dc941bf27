/*
 * Keeps one process-wide wrapper around the system Wi-Fi and connectivity services and sends every
 * Wi-Fi broadcast to a single listener. The receiver gets the singleton through getInstance and
 * works out one boolean from the broadcast. It calls the listener only when one is set. A newer
 * setWifiStateListener call replaces the older listener, and broadcasts that arrive before any
 * listener is set are dropped.
 */
package com.vr9.cv62.tvl.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import lib.common.core.base.callback.WifiStateListener;

/**
 * One shared view of the system's Wi-Fi. MainActivity registers the receiver below and listens
 * through setWifiStateListener.
 */
public class WiFiManager {

    /**
     * Set lazily by getInstance; the constructor is public, but the receiver always goes through
     * this shared instance.
     */
    public static WiFiManager instance;

    public final WifiManager wifiManager;
    public final ConnectivityManager connectivityManager;
    /**
     * Holds one slot only; it stays null until the first setWifiStateListener call.
     */
    public WifiStateListener wifiStateListener;

    public WiFiManager(Context context) {
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static synchronized WiFiManager getInstance(Context context) {
        if (instance == null) {
            // Holds the application context, so the singleton does not keep the calling activity
            // alive.
            instance = new WiFiManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * True while the device is connected to a Wi-Fi network.
     */
    public boolean isConnected() {
        NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A null NetworkInfo, for example on a device without Wi-Fi, counts as not connected.
        return info != null && info.isConnected();
    }

    public WifiInfo getWifiInfo() {
        return wifiManager.getConnectionInfo();
    }

    public void setWifiStateListener(WifiStateListener wifiStateListener) {
        this.wifiStateListener = wifiStateListener;
    }

    /**
     * Tells the listener whether Wi-Fi is on (for a Wi-Fi state change) or connected (for the
     * other Wi-Fi broadcasts).
     */
    public static class WiFiNetworkBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            WiFiManager manager = getInstance(context);
            boolean enabled;
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                // A missing extra defaults to UNKNOWN, so it counts as off; only the ENABLED state
                // gives true, and ENABLING gives false.
                enabled = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN) == WifiManager.WIFI_STATE_ENABLED;
            } else {
                // Every other action ignores the intent's content and asks the connectivity
                // service again.
                enabled = manager.isConnected();
            }
            if (manager.wifiStateListener != null) {
                manager.wifiStateListener.onWifiEnabled(enabled);
            }
        }
    }
}
