/*
 * Single creation point for LoadingDialog, built on the given activity with the given message.
 */
package app.main.core.common.widget;

import android.app.Activity;

/**
 * Makes the loading dialogs the ad helpers show.
 */
public class LoadingDialogFactory {

    public static LoadingDialog createLoadingDialog(Activity activity, String message) {
        return new LoadingDialog(activity, message);
    }
}
