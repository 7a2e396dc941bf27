/*
 * Data binder for the task-two dialog. When rewardClaimed is false, it clears the open button's
 * drawables, shows the 5-second label and starts a ClaimCountdownTimer. The timer goes into
 * AdDialogHelper's shared slot so the dialog's close and claim handlers can cancel it. When
 * rewardClaimed is true, the layout is left untouched.
 */
package app.ad.dialog;

import android.app.Activity;
import android.widget.TextView;

import com.vr9.cv62.tvl.R;

import app.main.core.common.listener.RewardSuccessListener;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public final class CountdownBinder implements LayerManager.IDataBinder {
    public final boolean rewardClaimed;
    public final Activity activity;
    public final RewardSuccessListener listener;

    public CountdownBinder(boolean rewardClaimed, Activity activity, RewardSuccessListener listener) {
        this.rewardClaimed = rewardClaimed;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void bind(AnyLayer layer) {
        TextView textView = layer.getView(R.id.tv_open);
        if (!rewardClaimed) {
            //初次显示弹出显示广告 点关闭或者广告播放完自动显示下一个弹框
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            textView.setText("5s后自动领取");
            AdDialogHelper.setCountDownTimer(new ClaimCountdownTimer(this, 5000, 1000, textView, layer));
            AdDialogHelper.getCountDownTimer().start();
        }
    }
}
