/*
 * Callback pair for the two answers of a permission dialog.
 */
package app.ad.dialog;

/**
 * The two buttons of AdDialogHelper.showPermissionDialog.
 */
public interface PermissionListener {
    void onAllow();

    void onDeny();
}
