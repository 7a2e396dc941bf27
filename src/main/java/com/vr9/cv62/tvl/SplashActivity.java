/*
 * Runs the launch screen: on early runs it shows a consent dialog, then requests the storage and
 * phone-state permissions, then loads a splash ad and moves on to MainActivity. Two stored values
 * decide the path: the "version" int in PrefsHelper decides whether the dialog appears, and the
 * "PhoneState" boolean decides whether analytics starts. Control goes from initView to the dialog,
 * then checkPermissions and requestPermissionsIfNeeded, then optionally the system dialog and
 * onRequestPermissionsResult, then loadSplashAd, which ends in an AdCountDownTimer or a delayed
 * launchMainActivity. The static helpers let other classes reach these steps and the timer from
 * outside.
 */
package com.vr9.cv62.tvl;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bfy.adlibrary.BFYAdMethod;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseActivity;

import app.common.base.core.ActivityStack;
import app.common.base.core.ChannelHelper;
import app.module.base.core.AdCountDownTimer;
import app.module.base.core.util.PermissionHelper;
import app.module.base.core.util.PermissionResultListener;
import app.ad.dialog.PrefsHelper;

/**
 * Function：开屏页面
 */
public class SplashActivity extends BaseActivity {

    /**
     * Set inside the loadSplashAd callback or through setCountDownTimer, and read back through
     * getCountDownTimer.
     */
    public CountDownTimer countDownTimer;
    /**
     * Also serves as the bound-view check in onRequestPermissionsResult.
     */
    @BindView(R.id.splash_container)
    public ViewGroup container;
    // 需要申请的权限
    public final String[] permissions={
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    @Override
    public int getLayout() {
        return R.layout.activity_splash_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Swipe-back is turned off so the splash cannot be dismissed by a gesture.
        getSwipeBackLayout().setEnableGesture(false);

        // When the stored value is already 8, the consent dialog and the permission request are
        // both skipped.
        if (PrefsHelper.getInt("version", 0) == 8) {//已记录版本号8时直接加载开屏

            loadSplashAd();
        } else {
            PermissionHelper.showPermissionDialog(this, new PermissionResultListener() {
                @Override
                public void onGranted() {

                    if (PrefsHelper.getInt("version", 0) == 0) {
                        //首次进入时在此初始化第三方SDK
                        App.getInstance().initThirdPartySdks();

                    }
                    PrefsHelper.putInt("version", 8);//应用版本号
                    checkPermissions(SplashActivity.this);

                }

                @Override
                public void onDenied() {

                    // Declining the dialog closes the splash screen without going further.
                    finish();
                }
            });
        }

    }

    /**
     * 友盟统计初始化
     */
    public void initAnalytics() {

        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setProcessEvent(true);
    }

    /**
     * Static accessors that work on a given SplashActivity, so callers outside the instance can
     * set or read its timer and drive the permission and launch steps.
     */
    public static CountDownTimer setCountDownTimer(SplashActivity activity, CountDownTimer countDownTimer) {
        activity.countDownTimer = countDownTimer;
        return countDownTimer;
    }

    public static void checkPermissions(SplashActivity activity) {
        activity.requestPermissionsIfNeeded();
    }

    public static void openMainActivity(SplashActivity activity) {
        activity.launchMainActivity();
    }

    public static CountDownTimer getCountDownTimer(SplashActivity activity) {
        return activity.countDownTimer;
    }

    /**
     * {@link SplashActivity#onRequestPermissionsResult(int, String[], int[])}
     */
    public final void requestPermissionsIfNeeded() {

        // When the helper reports the permissions as not held, the system dialog is shown with
        // code 1315 and the flow resumes in onRequestPermissionsResult. Otherwise the phone-state
        // grant is recorded and the ad loads at once.
        if (!PermissionHelper.hasPermissions(this, permissions)){

            ActivityCompat.requestPermissions(this, permissions, 1315);
        } else {
            PrefsHelper.putBoolean("PhoneState", true);
            loadSplashAd();
        }
    }

    public final void loadSplashAd() {
        // Analytics starts only once the phone-state grant has been recorded, and the same flag is
        // passed on to the library.
        if (PrefsHelper.getBoolean("PhoneState", false)){
            initAnalytics();
        }
        BFYMethod.setPhoneState(PrefsHelper.getBoolean("PhoneState", false));
        BFYAdMethod.IsShowDownloadTypePopup("on");
        // The first callback sets up the ad SDK with the result from the library. The second
        // callback picks the path: when is is false and ads are enabled, a timer of 1000 * 10 =
        // 10000 ms with 500 ms ticks handles the ad. Otherwise MainActivity opens after 1500 ms.
        BFYMethod.splashReportStatistical(this, result -> BFYAdMethod.initAd(App.getInstance(), ChannelHelper.getChannel(), false, result, false),
                (is, adId, adType) -> {
            if (!is && BFYMethod.isShowAdState()) {
                countDownTimer = new AdCountDownTimer(SplashActivity.this, 1000 * 10, 500, adId, adType);//总时长,间隔
                countDownTimer.start();
            } else {
                //延迟1.5秒进入主页
                new Handler().postDelayed(SplashActivity.this::launchMainActivity, 1500);
            }
        });
    }

    /**
     * 启动MainActivity
     */
    public final void launchMainActivity() {
        // Guards against launching twice when launchMainActivity is reached more than once, for
        // example from both the timer and the delayed handler.
        if (ActivityStack.getTopActivity() instanceof MainActivity) {//栈顶已是MainActivity时不再跳转
            return;
        }
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and home key events are consumed here, so these keys do not leave the splash
        // screen.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_HOME:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * {@link SplashActivity#requestPermissionsIfNeeded()}
     * {@link ActivityCompat#requestPermissions(android.app.Activity, String[], int)}
     * 对打开权限的回调
     * @param requestCode 请求码
     * @param permissions 权限
     * @param grantResults 授权结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A null container means the views were never bound, so the permission result is ignored.
        if (container == null) {
            return;
        }

        // The ad loads whether or not the permissions were granted. Only a phone-state grant sets
        // "PhoneState" to true, and nothing here resets it to false.
        if (permissions.length != 0 && requestCode == 1315) {//1315为权限请求码
            if (ContextCompat.checkSelfPermission(SplashActivity.this,
                    Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                PrefsHelper.putBoolean("PhoneState", true);
            }
            loadSplashAd();

        }
    }
}
