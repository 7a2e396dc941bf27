/*
 * Reward-video callback used by showRewardVideoForTask. A show sets the shared rewardFlag and
 * posts RewardShowRunnable to the main thread, which reports the event for taskIndex, cancels the
 * fallback timer and closes the loading dialog. A close grants through the listener only after a
 * show and a complete view. Errors are sent as an analytics event.
 */
package app.ad.dialog;

import android.app.Activity;

import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.umeng.analytics.MobclickAgent;

import app.main.core.common.listener.RewardSuccessListener;
import app.main.core.common.widget.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public final class RewardAdCallback implements RewardVideoAdCallBack {
    public final Activity activity;
    public final int taskIndex;
    public final LoadingDialog loadingDialog;
    public final RewardSuccessListener listener;

    public RewardAdCallback(Activity activity, int taskIndex, LoadingDialog loadingDialog, RewardSuccessListener listener) {
        this.activity = activity;
        this.taskIndex = taskIndex;
        this.loadingDialog = loadingDialog;
        this.listener = listener;
    }

    @Override
    public void onShowRewardVideo(boolean isSuccess) {
        AdDialogHelper.setRewardFlag(true);
        //上报播放成功事件
        activity.runOnUiThread(new RewardShowRunnable(this));
    }

    @Override
    public void onCloseRewardVideo(boolean isComplete) {
        // There is no timeout reward on this path, so this check alone decides whether the
        // listener runs.
        if (AdDialogHelper.getRewardFlag()) {
            if (isComplete) {
                listener.onRewardSuccessShow();
            } else {
                ToastHelper.showToast(activity, "未看完，不能获得奖励！");
            }
        }
    }

    @Override
    public void onErrorRewardVideo(boolean isError, String platform, int code, boolean isFromCache) {
        // A false isError means there is nothing to report, so no event is sent.
        if (!isError) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // platform must be non-null or equals throws. Platform "tt" goes under one key and every
        // other platform under the other; the value is the error code as text.
        map.put(platform.equals("tt") ? "chuanshanjia" : "youlianghui", String.valueOf(code));
        //广告失败id
        MobclickAgent.onEventObject(activity, "ad_error", map);
    }

    @Override
    public void onGetReward(boolean isAward, int amount, String type, int rewardTotal, String errorMsg) {

    }
}
