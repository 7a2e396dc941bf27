/*
 * Drives the app's ads on Android: a bottom banner the user can switch off per screen key,
 * rewarded videos wrapped in a loading dialog and a 4-second fallback timer, a chain of AnyLayer
 * task dialogs that end in a reward, and a one-time explanation dialog for each permission type.
 * The chain runs from the remove-ad dialog to task two, then to task three directly or through the
 * first-task dialog, and from task three to the caller's listener directly or through the
 * last-task dialog. Every flow shares the static countDownTimer slot, and rewardFlag and
 * rewardState carry ad progress between callbacks.
 */
package app.ad.dialog;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.BannerAdCallback;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.blankj.utilcode.util.ToastUtils;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;

import app.main.core.common.listener.RewardSuccessListener;
import app.main.core.common.widget.LoadingDialog;
import app.main.core.common.widget.LoadingDialogFactory;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class AdDialogHelper {
    /**
     * Cleared just before each reward request and set true in the show callbacks. A close callback
     * grants nothing while it is false, so a close that arrives with no show since the last
     * request is ignored.
     */
    public static boolean rewardFlag;// true表示激励视频已开始播放
    /**
     * Set true just before the permission dialog is built and set false again as it dismisses.
     * While it is true, showPermissionDialog returns after its per-type check without building a
     * second dialog.
     */
    public static boolean permissionDialogShowing = false;//权限弹框弹出标志位 false表示当前没有弹框
    /**
     * playRewardVideo timeouts flip it: a timeout at 0 shows a retry toast and sets 1, and a
     * timeout at 1 grants the reward and sets 0. A shown ad leaves it as it is, so a 1 carries
     * over to the next timeout.
     */
    public static int rewardState = 0;// 4秒内未播放广告时为1，默认0
    /**
     * One slot shared by the 4-second ad fallback and the 5-second auto-claim countdowns. Each new
     * timer overwrites it without cancelling the previous one, and cancel calls made through
     * getCountDownTimer reach only the timer stored last.
     */
    public static CountDownTimer countDownTimer;

    /**
     * 添加底部banner一键通用
     */
    public static void showBannerAd(Activity activity, FrameLayout adBannerContainer, ImageView removeAdButton, String adStateKey) {
        // Any one of four gates skips the banner: ads switched off, review state, a VIP user, or
        // adStateKey stored as false. An unset key reads as true, so each screen shows its banner
        // until the user removes it there.
        if (!BFYMethod.isShowAdState() || BFYMethod.isReviewState() || ToastHelper.isVip() || !PrefsHelper.getBoolean(adStateKey, true))
            return;
        // The container is shown before the ad loads; the remove button stays as it is until the
        // library reports the banner through onShow.
        adBannerContainer.setVisibility(View.VISIBLE);
        // The library reports the banner appearing or closing here. Both callbacks switch the
        // container and the remove button together so the two stay in step.
        BannerAdCallback bannerAdCallback = new BannerAdCallback() {
            @Override
            public void onHide() {
                //banner关闭
                adBannerContainer.setVisibility(View.GONE);
                removeAdButton.setVisibility(View.GONE);
            }

            @Override
            public void onShow() {
                //banner弹出
                adBannerContainer.setVisibility(View.VISIBLE);
                removeAdButton.setVisibility(View.VISIBLE);
            }
        };
        // Storing false under adStateKey makes the gate above stop every later call that passes
        // the same key; the banner already on screen is only hidden.
        removeAdButton.setOnClickListener(view -> { // 关闭banner广告
            PrefsHelper.putBoolean(adStateKey, false);
            adBannerContainer.setVisibility(View.GONE);
            removeAdButton.setVisibility(View.GONE);
        });
        // The ad server and the adJson parameter are read from the library config on every call,
        // so a config change applies to the next banner requested.
        BFYAdMethod.showBannerAd(activity, true, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), adBannerContainer, bannerAdCallback);
    }

    /**
     * 激励视频一键通用
     */
    public static void showRewardVideo(Activity activity, RewardSuccessListener listener) {
        // Pure delegation: every task dialog's auto-claim and claim button pass through
        // playRewardVideo, with its timeout and rewardState rules.
        playRewardVideo(activity, listener);
    }

    /**
     * 弹框接入激励视频通用
     */
    public static void showRewardVideoForTask(Activity activity, RewardSuccessListener listener, int taskIndex) {
        // Uses the same loading dialog and 4-second fallback as playRewardVideo, but here a
        // timeout only dismisses the dialog and shows a retry toast; it never grants and never
        // touches rewardState. Show, close and error handling is in RewardAdCallback, which also
        // reports a show event chosen by taskIndex.
        LoadingDialog loadingDialog = LoadingDialogFactory.createLoadingDialog(activity, "加载中..");
        // The factory result is null-checked here and at every later use, so without a dialog the
        // flow still runs, just with nothing to show or dismiss.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // If the ad shows first, RewardShowRunnable cancels this timer through the shared slot.
        // Otherwise onFinish fires after 4000 ms, and the one-second ticks in between only log.
        countDownTimer = new CountDownTimer(4000, 1000) { //在播放广告前调用，4秒钟后判断是否有广告播放
            @Override
            public void onTick(long millisUntilFinished) {
                // millisUntilFinished / 1000 rounds down, so a tick at 3999 ms logs 3.
                Log.e("1910", "l: " + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                Toast.makeText(activity, activity.getString(R.string.try_again), Toast.LENGTH_SHORT).show();
            }
        };
        countDownTimer.start();
        // Cleared before the request so that a true left over from an earlier ad can't let this
        // ad's close callback grant without a show of its own.
        rewardFlag = false;
        // The callback holds the loading dialog and the listener, so it can close the dialog on
        // show and grant on a complete close.
        BFYAdMethod.showRewardVideoAd(activity, true, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), new RewardAdCallback(activity, taskIndex, loadingDialog, listener));
    }

    /**
     * Reached from the task-two close icon. With rewardClaimed false, the close icon is hidden and
     * a 5-second countdown plays a reward video on its own. On success the dialog closes and task
     * three opens with the same rewardClaimed and listener.
     */
    public static void showFirstTaskDialog(Activity activity, boolean rewardClaimed, RewardSuccessListener listener) {
        // Touch outside and the back key are both disabled, as in every dialog here, so the user
        // leaves only through the dialog's own views.
        AnyLayer.with(activity)
                .contentView(R.layout.dialog_task_first_last)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(activity.getResources().getColor(R.color.dialog_bg))
                .gravity(Gravity.CENTER)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createAlphaInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createAlphaOutAnim(target);
                    }
                })
                .bindData(layer -> {
                    TextView textView = layer.getView(R.id.tv_sure_title);
                    ImageView ivClose = layer.getView(R.id.iv_data_error_close);
                    if (!rewardClaimed) {
                        //初次显示弹出显示广告 点关闭或者广告播放完自动显示下一个弹框
                        ivClose.setVisibility(View.GONE);
                        // Clearing the compound drawables removes any icon set on the title in the
                        // layout, leaving only the countdown text.
                        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                        textView.setText("5s后自动领取");
                        // Stored in the shared slot so the claim button can cancel it. Each tick
                        // rewrites the label with whole seconds by integer division; for example,
                        // 2500 ms left shows 2s. onFinish then plays the video without a click.
                        countDownTimer = new CountDownTimer(5000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                textView.setText(millisUntilFinished / 1000 + "s后自动领取");
                            }

                            @Override
                            public void onFinish() {
                                // On this auto path the dialog is dismissed before task three
                                // opens; the button path opens task three first.
                                showRewardVideo(activity, () -> {
                                    layer.dismiss();
                                    showTaskThreeDialog(activity, rewardClaimed, listener);
                                });
                            }
                        };
                        countDownTimer.start();
                    } else {
                        // In the claimed branch the close icon stays visible and no timer starts,
                        // so the dialog waits for a click.
                        textView.setText("完成第二个任务");
                    }
                })
                .onClick(R.id.btn_get_pro, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer layer, View target) {
                        // Cancels the timer in the shared slot, which is the auto-claim countdown
                        // when this dialog started it, so the countdown can't start a second video
                        // after this click.
                        if (getCountDownTimer() != null) {
                            getCountDownTimer().cancel();
                        }
                        showRewardVideo(activity, () -> {
                            showTaskThreeDialog(activity, rewardClaimed, listener);
                            layer.dismiss();
                        });
                    }
                })
                .onClickToDismiss(R.id.iv_data_error_close)
                .show();
    }

    /**
     * Returns without a dialog when ads are off or in review state; unlike the banner, it does not
     * check VIP status.
     */
    public static void showRemoveAdDialog(Activity activity, RewardSuccessListener listener) {
        // 新的任务 移除广告弹框 初次显示弹出显示广告 点关闭或者广告播放完自动显示下一个弹框
        if (!BFYMethod.isShowAdState() || BFYMethod.isReviewState())
            return;
        // Fixed at true, so the bind step never hides the close icon or clears the button
        // drawables; close, not-now and remove all stay available.
        boolean rewardClaimed = true;
        AnyLayer.with(activity)
                .contentView(R.layout.dialog_remove_ad)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(activity.getResources().getColor(R.color.color_000000_80))
                .gravity(Gravity.CENTER)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createAlphaInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createAlphaOutAnim(target);
                    }
                })
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer layer) {
                        ImageView ivClose = layer.getView(R.id.iv_close);
                        TextView tvOpen = layer.getView(R.id.tv_button);
                        if (!rewardClaimed) {
                            ivClose.setVisibility(View.GONE);
                            tvOpen.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                        }
                    }
                })
                .onClick(R.id.rtl_remove_ad, (layer, v) -> {
                    // Calls playRewardVideo directly. Task two opens with rewardClaimed true, so
                    // its binder starts no countdown, and this layer is dismissed only after task
                    // two is shown.
                    playRewardVideo(activity, () -> {
                        showTaskTwoDialog(activity, true, listener);
                        layer.dismiss();
                    });
                })
                .onClick(R.id.tv_no_use, (layer, v) -> layer.dismiss())
                .onClick(R.id.iv_close, (layer, v) -> layer.dismiss())
                .show();
    }

    /**
     * End of the chain, reached from the task-three close icon. It mirrors the first-task dialog,
     * but both the auto-claim and the claim button finish by calling listener.onRewardSuccessShow
     * instead of opening another dialog.
     */
    public static void showLastTaskDialog(Activity activity, boolean rewardClaimed, RewardSuccessListener listener) {
        AnyLayer.with(activity)
                .contentView(R.layout.dialog_task_last)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(activity.getResources().getColor(R.color.color_000000_80))
                .gravity(Gravity.CENTER)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createAlphaInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createAlphaOutAnim(target);
                    }
                })
                .bindData(layer -> {
                    TextView textView = layer.getView(R.id.tv_sure_title);
                    ImageView ivClose = layer.getView(R.id.iv_data_error_close);
                    if (!rewardClaimed) {
                        //初次显示弹出显示广告 点关闭或者广告播放完自动显示下一个弹框
                        ivClose.setVisibility(View.GONE);
                        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                        textView.setText("5s后自动领取");
                        // Same 5-second auto-claim as the first-task dialog, stored in the shared
                        // slot so the claim button can cancel it; when it ends, the video plays
                        // without a click.
                        countDownTimer = new CountDownTimer(5000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                textView.setText(millisUntilFinished / 1000 + "s后自动领取");
                            }

                            @Override
                            public void onFinish() {
                                // Here the layer is dismissed before the listener runs; on the
                                // button path the listener runs first.
                                showRewardVideo(activity, () -> {
                                    layer.dismiss();
                                    listener.onRewardSuccessShow();
                                });
                            }
                        };
                        countDownTimer.start();
                    } else {
                        // The claimed branch only changes the title; the close icon stays and no
                        // timer starts.
                        textView.setText("完成最后一个任务");
                    }
                })
                .onClick(R.id.btn_get_pro, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer layer, View target) {
                        // Stops the auto-claim countdown so it can't play a second video after
                        // this click.
                        if (getCountDownTimer() != null) {
                            getCountDownTimer().cancel();
                        }
                        showRewardVideo(activity, () -> {
                            listener.onRewardSuccessShow();
                            layer.dismiss();
                        });
                    }
                })
                .onClickToDismiss(R.id.iv_data_error_close)
                .show();
    }

    /**
     * activity未结束时显示移除广告弹框
     */
    public static void showRemoveAdDialogIfAlive(Activity activity, RewardSuccessListener listener) {
        // Returns without showing anything once the activity is finishing; otherwise it behaves as
        // showRemoveAdDialog, including its ad-state gate.
        if (activity.isFinishing()) return;
        showRemoveAdDialog(activity, listener);
    }

    /**
     * Middle of the chain. CountdownBinder starts the 5-second auto-claim when rewardClaimed is
     * false and puts its timer in the shared slot. The close icon leads to the first-task dialog
     * and the claim button to task three, and each cancels that timer first.
     */
    public static void showTaskTwoDialog(Activity activity, boolean rewardClaimed, RewardSuccessListener listener) {
        AnyLayer.with(activity)
                .contentView(R.layout.dialog_task_two)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(activity.getResources().getColor(R.color.color_000000_80))
                .gravity(Gravity.CENTER)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createAlphaInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createAlphaOutAnim(target);
                    }
                })
                .bindData(new CountdownBinder(rewardClaimed, activity, listener))
                .onClickToDismiss(R.id.iv_data_error_close, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer layer, View target) { //关闭按钮对应监听
                        // Without this cancel, the countdown keeps running after the layer closes
                        // and its onFinish plays a video over the first-task dialog.
                        if (getCountDownTimer() != null) {
                            getCountDownTimer().cancel();
                        }
                        showFirstTaskDialog(activity, rewardClaimed, listener);
                    }
                })
                .onClick(R.id.btn_get_pro, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer layer, View target) {
                        if (getCountDownTimer() != null) {
                            getCountDownTimer().cancel();
                        }
                        // Task three is shown before this layer is dismissed.
                        showRewardVideo(activity, () -> {
                            showTaskThreeDialog(activity, rewardClaimed, listener);
                            layer.dismiss();
                        });
                    }
                })
                .show();
    }

    /**
     * 播放激励视频
     * 监听反馈假如播放的广告中点击的取消按钮，就不获取奖励
     */
    public static void playRewardVideo(Activity activity, RewardSuccessListener listener) {
        // Shows a loading dialog and a 4-second fallback timer before requesting the ad. The
        // reward comes either from a completed ad or, through rewardState, on every second timeout
        // without a shown ad, never both: timeoutRewarded keeps an ad shown late from granting too.
        final boolean[] timeoutRewarded = {false};
        LoadingDialog loadingDialog = LoadingDialogFactory.createLoadingDialog(activity, "加载中..");
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // Overwrites the shared slot; the show callback cancels whatever the slot holds when the
        // ad appears.
        countDownTimer = new CountDownTimer(4000, 1000) { //在播放广告前调用，4秒钟后判断是否有广告播放
            @Override
            public void onTick(long millisUntilFinished) {
                Log.e("1910", "l: " + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Trace from rewardState 0: the first timed-out call toasts and sets 1. The next
                // timed-out call finds 1, resets it to 0, marks timeoutRewarded and grants at
                // once.
                if (getRewardState() == 1) {
                    setRewardState(0);
                    timeoutRewarded[0] = true;
                    listener.onRewardSuccessShow();
                } else {
                    Toast.makeText(activity, activity.getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                    setRewardState(1);
                }
            }
        };
        countDownTimer.start();
        // Cleared after the timer starts and before the request, so only a show reported for this
        // request can make the close callback grant.
        rewardFlag = false;
        BFYAdMethod.showRewardVideoAd(activity, true, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), new RewardVideoAdCallBack() {

            @Override
            //当广告打开后回调
            public void onShowRewardVideo(boolean shown) {
                // Marks the ad as shown. The cancel and dismiss are posted with runOnUiThread so
                // they run on the main thread, where the timer and dialog live.
                setRewardFlag(true);
                activity.runOnUiThread(new Runnable() { //activity主线程中执行
                    @Override
                    public void run() {
                        // Reads the shared slot, so it stops this call's fallback only while no
                        // newer timer has replaced it. Once the fallback is stopped, neither the
                        // retry toast nor a timeout grant follows.
                        getCountDownTimer().cancel();
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });
            }

            //广告关闭后回调
            @Override
            public void onCloseRewardVideo(boolean isComplete) {
                // A close without a prior show, or after the timeout granted, grants nothing. An
                // incomplete view only shows a toast.
                if (getRewardFlag() && !timeoutRewarded[0]) {
                    if (isComplete) {
                        listener.onRewardSuccessShow();
                    } else {
                        ToastHelper.showToast(activity, "未看完，不能获得奖励！");
                    }
                }
            }

            //当广告发送错误信息回调
            @Override
            public void onErrorRewardVideo(boolean isError, String platform, int code, boolean isLoadError) {

            }

            // Neither this method nor onErrorRewardVideo does anything. A failed load is therefore
            // handled only by the 4-second timeout, and grants come only from the close or timeout
            // paths.
            @Override
            public void onGetReward(boolean isAward, int amount, String type, int rewardTotal, String errorMsg) {

            }
        });
    }

    /**
     * Reached from task two or the first-task dialog. ThreeTaskBinder starts the 5-second
     * auto-claim when rewardClaimed is false, and that countdown ends in the listener. The close
     * icon cancels the shared timer and opens the last-task dialog, while the claim button cancels
     * it and plays a video that ends in the listener.
     */
    public static void showTaskThreeDialog(Activity activity, boolean rewardClaimed, RewardSuccessListener listener) {
        AnyLayer.with(activity)
                .contentView(R.layout.dialog_task_three)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(activity.getResources().getColor(R.color.color_000000_80))
                .gravity(Gravity.CENTER)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createAlphaInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createAlphaOutAnim(target);
                    }
                })
                .bindData(new ThreeTaskBinder(rewardClaimed, activity, listener))
                .onClickToDismiss(R.id.iv_data_error_close, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer layer, View target) {
                        // Stops the auto-claim so it can't play a video over the last-task dialog.
                        if (getCountDownTimer() != null) {
                            getCountDownTimer().cancel();
                        }
                        showLastTaskDialog(activity, rewardClaimed, listener);
                    }
                })
                .onClick(R.id.btn_get_pro, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer layer, View target) {
                        if (getCountDownTimer() != null) {
                            getCountDownTimer().cancel();
                        }
                        // The listener runs before this layer is dismissed.
                        showRewardVideo(activity, () -> {
                            listener.onRewardSuccessShow();
                            layer.dismiss();

                        });
                    }
                })
                .show();
    }

    /**
     * type picks one of 16 cases, 0 to 15, each with its own stored flag. Once a type's flag is
     * true, the dialog is not shown again for it and the call only toasts a hint to use system
     * settings. A type outside 0 to 15 skips the check, shows the default text and records
     * nothing.
     */
    @SuppressLint("SetTextI18n")
    public static void showPermissionDialog(BaseActivity activity, int type, PermissionListener listener) {
        // Example: type 4 with apk_permission unset reads false and falls through to the dialog.
        // After either button, the flag is stored true, so the next type-4 call only toasts the
        // WIFI hint.
        switch (type) {
            case 0:
                if (PrefsHelper.getBoolean("is_splash_phone", false)) {
                    ToastUtils.showShort("请到系统设置中开启相关权限！");
                    return;
                }
                break;
            case 1:
                if (PrefsHelper.getBoolean("is_home_location", false)) {
                    ToastUtils.showShort("请到系统设置中开启相关权限！");
                    return;
                }
                break;
            case 2:
                if (PrefsHelper.getBoolean("is_Shard_Activity", false)) {
                    ToastUtils.showShort("请到系统设置中开启相关权限！");
                    return;
                }
                break;
            case 3:
                if (PrefsHelper.getBoolean("is_Shard_Activity1", false)) {
                    ToastUtils.showShort("请到系统设置中开启相关权限！");
                    return;
                }
                break;
            case 4:
                if (PrefsHelper.getBoolean("apk_permission", false)) {
                    ToastUtils.showShort("请到系统设置中开启WIFI！");
                    return;
                }
                break;
            case 5:
                if (PrefsHelper.getBoolean("is_SettingFragment", false)) {
                    ToastUtils.showShort("请到系统设置中开启定位服务！");
                    return;
                }
                break;
            case 6:
                if (PrefsHelper.getBoolean("is_WallPaperActivity", false)) {
                    ToastUtils.showShort("请到系统设置断开网络！");
                    return;
                }
                break;
            case 7:
                if (PrefsHelper.getBoolean("CutDiagramFragment", false)) {
                    ToastUtils.showShort("请到系统设置中开启WIFI！");
                    return;
                }
                break;
            case 8:
                if (PrefsHelper.getBoolean("CropActivity", false)) {
                    ToastUtils.showShort("请到系统设置中开启相关权限！");
                    return;
                }
                break;
            case 9:
                if (PrefsHelper.getBoolean("CutDiagramFragment1", false)) {
                    ToastUtils.showShort("请到系统设置中开启相关权限！");
                    return;
                }
                break;
            case 10:
                if (PrefsHelper.getBoolean("CropActivity1", false)) {
                    ToastUtils.showShort("请到系统设置中开启相关权限！");
                    return;
                }
                break;
            case 11:
                if (PrefsHelper.getBoolean("CropActivity2", false)) {
                    ToastUtils.showShort("请到系统设置中开启相关权限！");
                    return;
                }
                break;
            case 12:
                if (PrefsHelper.getBoolean("CropActivity3", false)) {
                    ToastUtils.showShort("请到系统设置中开启相关权限！");
                    return;
                }
                break;
            case 13:
                if (PrefsHelper.getBoolean("CropActivity4", false)) {
                    ToastUtils.showShort("请到系统设置中开启相关权限！");
                    return;
                }
                break;
            case 14:
                if (PrefsHelper.getBoolean("CropActivity5", false)) {
                    ToastUtils.showShort("请到系统设置中开启相关权限！");
                    return;
                }
                break;
            case 15:
                if (PrefsHelper.getBoolean("CropActivity6", false)) {
                    ToastUtils.showShort("请到系统设置中开启相关权限！");
                    return;
                }
                break;

        }
        // Checked after the per-type gate, so a type already answered still gets its toast. The
        // flag is set before show, so another call made while this dialog is up returns early.
        if (permissionDialogShowing) return;
        permissionDialogShowing = true;
        AnyLayer.with(activity)
                .contentView(R.layout.dialog_permission)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(activity.getResources().getColor(R.color.color_000000_60))
                .gravity(Gravity.CENTER)
                .onLayerDismissListener(new LayerManager.OnLayerDismissListener() {
                    // The flag is cleared when dismissing starts and again when dismissal ends, so
                    // a new permission dialog can be requested while this one is still fading out.
                    @Override
                    public void onDismissed(AnyLayer anyLayer) {
                        permissionDialogShowing = false;
                    }

                    @Override
                    public void onDismissing(AnyLayer anyLayer) {
                        permissionDialogShowing = false;
                    }
                })
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createAlphaInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createAlphaOutAnim(target);
                    }
                })
                .bindData(layer -> {
                    TextView tvContent = layer.getView(R.id.tvContent);
                    // Several types share a text: 2 and 3, 4 and 7, 8 to 10, and 11, 12 and 14.
                    // Type 15 and any unknown type use the default.
                    switch (type) {
                        case 0:
                            //闪屏
                            tvContent.setText("存储权限：" +
                                    "用于图片存储及上传、个人设置信息缓存读写、系统及日志文件创建。如您拒绝授权，一些必要的信息与文件将无法在设备上保存，您的使用体验将显著降低，但这不影响您继续使用。\n\n" +
                                    "读取电话状态权限：用于综合判断检测及防范安全事件、诈骗检测、存档和备份。将会读取您的个人常用设备信息（IMEI/Mac/android ID/IDFA/OPENUDID/GUID/SIM 卡 IMSI 信息/设备硬件序列号/已安装应用列表）；如您拒绝授权，检测出存在或疑似存在安全风险时，我们无法使用相关信息进行安全验证与风险排除，但这不影响您的继续使用；\n");
                            break;
                        case 1:
                            //首页
                            tvContent.setText("存储权限：用于存储图片资源！");
                            break;
                        case 2:
                        case 3:
                            tvContent.setText("位置状态权限：用于获取WiFi信息，如您拒绝授权，将获取不到WiFi详细信息，但这不影响您继续使用!");
                            break;
                        case 4:
                        case 7:
                            //开关wifi
                            tvContent.setText("允许改变WIFI状态权限：用于打开WIFI！");
                            break;
                        case 5:
                            //位置
                            tvContent.setText("定位服务：用于获取附近的WIFI信息！");
                            break;
                        case 6:
                            //联网
                            tvContent.setText("WIFI权限：允许开启或关闭WIFI！");
                            break;
                        case 8:
                        case 9:
                        case 10:
                            tvContent.setText("通知监听权限：用于监听手机中的来电、短信等信息的接收！");
                            break;
                        case 11:
                        case 12:
                        case 14:
                            tvContent.setText("修改系统设置权限：用于修改设置来电铃声,设置震动状态！");
                            break;
                        case 13:
                            //录视频
                            tvContent.setText("录音权限：用于拍摄视频！\n" +
                                    "存储权限：用于存储拍摄的视频！\n" +
                                    "相机权限：用于拍摄视频！");
                            break;
                        default:
                            tvContent.setText("存储权限：用于保存下载的MP3文件！");
                            break;
                    }
                })
                .onClick(new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer layer, View target) {
                        // Both buttons store the same flag and differ only in which listener
                        // method runs. The listener is called before the layer is dismissed and
                        // before the flag is written.
                        listener.onAllow();
                        layer.dismiss();
                        switch (type) {
                            case 0:
                                // Besides its own flag, type 0 also stores isFirst_show as false.
                                PrefsHelper.putBoolean("isFirst_show", false);
                                PrefsHelper.putBoolean("is_splash_phone", true);
                                break;
                            case 1:
                                PrefsHelper.putBoolean("is_home_location", true);
                                break;
                            case 2:
                                PrefsHelper.putBoolean("is_Shard_Activity", true);
                                break;
                            case 3:
                                PrefsHelper.putBoolean("is_Shard_Activity1", true);
                                break;
                            case 4:
                                PrefsHelper.putBoolean("apk_permission", true);
                                break;
                            case 5:
                                PrefsHelper.putBoolean("is_SettingFragment", true);
                                break;
                            case 6:
                                PrefsHelper.putBoolean("is_WallPaperActivity", true);
                                break;
                            case 7:
                                PrefsHelper.putBoolean("CutDiagramFragment", true);
                                break;
                            case 8:
                                PrefsHelper.putBoolean("CropActivity", true);
                                break;
                            case 9:
                                PrefsHelper.putBoolean("CutDiagramFragment1", true);
                                break;
                            case 10:
                                PrefsHelper.putBoolean("CropActivity1", true);
                                break;
                            case 11:
                                PrefsHelper.putBoolean("CropActivity2", true);
                                break;
                            case 12:
                                PrefsHelper.putBoolean("CropActivity3", true);
                                break;
                            case 13:
                                PrefsHelper.putBoolean("CropActivity4", true);
                                break;
                            case 14:
                                PrefsHelper.putBoolean("CropActivity5", true);
                                break;
                            case 15:
                                PrefsHelper.putBoolean("CropActivity6", true);
                                break;
                        }
                    }
                }, R.id.btn_know)
                .onClick(new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer layer, View target) {
                        // Because deny records the flag too, a refusal also ends the dialog for
                        // this type.
                        listener.onDeny();
                        layer.dismiss();
                        switch (type) {
                            case 0:
                                PrefsHelper.putBoolean("isFirst_show", false);
                                PrefsHelper.putBoolean("is_splash_phone", true);
                                break;
                            case 1:
                                PrefsHelper.putBoolean("is_home_location", true);
                                break;
                            case 2:
                                PrefsHelper.putBoolean("is_Shard_Activity", true);
                                break;
                            case 3:
                                PrefsHelper.putBoolean("is_Shard_Activity1", true);
                                break;
                            case 4:
                                PrefsHelper.putBoolean("apk_permission", true);
                                break;
                            case 5:
                                PrefsHelper.putBoolean("is_SettingFragment", true);
                                break;
                            case 6:
                                PrefsHelper.putBoolean("is_WallPaperActivity", true);
                                break;
                            case 7:
                                PrefsHelper.putBoolean("CutDiagramFragment", true);
                                break;
                            case 8:
                                PrefsHelper.putBoolean("CropActivity", true);
                                break;
                            case 9:
                                PrefsHelper.putBoolean("CutDiagramFragment1", true);
                                break;
                            case 10:
                                PrefsHelper.putBoolean("CropActivity1", true);
                                break;
                            case 11:
                                PrefsHelper.putBoolean("CropActivity2", true);
                                break;
                            case 12:
                                PrefsHelper.putBoolean("CropActivity3", true);
                                break;
                            case 13:
                                PrefsHelper.putBoolean("CropActivity4", true);
                                break;
                            case 14:
                                PrefsHelper.putBoolean("CropActivity5", true);
                                break;
                            case 15:
                                PrefsHelper.putBoolean("CropActivity6", true);
                                break;
                        }
                    }
                }, R.id.btn_not_now)
                .show();
    }

    /**
     * Null until some flow stores a timer; the dialog click handlers check for null before
     * cancelling.
     */
    public static CountDownTimer getCountDownTimer() {
        return countDownTimer;
    }

    /**
     * Replaces the slot without cancelling the previous timer and returns the timer passed in; the
     * binders start it through getCountDownTimer right after.
     */
    public static CountDownTimer setCountDownTimer(CountDownTimer countDownTimer) {
        AdDialogHelper.countDownTimer = countDownTimer;
        return countDownTimer;
    }

    public static boolean getRewardFlag() {
        return rewardFlag;
    }

    /**
     * Returns the value just stored, as setRewardState does.
     */
    public static boolean setRewardFlag(boolean inRewardFlag) {
        rewardFlag = inRewardFlag;
        return rewardFlag;
    }

    public static int getRewardState() {
        return rewardState;
    }

    public static int setRewardState(int reward) {
        rewardState = reward;
        return rewardState;
    }
}
