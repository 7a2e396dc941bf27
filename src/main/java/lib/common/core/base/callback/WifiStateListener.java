/*
 * Whoever passes itself to setWifiStateListener is the only object called.
 */
package lib.common.core.base.callback;

/**
 * Told by WiFiManager's broadcast receiver whether Wi-Fi is enabled and connected.
 */
public interface WifiStateListener {
    void onWifiEnabled(boolean enabled);
}
