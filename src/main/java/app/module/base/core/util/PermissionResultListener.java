/*
 * Receives which button of the consent dialog was pressed.
 */
package app.module.base.core.util;

/**
 * The answer to the first-launch consent dialog.
 */
public interface PermissionResultListener {
    void onGranted();

    void onDenied();
}
