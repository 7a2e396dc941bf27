/*
 * Auto-claim countdown for the task-two dialog, created and started by CountdownBinder. It counts
 * the label down once a second; after the full duration it plays a reward video through
 * showRewardVideo, and on success it closes the dialog and opens task three with the binder's
 * rewardClaimed and listener.
 */
package app.ad.dialog;

import android.os.CountDownTimer;
import android.widget.TextView;

import per.goweii.anylayer.AnyLayer;

public class ClaimCountdownTimer extends CountDownTimer {
    public final CountdownBinder binder;
    public final TextView textView;
    public final AnyLayer layer;

    public ClaimCountdownTimer(CountdownBinder binder, long millisInFuture, long countDownInterval, TextView textView, AnyLayer layer) {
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
            AdDialogHelper.showTaskThreeDialog(binder.activity, binder.rewardClaimed, binder.listener);
        });
    }
}
