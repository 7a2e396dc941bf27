/*
 * Static helpers for the launch flow. One shows a consent dialog whose buttons call back to a
 * PermissionResultListener. The other checks a set of runtime permissions against the given
 * context.
 */
package app.module.base.core.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.vr9.cv62.tvl.R;

/**
 * The first-launch consent dialog and the permission check the splash screen uses.
 */
public class PermissionHelper {

    /**
     * Shown on every launch until accepted. It can't be dismissed without an answer.
     */
    public static void showPermissionDialog(Activity activity, PermissionResultListener listener) {
        // Because it is not cancelable, back and outside taps leave it open; each button dismisses
        // the dialog and calls exactly one listener method.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.consent_title)
                .setMessage(R.string.consent_message)
                .setCancelable(false)
                .setPositiveButton(R.string.consent_agree, (dialog, which) -> listener.onGranted())
                .setNegativeButton(R.string.consent_disagree, (dialog, which) -> listener.onDenied())
                .show();
    }

    /**
     * True when every permission is granted.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        // An empty array yields true; the loop stops at the first permission that is not granted.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
