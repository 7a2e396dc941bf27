package org.litepal;

import android.app.Application;

/**
 * Stand-in for LitePal's Application base: sets up the SQLite store when the app starts.
 */
public class LitePalApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        LitePal.initialize(this);
    }
}
