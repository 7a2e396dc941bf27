/*
 * Auto-claim countdown for the task-three dialog, started by ThreeTaskBinder. It updates the label
 * each second, and when time runs out it plays a reward video via showRewardVideo. On success it
 * closes the dialog and calls the caller's listener, ending the task chain.
 */
package app.ad.dialog;

import android.os.CountDownTimer;
import android.widget.TextView;

import per.goweii.anylayer.AnyLayer;

public class ThreeTaskCountdownTimer extends CountDownTimer {

    public final ThreeTaskBinder binder;
    public final TextView textView;
    public final AnyLayer layer;

    public ThreeTaskCountdownTimer(ThreeTaskBinder binder, long millisInFuture, long countDownInterval, TextView textView, AnyLayer layer) {
        super(millisInFuture, countDownInterval);
        this.binder = binder;
        this.textView = textView;
        this.layer = layer;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // millisUntilFinished / 1000 rounds down: 4999 ms shows 4.
        textView.setText(millisUntilFinished / 1000 + "s后自动领取");
    }

    @Override
    public void onFinish() {
        AdDialogHelper.showRewardVideo(binder.activity, () -> {
            layer.dismiss();
            binder.listener.onRewardSuccessShow();
        });
    }
}
