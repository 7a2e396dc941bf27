/*
 * Typed reads and writes over one private preferences file named "app_prefs", fetched afresh on
 * every call through the application instance. Each getter returns the given default when the key
 * is absent. Each setter opens an editor, stores one value and applies it, so the value is visible
 * to readers at once while the disk write finishes asynchronously.
 */
package app.ad.dialog;

import android.content.Context;
import android.content.SharedPreferences;

import com.vr9.cv62.tvl.application.App;

/**
 * The app's SharedPreferences, reached through App.getInstance(). Each put is applied at once.
 */
public class PrefsHelper {

    public static SharedPreferences getPreferences() {
        return App.getInstance().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }
}
