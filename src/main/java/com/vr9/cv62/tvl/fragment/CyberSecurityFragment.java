/*
 * Shows the network security screen for the current Wi-Fi, choosing one of three panels
 * (disconnected, unlocked, locked). The choice comes from the host MainActivity's connection state
 * and a once-per-day unlock date stored under the showTime preference. A check count is drawn at
 * random and cached in preferences per day and per slot. Both check buttons share a two-second
 * throttle, pass a location-permission gate (or a stored flag) through a dialog, and end in
 * openSafetyCheck; the free one first shows a loading message and then a reward video, whose
 * completion calls unlockPro. Four warning icons fade in one after another through a
 * counter-driven animation chain, and every path casts the host to MainActivity.
 */
package com.vr9.cv62.tvl.fragment;

import android.Manifest;
import android.animation.Animator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.blankj.utilcode.util.ToastUtils;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.vr9.cv62.tvl.MainActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.SafetyCheckActivity;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.base.BaseFragment;

import app.ad.dialog.AdDialogHelper;
import app.ad.dialog.PermissionListener;
import app.ad.dialog.PrefsHelper;
import app.ad.dialog.ToastHelper;

import java.util.Random;

public class CyberSecurityFragment extends BaseFragment {

    /**
     * The show/hide blocks make one of these three panels visible: wifi_disconnect when offline,
     * unpro while the daily unlock is still available, and pro otherwise.
     */
    @BindView(R.id.csl_security_pro)
    public ConstraintLayout csl_security_pro;
    @BindView(R.id.csl_security_wifi_disconnect)
    public ConstraintLayout csl_security_wifi_disconnect;
    @BindView(R.id.csl_security_unpro)
    public ConstraintLayout csl_security_unpro;
    @BindView(R.id.iv_danger_one)
    public ImageView iv_danger_one;
    @BindView(R.id.iv_danger_two)
    public ImageView iv_danger_two;
    @BindView(R.id.iv_danger_three)
    public ImageView iv_danger_three;
    @BindView(R.id.iv_danger_four)
    public ImageView iv_danger_four;
    @BindView(R.id.tv_wifi_name)
    public TextView tv_wifi_name;
    @BindView(R.id.tv_test_people)
    public TextView tv_test_people;
    @BindView(R.id.tv_person_check)
    public TextView tv_person_check;
    @BindView(R.id.tv_check_free)
    public TextView tv_check_free;

    /**
     * Holds the last seen SSID without quotes. It starts empty, so it matches no real name until
     * finishCreateView, onResume or a refresh records one.
     */
    public String lastSsid = "";
    /**
     * Time in milliseconds of the last accepted check-button tap. It is shared by both check
     * buttons, so a tap on either blocks the other for two seconds.
     */
    public long lastClickTime = 0;
    /**
     * Tracks which warning icon (0 to 3) the fade-in chain has reached. It only counts up and is
     * never reset in this class.
     */
    public int animIndex = 0;

    /**
     * Shows the activity's cyber indicator only when the connected SSID differs from lastSsid, so
     * returning on the same network does not show it again. getSSID wraps UTF-8 names in double
     * quotes, and those quotes are stripped before every compare and display.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (((MainActivity) requireActivity()).isWifiConnected()) {
            WifiInfo wifiInfo = ((MainActivity) requireActivity()).wifiManager.getWifiInfo();
            if (!lastSsid.equals(wifiInfo.getSSID().replace("\"", ""))) {
                ((MainActivity) requireActivity()).showCyberIndicator();
                lastSsid = wifiInfo.getSSID().replace("\"", "");
            }
            tv_wifi_name.setText(wifiInfo.getSSID().replace("\"", ""));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cyber_security;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // When offline, only the disconnected panel shows and the SSID text keeps its old value.
        if (!((MainActivity) requireActivity()).isWifiConnected()) {
            csl_security_wifi_disconnect.setVisibility(View.VISIBLE);
            csl_security_pro.setVisibility(View.GONE);
            csl_security_unpro.setVisibility(View.GONE);
        } else {
            csl_security_wifi_disconnect.setVisibility(View.GONE);
            WifiInfo wifiInfo = ((MainActivity) requireActivity()).wifiManager.getWifiInfo();
            tv_wifi_name.setText(wifiInfo.getSSID().replace("\"", ""));
            lastSsid = wifiInfo.getSSID().replace("\"", "");
            // The locked panel shows when ads are enabled, the app is not in review state, the
            // user is not pro, and showTime is missing or not today's formatted date. For example,
            // unlocking today stores today's date, so the pro panel shows until the date string
            // changes tomorrow.
            if (BFYMethod.isShowAdState() && !BFYMethod.isReviewState() && !ToastHelper.isProUser() && (PrefsHelper.getString("showTime", null) == null || (!ToastHelper.formatDate(System.currentTimeMillis()).equals(PrefsHelper.getString("showTime", null))))) {
                csl_security_pro.setVisibility(View.GONE);
                csl_security_unpro.setVisibility(View.VISIBLE);
            } else {
                csl_security_pro.setVisibility(View.VISIBLE);
                csl_security_unpro.setVisibility(View.GONE);
            }
        }
        // Starts the chain on the first icon; the animation listener then moves on to the other
        // three.
        playDangerAnimation(iv_danger_one);
        // The shown check count is kept per day and per part of the day (before 12, before 18, evening)
        int num = 0;
        // With no stored day yet, this records today and draws the count for the current slot. The
        // other slot keys are still unset and read as 0.
        if (TextUtils.isEmpty(PrefsHelper.getString("checkDay", ""))) {
            PrefsHelper.putString("checkDay", ToastHelper.formatDate(System.currentTimeMillis()));
            if (ToastHelper.getHourOfDay(System.currentTimeMillis()) < 12) {
                // nextInt(5000) yields 0..4999, so the morning count is 5000..9999. The later
                // slots give 10001..100000 and 100001..200000. No slot can produce 0, which the
                // code treats as "not drawn yet".
                num = new Random().nextInt(5000) + 5000;
                PrefsHelper.putInt("time1", num);
                tv_test_people.setText(num + "");
                tv_person_check.setText(num + "");
            } else if (ToastHelper.getHourOfDay(System.currentTimeMillis()) < 18) {
                num = new Random().nextInt(90000) + 10001;
                PrefsHelper.putInt("time2", num);
                tv_test_people.setText(num + "");
                tv_person_check.setText(num + "");
            } else {
                num = new Random().nextInt(100000) + 100001;
                PrefsHelper.putInt("time3", num);
                tv_test_people.setText(num + "");
                tv_person_check.setText(num + "");
            }
        } else {
            // On the same day, the slot's stored count is reused if present; otherwise it is drawn
            // once and stored, so reopening within a slot shows a stable number.
            if (PrefsHelper.getString("checkDay", "").equals(ToastHelper.formatDate(System.currentTimeMillis()))) {
                if (ToastHelper.getHourOfDay(System.currentTimeMillis()) < 12) {
                    // Example: at 10:00 with time1 = 7321 stored, both texts show 7321 and the
                    // method returns. Because this is the method's last step, the early return
                    // skips nothing.
                    if (PrefsHelper.getInt("time1", 0) != 0) {
                        tv_test_people.setText(PrefsHelper.getInt("time1", 0) + "");
                        tv_person_check.setText(PrefsHelper.getInt("time1", 0) + "");
                        return;
                    }
                    num = new Random().nextInt(5000) + 5000;
                    PrefsHelper.putInt("time1", num);
                    tv_test_people.setText(num + "");
                    tv_person_check.setText(num + "");

                } else if (ToastHelper.getHourOfDay(System.currentTimeMillis()) < 18) {
                    if (PrefsHelper.getInt("time2", 0) != 0) {
                        tv_test_people.setText(PrefsHelper.getInt("time2", 0) + "");
                        tv_person_check.setText(PrefsHelper.getInt("time2", 0) + "");
                        return;
                    }
                    num = new Random().nextInt(90000) + 10001;
                    PrefsHelper.putInt("time2", num);
                    tv_test_people.setText(num + "");
                    tv_person_check.setText(num + "");
                } else {
                    if (PrefsHelper.getInt("time3", 0) != 0) {
                        tv_test_people.setText(PrefsHelper.getInt("time3", 0) + "");
                        tv_person_check.setText(PrefsHelper.getInt("time3", 0) + "");
                        return;
                    }
                    num = new Random().nextInt(100000) + 100001;
                    PrefsHelper.putInt("time3", num);
                    tv_test_people.setText(num + "");
                    tv_person_check.setText(num + "");
                }
            } else {
                // On a new day, this stores the new date, draws for the current slot and zeroes
                // the other two, so yesterday's values are not reused later today. For example, a
                // first open at 15:00 sets time2 and clears time1 and time3.
                PrefsHelper.putString("checkDay", ToastHelper.formatDate(System.currentTimeMillis()));
                if (ToastHelper.getHourOfDay(System.currentTimeMillis()) < 12) {
                    num = new Random().nextInt(5000) + 5000;
                    PrefsHelper.putInt("time1", num);
                    PrefsHelper.putInt("time2", 0);
                    PrefsHelper.putInt("time3", 0);
                    tv_test_people.setText(num + "");
                    tv_person_check.setText(num + "");
                } else if (ToastHelper.getHourOfDay(System.currentTimeMillis()) < 18) {
                    num = new Random().nextInt(90000) + 10001;
                    PrefsHelper.putInt("time2", num);
                    PrefsHelper.putInt("time1", 0);
                    PrefsHelper.putInt("time3", 0);
                    tv_test_people.setText(num + "");
                    tv_person_check.setText(num + "");
                } else {
                    num = new Random().nextInt(100000) + 100001;
                    PrefsHelper.putInt("time3", num);
                    PrefsHelper.putInt("time1", 0);
                    PrefsHelper.putInt("time2", 0);
                    tv_test_people.setText(num + "");
                    tv_person_check.setText(num + "");
                }
            }
        }
    }

    /**
     * Handles both check buttons and the refresh button; the binder class routes all three ids
     * here.
     */
    @OnClick({R.id.tv_check_soon, R.id.rtl_check_free, R.id.tv_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_check_soon:
                // Taps within 2000 ms of the last accepted one are ignored. The timestamp is
                // updated only when a tap is accepted.
                if (System.currentTimeMillis() - lastClickTime < 2000) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                // Only permissions[0] (fine location) is checked. The is_Shard_Activity1
                // preference also lets the check start without asking.
                if (ContextCompat.checkSelfPermission(requireActivity(), permissions[0]) == PackageManager.PERMISSION_GRANTED || PrefsHelper.getBoolean("is_Shard_Activity1", false)) {
                    openSafetyCheck();
                } else {
                    // Both choices lead on. Allow asks the system with request code 4542, which
                    // onRequestPermissionsResult matches; deny opens the check directly without
                    // the permission.
                    AdDialogHelper.showPermissionDialog((BaseActivity) requireActivity(), 3, new PermissionListener() {
                        @Override
                        public void onAllow() {
                            ActivityCompat.requestPermissions(requireActivity(), permissions, 4542);
                        }

                        @Override
                        public void onDeny() {
                            openSafetyCheck();
                        }
                    });
                }
                break;
            case R.id.rtl_check_free:
                if (System.currentTimeMillis() - lastClickTime < 2000) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                if (ContextCompat.checkSelfPermission(requireActivity(), permissions[0]) == PackageManager.PERMISSION_GRANTED || PrefsHelper.getBoolean("is_Shard_Activity1", false)) {
                    ToastHelper.reportAdEvent(requireActivity(), "010_.2.0.0_ad10");
                    ToastHelper.reportEvent(requireActivity(), "click_security_go_vip");
                    // The loading message appears at once and the reward video 3000 ms later. Only
                    // the video's completion callback unlocks the pro panel and opens the check.
                    showIDProductionDialog("视频之后开始检测");
                    new Handler().postDelayed(() -> {
                        // Stops here if the fragment was detached during the delay, since
                        // requireActivity would then throw.
                        if (!isAdded()) return;
                        hideLoadingAnylayer();
                        AdDialogHelper.showRewardVideoForTask(requireActivity(), () -> {
                            ToastHelper.reportAdEvent(requireActivity(), "012_.2.0.0_ad12");
                            unlockPro();
                            openSafetyCheck();
                        }, 3);
                    }, 3000);
                } else {
                    // Same dialog as above, but with request code 4541, so the result handler runs
                    // the reward-video path instead of opening the check directly.
                    AdDialogHelper.showPermissionDialog((BaseActivity) requireActivity(), 3, new PermissionListener() {
                        @Override
                        public void onAllow() {
                            ActivityCompat.requestPermissions(requireActivity(), permissions, 4541);
                        }

                        @Override
                        public void onDeny() {
                            // Declining still runs the reward-video path, but without the
                            // click_security_go_vip event reported on the other paths.
                            ToastHelper.reportAdEvent(requireActivity(), "010_.2.0.0_ad10");
                            showIDProductionDialog("视频之后开始检测");
                            new Handler().postDelayed(() -> {
                                if (!isAdded()) return;
                                hideLoadingAnylayer();
                                AdDialogHelper.showRewardVideoForTask(requireActivity(), () -> {
                                    ToastHelper.reportAdEvent(requireActivity(), "012_.2.0.0_ad12");
                                    unlockPro();
                                    openSafetyCheck();
                                }, 3);
                            }, 3000);
                        }
                    });
                }
                break;
            case R.id.tv_refresh:
                // Refresh repeats finishCreateView's panel choice and also shows a toast when
                // offline.
                if (!((MainActivity) requireActivity()).isWifiConnected()) {
                    csl_security_wifi_disconnect.setVisibility(View.VISIBLE);
                    csl_security_pro.setVisibility(View.GONE);
                    csl_security_unpro.setVisibility(View.GONE);
                    ToastUtils.showShort(getResources().getString(R.string.wifi_disconnect_check));
                } else {
                    csl_security_wifi_disconnect.setVisibility(View.GONE);
                    WifiInfo wifiInfo = ((MainActivity) requireActivity()).wifiManager.getWifiInfo();
                    tv_wifi_name.setText(wifiInfo.getSSID().replace("\"", ""));
                    lastSsid = wifiInfo.getSSID().replace("\"", "");
                    if (BFYMethod.isShowAdState() && !BFYMethod.isReviewState() && !ToastHelper.isProUser() && (PrefsHelper.getString("showTime", null) == null || (!ToastHelper.formatDate(System.currentTimeMillis()).equals(PrefsHelper.getString("showTime", null))))) {
                        csl_security_pro.setVisibility(View.GONE);
                        csl_security_unpro.setVisibility(View.VISIBLE);
                    } else {
                        csl_security_pro.setVisibility(View.VISIBLE);
                        csl_security_unpro.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    /**
     * Hides the activity's indicator before launching SafetyCheckActivity, so the indicator shown
     * on an SSID change clears once a check starts.
     */
    public final void openSafetyCheck() {
        ((MainActivity) requireActivity()).hideCyberIndicator();
        startActivity(new Intent(requireActivity(), SafetyCheckActivity.class));
    }

    /**
     * Writing today's date to showTime makes the locked-panel condition false for the rest of the
     * day in finishCreateView and refresh. The panels are also switched here directly.
     */
    public final void unlockPro() {
        ToastHelper.reportEvent(requireActivity(), "success_to_vip");
        PrefsHelper.putString("showTime", ToastHelper.formatDate(System.currentTimeMillis()));
        csl_security_pro.setVisibility(View.VISIBLE);
        csl_security_unpro.setVisibility(View.GONE);
    }

    /**
     * Fades in the given icon over one second. At the start, the listener reveals the icon chosen
     * by animIndex; at the end, it advances animIndex and plays the next icon, stopping after
     * index 3. Trace: index 0 ends, then icon two plays with index 1, three with 2, four with 3,
     * then the chain stops.
     */
    public final void playDangerAnimation(ImageView imageView) {
        YoYo.with(Techniques.FadeIn).
                duration(1000).
                pivot(Float.MAX_VALUE, Float.MAX_VALUE).
                interpolate(new AccelerateDecelerateInterpolator()).
                withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        // For each step, animIndex matches the icon passed to playOn, so the icon
                        // being faded becomes visible as its fade begins.
                        ImageView targetImageView = iv_danger_one;
                        switch (animIndex) {
                            case 1:
                                targetImageView = iv_danger_two;
                                break;
                            case 2:
                                targetImageView = iv_danger_three;
                                break;
                            case 3:
                                targetImageView = iv_danger_four;
                                break;
                        }
                        targetImageView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        switch (animIndex) {
                            case 0:
                                animIndex++;
                                playDangerAnimation(iv_danger_two);
                                break;
                            case 1:
                                animIndex++;
                                playDangerAnimation(iv_danger_three);
                                break;
                            case 2:
                                animIndex++;
                                playDangerAnimation(iv_danger_four);
                                break;
                            case 3:
                                break;
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                }).
                playOn(imageView);
    }

    /**
     * Carries on whether or not the permission was granted; an empty permissions array, as on a
     * cancelled request, does nothing. Code 4541 comes from the free check's allow button and runs
     * the reward-video path. Code 4542 comes from the other check button and opens the check.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissions.length > 0) {
            if (requestCode == 4541) {
                ToastHelper.reportAdEvent(requireActivity(), "010_.2.0.0_ad10");
                ToastHelper.reportEvent(requireActivity(), "click_security_go_vip");
                showIDProductionDialog("视频之后开始检测");
                new Handler().postDelayed(() -> {
                    if (!isAdded()) return;
                    hideLoadingAnylayer();
                    AdDialogHelper.showRewardVideoForTask(requireActivity(), () -> {
                        ToastHelper.reportAdEvent(requireActivity(), "012_.2.0.0_ad12");
                        unlockPro();
                        openSafetyCheck();
                    }, 3);
                }, 3000);
            } else if (requestCode == 4542) {
                openSafetyCheck();
            }
        }
    }

    /**
     * Refreshes without the ad condition: when connected the pro panel shows, when offline the
     * disconnected one shows, and the locked panel is always hidden. The isAdded guard lets
     * callers invoke it while the fragment is detached.
     */
    public void refreshWifiState() {
        if (!isAdded()) return;
        if (!((MainActivity) requireActivity()).isWifiConnected()) {
            csl_security_wifi_disconnect.setVisibility(View.VISIBLE);
            csl_security_pro.setVisibility(View.GONE);
        } else {
            csl_security_wifi_disconnect.setVisibility(View.GONE);
            WifiInfo wifiInfo = ((MainActivity) requireActivity()).wifiManager.getWifiInfo();
            tv_wifi_name.setText(wifiInfo.getSSID().replace("\"", ""));
            lastSsid = wifiInfo.getSSID().replace("\"", "");
            csl_security_pro.setVisibility(View.VISIBLE);
        }
        csl_security_unpro.setVisibility(View.GONE);
    }

    /**
     * Only a false argument changes anything, switching to the disconnected panel; true leaves the
     * panels as they are.
     */
    public void showWifiDisconnected(boolean enabled) {
        if (isAdded()) {
            if (!enabled) {
                csl_security_wifi_disconnect.setVisibility(View.VISIBLE);
                csl_security_pro.setVisibility(View.GONE);
                csl_security_unpro.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The location permissions are requested together, but the pre-check reads only the first
     * entry.
     */
    public static final String[] permissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };

}
