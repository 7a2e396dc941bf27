/*
 * Runs on the main thread after a task ad shows. Each taskIndex from 0 to 3 picks its own show
 * event id, and any other index reports nothing. It then cancels the shared fallback timer, so the
 * 4-second retry toast doesn't appear, and closes the loading dialog if it is still up.
 */
package app.ad.dialog;

public class RewardShowRunnable implements Runnable {
    public final RewardAdCallback callback;

    public RewardShowRunnable(RewardAdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.taskIndex == 0) {
            ToastHelper.reportAdShow(callback.activity, "002_.2.0.0_ad2");
        } else if (callback.taskIndex == 1) {
            ToastHelper.reportAdShow(callback.activity, "005_.2.0.0_ad5");
        } else if (callback.taskIndex == 2) {
            ToastHelper.reportAdShow(callback.activity, "008_.2.0.0_ad8");
        } else if (callback.taskIndex == 3) {
            ToastHelper.reportAdShow(callback.activity, "011_.2.0.0_ad11");
        }
        AdDialogHelper.getCountDownTimer().cancel();
        if (callback.loadingDialog != null && callback.loadingDialog.isShowing()) {
            callback.loadingDialog.dismiss();
        }
    }
}
