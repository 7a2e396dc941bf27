/*
 * Tracks live activities through application lifecycle callbacks: each creation appends to a
 * shared static list and each destruction removes that instance, so the last element is the newest
 * activity still alive. register must run once with the application; it empties the list first,
 * and registering a second time would add every activity twice.
 */
package app.common.base.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's live activities in the order they were created; App registers it once.
 */
public class ActivityStack implements Application.ActivityLifecycleCallbacks {

    public static final List<Activity> activities = new ArrayList<>();

    public static void register(Application application) {
        activities.clear();
        application.registerActivityLifecycleCallbacks(new ActivityStack());
    }

    /**
     * The newest activity not yet destroyed, or null.
     */
    public static Activity getTopActivity() {
        // Null before any activity is created or after all of them are destroyed.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
