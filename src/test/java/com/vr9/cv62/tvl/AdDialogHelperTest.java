/*
 * Drives AdDialogHelper and MainActivity under Robolectric, using TestSupport to reset, click
 * views by id, advance the main looper, read toasts and fake the Wi-Fi connection. Static flags on
 * BFYAdMethod (adAvailable, watchedToEnd, loadMillis) choose whether the stub reward video loads,
 * how long it takes and whether it is watched to the end. The timing assertions depend on those
 * flags together with the idleFor durations. Every test begins with TestSupport.reset() and a
 * fresh AboutActivity that hosts the dialogs and ads.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bfy.adlibrary.BFYAdMethod;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.ad.dialog.AdDialogHelper;
import app.ad.dialog.PermissionListener;
import app.ad.dialog.PrefsHelper;

/**
 * The launch reward-task chain, the permission explanation dialog, and the reward video and
 * banner helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class AdDialogHelperTest {

    public final List<String> calls = new ArrayList<>();
    public AboutActivity activity;

    @Before
    public void setUp() {
        TestSupport.reset();
        // AboutActivity serves only as a live host window for the dialogs and ad views.
        activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
    }

    @Test
    public void launchTaskChainRunsToTheTipsAndTheTabsRewardCalls() throws Exception {
        // Turning ads on first makes the security tab show its locked panel, which the check below
        // relies on.
        BFYMethod.setShowAdState(true);
        TestSupport.setWifi("Home", "aa:bb:cc:dd:ee:01", "192.168.1.5");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.click(main, R.id.rl_main_rhythm);
        assertEquals(View.VISIBLE, main.cyberSecurityFragment.csl_security_unpro.getVisibility());

        TestSupport.click(main, R.id.rtl_remove_ad);
        TestSupport.idleFor(500);
        // The remove-ad row opens a dialog, recognised here by its single tv_open view.
        assertEquals(1, TestSupport.count(main.getWindow().getDecorView(), R.id.tv_open));
        TestSupport.click(main, R.id.btn_get_pro);
        TestSupport.idleFor(500);
        // A click while still on the same network leaves the dialog open.
        assertEquals(1, TestSupport.count(main.getWindow().getDecorView(), R.id.btn_get_pro));
        TestSupport.setWifi("Office", "aa:bb:cc:dd:ee:02", "192.168.1.6");
        TestSupport.click(main, R.id.btn_get_pro);
        TestSupport.idleFor(500);
        // After switching to another network, the same click closes the dialog and shows the tips
        // overlay.
        assertEquals(0, TestSupport.count(main.getWindow().getDecorView(), R.id.btn_get_pro));
        assertEquals(View.VISIBLE, main.cl_show_ad_over_tips.getVisibility());

        TestSupport.idleFor(3000);
        // After 3 s the tips are hidden as INVISIBLE, not GONE, and the home tab shows the new
        // network's name.
        assertEquals(View.INVISIBLE, main.cl_show_ad_over_tips.getVisibility());
        TextView homeName = main.homeFragment.getView().findViewById(R.id.tv_network_name);
        assertEquals("Office", homeName.getText().toString());
        // The finished chain unlocks the security tab's pro panel.
        assertEquals(View.VISIBLE, main.cyberSecurityFragment.csl_security_pro.getVisibility());
        assertEquals(View.GONE, main.cyberSecurityFragment.csl_security_unpro.getVisibility());
    }

    @Test
    public void completedVideoGrantsAndUnfinishedOneToasts() {
        AdDialogHelper.showRewardVideo(activity, () -> calls.add("reward"));
        TestSupport.idle();
        // The reward callback runs only after the looper idles, so it is delivered asynchronously.
        assertEquals("[reward]", calls.toString());

        BFYAdMethod.watchedToEnd = false;
        // With watchedToEnd false the task form skips its callback and shows a toast instead.
        AdDialogHelper.showRewardVideoForTask(activity, () -> calls.add("task reward"), 3);
        TestSupport.idle();
        assertEquals("[reward]", calls.toString());
        assertEquals("未看完，不能获得奖励！", TestSupport.toastText());
    }

    @Test
    public void timeoutToastsFirstAndGrantsOnTheSecond() {
        // With no ad available, 4000 ms of idling reaches the helper's timeout: a retry toast,
        // rewardState goes to 1 and no reward is given.
        BFYAdMethod.adAvailable = false;
        AdDialogHelper.showRewardVideo(activity, () -> calls.add("reward"));
        TestSupport.idleFor(4000);
        assertEquals(activity.getString(R.string.try_again), TestSupport.toastText());
        assertEquals(1, AdDialogHelper.rewardState);
        assertTrue(calls.isEmpty());

        // The task form only toasts and leaves rewardState alone.
        AdDialogHelper.showRewardVideoForTask(activity, () -> calls.add("task reward"), 5);
        TestSupport.idleFor(4000);
        assertEquals(1, AdDialogHelper.rewardState);
        assertTrue(calls.isEmpty());

        // The second timeout grants; the ad that loads after it and is watched grants nothing more.
        BFYAdMethod.adAvailable = true;
        // The 5000 ms load is longer than the 4000 ms wait, so the second timeout fires first; it
        // grants the reward and resets rewardState to 0.
        BFYAdMethod.loadMillis = 5000;
        AdDialogHelper.showRewardVideo(activity, () -> calls.add("reward"));
        TestSupport.idleFor(4000);
        assertEquals("[reward]", calls.toString());
        assertEquals(0, AdDialogHelper.rewardState);
        // At 6000 ms in total the late ad has loaded and been watched, yet the list still holds
        // one reward.
        TestSupport.idleFor(2000);
        assertEquals("[reward]", calls.toString());
    }

    @Test
    public void bannerShowsAndItsCloseHidesItForGood() {
        FrameLayout container = new FrameLayout(activity);
        ImageView close = new ImageView(activity);
        container.setVisibility(View.GONE);
        close.setVisibility(View.GONE);
        AdDialogHelper.showBannerAd(activity, container, close, "banner_key");
        // While ads are off the call leaves the container GONE.
        assertEquals(View.GONE, container.getVisibility());

        BFYMethod.setShowAdState(true);
        AdDialogHelper.showBannerAd(activity, container, close, "banner_key");
        TestSupport.idle();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertEquals(View.GONE, container.getVisibility());
        // Closing stores false under the key that was passed in, and the third call below obeys it
        // by keeping the container hidden.
        assertFalse(PrefsHelper.getBoolean("banner_key", true));
        AdDialogHelper.showBannerAd(activity, container, close, "banner_key");
        TestSupport.idle();
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void permissionDialogShowsItsTypeOnceThenOnlyToasts() {
        PermissionListener listener = new PermissionListener() {
            @Override
            public void onAllow() {
                calls.add("allow");
            }

            @Override
            public void onDeny() {
                calls.add("deny");
            }
        };
        AdDialogHelper.showPermissionDialog(activity, 3, listener);
        // The second call, made while type 3's dialog is open, adds no second dialog, and the text
        // shown is type 3's.
        AdDialogHelper.showPermissionDialog(activity, 5, listener);
        View decor = activity.getWindow().getDecorView();
        assertEquals(1, TestSupport.count(decor, R.id.tvContent));
        assertTrue(((TextView) decor.findViewById(R.id.tvContent)).getText().toString().startsWith("位置状态权限"));
        TestSupport.click(activity, R.id.btn_know);
        TestSupport.idleFor(500);
        assertEquals("[allow]", calls.toString());
        // Confirming type 3 runs onAllow after 500 ms and stores the flag under this key, which
        // makes the next type-3 request only show a toast.
        assertTrue(PrefsHelper.getBoolean("is_Shard_Activity1", false));
        assertEquals(0, TestSupport.count(decor, R.id.tvContent));

        AdDialogHelper.showPermissionDialog(activity, 3, listener);
        assertEquals(0, TestSupport.count(decor, R.id.tvContent));
        assertEquals("请到系统设置中开启相关权限！", TestSupport.toastText());

        AdDialogHelper.showPermissionDialog(activity, 0, listener);
        // For type 0, "not now" calls onDeny without any idling and writes both preference flags
        // checked below.
        TestSupport.click(activity, R.id.btn_not_now);
        assertEquals("[allow, deny]", calls.toString());
        assertTrue(PrefsHelper.getBoolean("is_splash_phone", false));
        assertFalse(PrefsHelper.getBoolean("isFirst_show", true));
    }
}
