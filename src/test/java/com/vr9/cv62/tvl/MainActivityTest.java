/*
 * Exercises MainActivity directly: tab switching, exit on a double Back press, Wi-Fi broadcasts
 * reaching the home and security tabs, and the update mark and privacy red point read from
 * BFYConfig. Remote values are set before an activity is built because the screen reads them
 * during setup and on resume. The red-point test keeps its ActivityController so it can pause and
 * resume the same instance after reading the policy.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.wifi.WifiManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen, its tabs, Back, the Wi-Fi broadcasts and the update mark.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void tabsSwitchFragmentsAndCheckTheirRadio() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] rows = {R.id.rl_main_beats, R.id.rl_main_rhythm, R.id.rl_main_weekly, R.id.rl_main_setting};
        // Both arrays and main.fragments are indexed by tab number 0 to 3.
        RadioButton[] radios = {main.rbt_main_home, main.rbt_main_specification, main.rbt_main_weekly, main.rbt_main_history};
        // The order 1, 2, 3, 0 ends back on the start tab, so each click leaves a different tab
        // than it selects.
        for (int tab : new int[]{1, 2, 3, 0}) {
            TestSupport.click(main, rows[tab]);
            assertEquals(tab, main.currentTab);
            for (int i = 0; i < 4; i++) {
                assertEquals(i == tab, radios[i].isChecked());
                // Only the selected fragment may be visible; the others stay attached but hidden.
                assertEquals(i == tab, main.fragments.get(i).isVisible());
            }
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.press_exit_again), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // No time passes between the presses, so the second falls inside the two-second window;
        // the first only shows a toast.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void wifiBroadcastReachesHomeAndSecurityTabs() throws Exception {
        TestSupport.setWifi("Home", "aa:bb:cc:dd:ee:01", "192.168.1.5");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.click(main, R.id.rl_main_rhythm);
        TextView homeState = main.homeFragment.getView().findViewById(R.id.tv_network_state);
        assertEquals("WiFi已连接", homeState.getText().toString());
        // With ads off, a connected network shows the pro panel right away.
        assertEquals(View.VISIBLE, main.cyberSecurityFragment.csl_security_pro.getVisibility());

        TestSupport.setWifi(null, null, null);
        // This action takes the receiver's isConnected branch, which now reports false to both
        // tabs.
        main.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        TestSupport.idle();
        assertEquals("WiFi未连接", homeState.getText().toString());
        assertEquals(View.VISIBLE, main.cyberSecurityFragment.csl_security_wifi_disconnect.getVisibility());
        assertEquals(View.GONE, main.cyberSecurityFragment.csl_security_pro.getVisibility());
    }

    @Test
    public void newerRemoteVersionShowsUpdateMarkAndRedPointFollowsPolicy() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, main.iv_new_update.getVisibility());
        assertEquals(View.GONE, main.iv_point.getVisibility());

        // A remote privacy-policy value the user has not seen yet raises the red point.
        BFYConfig.setOtherParamsForKey("PrivacyPolicy", "3");
        // The controller is kept so the same instance can be paused and resumed after the policy
        // page opens.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        assertEquals(View.VISIBLE, main.iv_point.getVisibility());
        // Reading the policy from the history tab's row clears it.
        TestSupport.click(main, R.id.rl_main_setting);
        TestSupport.click(main, R.id.tv_privacy_policy);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(MyWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(main.getString(R.string.url_privacy_policy), page.getStringExtra("url"));
        // The resume re-checks the stored value against the remote one and hides the point.
        controller.pause().resume();
        assertEquals(View.GONE, main.iv_point.getVisibility());

        // With a higher remote version the update mark shows, and the red point is expected to
        // stay hidden although the remote policy value now differs from the stored one.
        BFYConfig.setUpdateVersion("99");
        BFYConfig.setOtherParamsForKey("PrivacyPolicy", "4");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.iv_new_update.getVisibility());
        assertEquals(View.GONE, main.iv_point.getVisibility());
    }
}
