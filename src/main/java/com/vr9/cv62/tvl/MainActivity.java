/*
 * Hosts four tab fragments in the R.id.tb container and swaps between them by hiding the current
 * one and then showing or adding the chosen one, with currentTab tracking which list index is
 * visible. initView builds the tab list, registers a WiFi broadcast receiver that onDestroy
 * unregisters, and may open the ad dialog. onResume then makes this activity the WiFi state
 * listener, so onWifiEnabled can forward changes to the home and network-security fragments. After
 * the ad dialog's callback, onDataReady runs a timed tips panel animation, hides the panel and
 * tells both fragments to refresh. Update state from remote config decides whether the red point
 * or the new-update marker is shown.
 */
package com.vr9.cv62.tvl;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.fadai.particlesmasher.ParticleSmasher;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.fragment.CyberSecurityFragment;
import com.vr9.cv62.tvl.fragment.HomeFragment;
import com.vr9.cv62.tvl.fragment.SettingFragment;
import com.vr9.cv62.tvl.fragment.WeeklyFragment;
import com.vr9.cv62.tvl.wifi.WiFiManager;

import lib.particle.anim.SmashAnimator;
import lib.explosion.anim.ExplosionAnimator;
import app.main.core.common.listener.RewardSuccessListener;
import app.ad.dialog.PrefsHelper;
import app.ad.dialog.ToastHelper;
import app.ad.dialog.AdDialogHelper;
import lib.common.core.base.callback.WifiStateListener;

import java.util.ArrayList;

/**
 * 首页
 */
public class MainActivity extends BaseActivity implements WifiStateListener {

    @BindView(R.id.rbt_main_home)
    public RadioButton rbt_main_home;

    @BindView(R.id.rbt_main_specification)
    public RadioButton rbt_main_specification;

    @BindView(R.id.rbt_main_history)
    public RadioButton rbt_main_history;

    @BindView(R.id.rbt_main_weekly)
    public RadioButton rbt_main_weekly;

    @BindView(R.id.iv_oval_home)
    public ImageView iv_oval_home;

    @BindView(R.id.iv_oval_cyber)
    public ImageView iv_oval_cyber;

    @BindView(R.id.cl_show_ad_over_tips)
    public ConstraintLayout cl_show_ad_over_tips;
    @BindView(R.id.ll_tips)
    public LinearLayout ll_tips;
    @BindView(R.id.iv_tips)
    public ImageView iv_tips;

    @BindView(R.id.iv_point)
    public ImageView iv_point;

    @BindView(R.id.iv_new_update)
    public ImageView iv_new_update;

    /**
     * The four fragments are created with the activity and kept for its whole life.
     * createFragmentList puts them in the order home, network security, weekly, settings, which
     * fixes the tab indices 0 to 3.
     */
    public HomeFragment homeFragment = new HomeFragment();

    public CyberSecurityFragment cyberSecurityFragment = new CyberSecurityFragment();

    public WeeklyFragment weeklyFragment = new WeeklyFragment();
    public SettingFragment settingFragment = new SettingFragment();
    /**
     * Index into fragments of the visible tab. It starts at 0, so setupFragments shows the home
     * fragment first, and switchTab hides the fragment at this index before moving on.
     */
    public int currentTab = 0;
    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    public void hideCyberIndicator() {
        iv_oval_cyber.setVisibility(View.GONE);
    }

    public void showCyberIndicator() {
        iv_oval_cyber.setVisibility(View.VISIBLE);
    }

    @Override
    public void initAnylayerShow() {
        super.initAnylayerShow();
        // Both versions are parsed as int, so a non-numeric value throws NumberFormatException. A
        // newer remote version marks the update; otherwise App.updateAvailable is cleared so
        // onResume may show the red point again.
        if (Integer.parseInt(BFYConfig.getUpdateVersion()) > Integer.parseInt(BFYConfig.getAppVersionCode()))
            markUpdateAvailable();
        else
            App.updateAvailable = false;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Edge-swipe back is turned off, so a swipe cannot close this tab screen.
        getSwipeBackLayout().setEnableGesture(false);
        // Must run before any switchTab call, because it sets fragments and fragmentManager, which
        // switchTab reads.
        setupFragments();//设置和初始化
        // wifiManager is also read by onResume and isWifiConnected, so both depend on this line
        // having run.
        wifiManager = WiFiManager.getInstance(getApplicationContext());
        wifiReceiver = new WiFiManager.WiFiNetworkBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        //监听wifi是开关变化的状态
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        //监听wifi连接状态广播,是否连接了一个有效route
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        //监听wifi连接状态广播
        intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        //监听wifi的连接状态即是否连上了一个有效无线路由,当前的连接挂起,连上,断开时的广播
        intentFilter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(wifiReceiver, intentFilter);
        // Either condition alone hides both bubble indicators: ads switched off, or review state
        // on.
        if (!BFYMethod.isShowAdState() || BFYMethod.isReviewState()) {//没有广告是没有气泡提示的
            hideCyberIndicator();
            hideHomeIndicator();
        }
        // "isPro" defaults to false, so a missing preference counts as non-VIP and the ad checks
        // below apply.
        if (!PrefsHelper.getBoolean("isPro",false)) {//不是VIP才显示广告

         // All three checks must pass: ads on, not in review, and ToastHelper.shouldSkipAd
         // returning false.
         if (BFYMethod.isShowAdState() && !BFYMethod.isReviewState() && !ToastHelper.shouldSkipAd())
            showAdIfNeeded();//刚启动显示广告
        }
        // Created after the possible ad dialog; the delayed callbacks that use particleSmasher
        // check it for null first.
        particleSmasher = new ParticleSmasher(this);
    }


    public void hideHomeIndicator() {
        iv_oval_home.setVisibility(View.GONE);
    }

    public void showHomeIndicator() {
        iv_oval_home.setVisibility(View.VISIBLE);
    }

    /**
     * 展示动画
     */
    public final void playTipsAnimation() {
        // Timeline: the panel appears and ll_tips scales from 30% to full size over 500 ms. At 100
        // ms the explosion starts on iv_tips. At about 1000 ms, 500 ms after the scale ends,
        // ll_tips is smashed if the panel is still visible.
        cl_show_ad_over_tips.setVisibility(View.VISIBLE);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(ll_tips, "scaleX", 0.3f, 1.0f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(ll_tips, "scaleY", 0.3f, 1.0f);
        animatorX.setDuration(500);
        animatorY.setDuration(500);
        AnimatorSet animatorSet = new AnimatorSet();//组合动画
        animatorSet.play(animatorX).with(animatorY);//设置动画
        animatorSet.start();

        new Handler().postDelayed(() -> {
            // Stops the delayed effect if the bindings have been cleared and the views set to
            // null.
            if (null == cl_show_ad_over_tips) return;
            int duration = 450;
            // The explosion lasts 450 ms, passed as the duration argument.
            ExplosionAnimator animatorUtil = new ExplosionAnimator(MainActivity.this, 130, R.drawable.circle_white_8, duration);
            // 炸开效果
            animatorUtil.setSmashRatio(0.2f, 0.35f);
            animatorUtil.setAlphaRatio(0.8f, 1.3f);
            animatorUtil.setSpeed(0.0001f, 90);
            animatorUtil.setDistortion(90f, 180f);
            animatorUtil.setInterpolator(200, new AccelerateInterpolator());
            animatorUtil.explode(iv_tips, 100);
        }, 100);

        // The listener is attached after start() but still receives the end event, because the 500
        // ms set only finishes after this method has returned.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                new Handler().postDelayed(() -> {
                    if (null == cl_show_ad_over_tips) return;
                    // Skips the smash when the panel was hidden before the 500 ms delay ran out.
                    if (cl_show_ad_over_tips.getVisibility() == View.VISIBLE && null != particleSmasher) {
                        SmashAnimator animatorUtil =
                                particleSmasher.with(ll_tips); //破碎效果
                        animatorUtil.setStyle(1);
                        animatorUtil.setHorizontalMultiple(1.3f);
                        animatorUtil.setVerticalMultiple(6);
                        animatorUtil.start();
                    }
                }, 500);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    public ParticleSmasher particleSmasher;

    /**
     * 展示广告的入口
     */
    public final void showAdIfNeeded() {
        // When AdDialogHelper invokes the callback, onDataReady starts the tips sequence that ends
        // in the fragment refresh.
        AdDialogHelper.showRemoveAdDialogIfAlive(this, () -> onDataReady(() -> {
        }));
    }

    /**
     * 展示提示，结束后通知首页和网络安全页
     */
    public void onDataReady(RewardSuccessListener rewardSuccessListener) {
        // Records the event through ToastHelper first. The home and network-security fragments are
        // notified only at the end of the roughly 3.3 s tips sequence.
        ToastHelper.logEvent(MainActivity.this, "009_.2.0.0_ad9");
        scheduleTipsHide(() -> {
            if (null != homeFragment)
                homeFragment.onRewardSuccess();
            if (null != cyberSecurityFragment)
                cyberSecurityFragment.refreshWifiState();
        });
    }

    @Override
    public void onWifiEnabled(boolean enabled) {
        Log.e("2007", "onWifiEnabled: " + enabled);
        // The same enabled flag goes to home's onWifiEnabled and to the network-security page's
        // showWifiDisconnected.
        if (null != homeFragment)
            homeFragment.onWifiEnabled(enabled);
        if (null != cyberSecurityFragment)
            cyberSecurityFragment.showWifiDisconnected(enabled);
    }

    public final void setupFragments() {
        // replace puts only the home fragment (currentTab 0) into the container. The others are
        // added by switchTab on their first visit, which is why switchTab checks isAdded.
        fragments = createFragmentList();
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = fragments.get(currentTab);
        transaction.replace(R.id.tb, fragment);
        transaction.commit();
        setTabChecked(true, false, false, false);
    }

    public FragmentManager fragmentManager;

    /**
     * fragment集合
     */
    public ArrayList<Fragment> fragments;

    /**
     * Sets all four buttons on every call, so only one shows as checked. The fourth flag drives
     * rbt_main_history, which onViewClicked checks for the settings tab.
     */
    public final void setTabChecked(boolean isFirst, boolean isSecond, boolean isThird, boolean isFourth) {
        rbt_main_home.setChecked(isFirst);
        rbt_main_specification.setChecked(isSecond);
        rbt_main_weekly.setChecked(isThird);
        rbt_main_history.setChecked(isFourth);
    }

    public ArrayList<Fragment> createFragmentList() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(homeFragment);
        fragments.add(cyberSecurityFragment);
        fragments.add(weeklyFragment);
        fragments.add(settingFragment);
        return fragments;
    }

    /**
     * 延时展示提示，3秒后隐藏并回调
     */
    public void scheduleTipsHide(RewardSuccessListener rewardSuccessListener) {
        // Timeline from the call: at 300 ms playTipsAnimation runs. At 3300 ms ll_tips is restored
        // with reShowView, the panel is made INVISIBLE and the listener is called. The listener is
        // called whether or not the view null checks pass.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MainActivity.runTipsAnimation(MainActivity.this);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (null != particleSmasher)
                            if (null != ll_tips)
                                particleSmasher.reShowView(ll_tips);//销毁
                        if (null != cl_show_ad_over_tips) {//隐藏面板
                            cl_show_ad_over_tips.setVisibility(View.INVISIBLE);
                            ll_tips.clearAnimation();
                        }
                        rewardSuccessListener.onRewardSuccessShow();
                    }
                }, 3000);
            }
        }, 300);
    }

    public WiFiManager wifiManager;
    public WiFiManager.WiFiNetworkBroadcastReceiver wifiReceiver;

    /**
     * Depends on initView having set wifiManager.
     */
    public boolean isWifiConnected() {
        return wifiManager.isConnected();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initView.
        unregisterReceiver(wifiReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: lastBackPressTime starts at 0, so the first press always shows the toast. A
            // second press 1500 ms later finishes the activity, while one 2500 ms later shows the
            // toast again and restarts the window.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(this, this.getResources().getString(R.string.press_exit_again), Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Returning true consumes the back key, so the default handling never closes the
            // screen on the first press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public long lastBackPressTime;


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to both fragments so each can act on the permissions it handles.
        if (null != homeFragment)
            homeFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (null != cyberSecurityFragment)
            cyberSecurityFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void refreshHomeFragment() {
        if (null != homeFragment)
            homeFragment.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so WiFi state changes reach this activity's onWifiEnabled and from
        // there the fragments.
        wifiManager.setWifiStateListener(this);
        if (null != settingFragment)
            settingFragment.updateView();//设置 setting的显示内容 布局
        // The red point is hidden when the stored "HomeFragment_point" value equals the remote
        // "PrivacyPolicy" parameter, or when an update is marked; otherwise it is shown. Both
        // values default to "0", so with neither set they match and the point stays hidden.
        if (PrefsHelper.getString("HomeFragment_point", "0").equals(BFYConfig.getOtherParamsForKey("PrivacyPolicy", "0")) || App.updateAvailable)
            iv_point.setVisibility(View.GONE);
        else
            iv_point.setVisibility(View.VISIBLE);
    }

    /**
     * 标记发布版本有更新
     */
    public final void markUpdateAvailable() {
        // Setting App.updateAvailable keeps onResume from showing the red point again while the
        // update marker is shown.
        App.updateAvailable = true;
        // The red point gives way to the update marker, so only the update marker is visible.
        iv_point.setVisibility(View.INVISIBLE);
        iv_new_update.setVisibility(View.VISIBLE);
    }


    @OnClick({R.id.rl_main_beats, R.id.rl_main_rhythm, R.id.rl_main_setting, R.id.rl_main_weekly})
    public void onViewClicked(View view) {
        // Each case switches the fragment, checks the matching button and sets currentTab; the
        // assignment repeats what switchTab already did. Taps on rhythm, weekly and setting also
        // record an event, while the home tap does not.
        switch (view.getId()) {
            case R.id.rl_main_beats:
                switchTab(0);
                setTabChecked(true, false, false, false);
                currentTab = 0;
                break;
            case R.id.rl_main_rhythm:
                ToastHelper.logEvent(MainActivity.this, "014_.2.0.0_function2");
                switchTab(1);
                setTabChecked(false, true, false, false);
                currentTab = 1;
                break;
            case R.id.rl_main_weekly:
                ToastHelper.logEvent(MainActivity.this, "016_.2.0.0_function4");
                switchTab(2);
                setTabChecked(false, false, true, false);
                currentTab = 2;
                break;
            case R.id.rl_main_setting:
                ToastHelper.logEvent(MainActivity.this, "017_.2.0.0_function5");
                switchTab(3);
                setTabChecked(false, false, false, true);
                currentTab = 3;
                break;
        }
    }

    public void backToHomeTab() {
        // Does nothing when home is already showing, which avoids a hide-and-show transaction on
        // the same fragment.
        if (currentTab != 0) {
            switchTab(0);
            setTabChecked(true, false, false, false);
            currentTab = 0;
        }
    }

    /**
     * @param index 切换页签
     */
    public final void switchTab(int index) {
        // Hides the fragment at currentTab, then shows the target if it was added before, or adds
        // it to R.id.tb on its first visit. Hidden fragments keep their views and state.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment targetFragment = fragments.get(index);
        if (targetFragment.isAdded()) {
            transaction
                    .hide(fragments.get(currentTab))
                    .show(targetFragment);
        } else {
            transaction
                    .hide(fragments.get(currentTab))
                    .add(R.id.tb, targetFragment);
        }
        // commitAllowingStateLoss lets the switch go through even after the activity's state has
        // been saved, instead of throwing.
        transaction.commitAllowingStateLoss();
        currentTab = index;
    }

    public static ParticleSmasher getParticleSmasher(MainActivity mainActivity) {
        return mainActivity.particleSmasher;
    }

    /**
     * Static entry point that scheduleTipsHide's anonymous Runnable uses to start the animation.
     */
    public static void runTipsAnimation(MainActivity mainActivity) {
        mainActivity.playTipsAnimation();
    }

}
