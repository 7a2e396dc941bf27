/*
 * Tests the security tab inside a real MainActivity: which panel shows for Wi-Fi, ads and today's
 * unlock, the daily visitor counter, the chained fade-in of the danger icons, and both ways into
 * SafetyCheckActivity. Each test resets through TestSupport and reopens the tab with
 * openSecurityTab, so every fragment starts its lifecycle fresh. State is set up through
 * PrefsHelper keys ("showTime", "checkDay", "time1" to "time3") before the activity is built or
 * before a refresh click.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.view.View;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.vr9.cv62.tvl.fragment.CyberSecurityFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ad.dialog.PrefsHelper;
import app.ad.dialog.ToastHelper;

/**
 * The security tab.
 */
@RunWith(RobolectricTestRunner.class)
public class CyberSecurityFragmentTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    /**
     * The rl_main_rhythm row selects the security tab; building a new activity each time also
     * reruns the fragment's setup.
     */
    public MainActivity openSecurityTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.click(main, R.id.rl_main_rhythm);
        return main;
    }

    @Test
    public void panelsFollowWifiAdsAndTodaysUnlock() throws Exception {
        MainActivity main = openSecurityTab();
        CyberSecurityFragment cyber = main.cyberSecurityFragment;
        assertEquals(View.VISIBLE, cyber.csl_security_wifi_disconnect.getVisibility());
        assertEquals(View.GONE, cyber.csl_security_pro.getVisibility());
        TestSupport.click(main, R.id.tv_refresh);
        // With no Wi-Fi, refresh only shows a toast.
        assertEquals(main.getString(R.string.wifi_disconnect_check), TestSupport.toastText());

        TestSupport.setWifi("Home", "aa:bb:cc:dd:ee:01", "192.168.1.5");
        BFYMethod.setShowAdState(true);
        TestSupport.click(main, R.id.tv_refresh);
        assertEquals(View.GONE, cyber.csl_security_wifi_disconnect.getVisibility());
        // Connected with ads on shows the locked panel and the network name.
        assertEquals(View.VISIBLE, cyber.csl_security_unpro.getVisibility());
        assertEquals("Home", cyber.tv_wifi_name.getText().toString());

        // Storing today's formatted date as "showTime" counts as unlocked for today, so the next
        // refresh shows the pro panel.
        PrefsHelper.putString("showTime", ToastHelper.formatDate(System.currentTimeMillis()));
        TestSupport.click(main, R.id.tv_refresh);
        assertEquals(View.VISIBLE, cyber.csl_security_pro.getVisibility());
        assertEquals(View.GONE, cyber.csl_security_unpro.getVisibility());
    }

    @Test
    public void dailyCounterKeepsOneNumberPerPartOfTheDay() {
        int hour = ToastHelper.getHourOfDay(System.currentTimeMillis());
        // Hours 0 to 11 map to time1, 12 to 17 to time2 and 18 onward to time3; at hour 14 the
        // slot is time2.
        String slot = hour < 12 ? "time1" : hour < 18 ? "time2" : "time3";
        String today = ToastHelper.formatDate(System.currentTimeMillis());

        // The same day reuses the stored number of the current part of the day.
        PrefsHelper.putString("checkDay", today);
        PrefsHelper.putInt(slot, 4321);
        CyberSecurityFragment cyber = openSecurityTab().cyberSecurityFragment;
        assertEquals("4321", cyber.tv_test_people.getText().toString());
        assertEquals("4321", cyber.tv_person_check.getText().toString());

        // A new day draws a number in the part's range and clears the other parts.
        PrefsHelper.putString("checkDay", "2000-01-01");
        // Seeding 7 into every slot makes the zeroing of the other slots visible below.
        for (String key : new String[]{"time1", "time2", "time3"}) PrefsHelper.putInt(key, 7);
        cyber = openSecurityTab().cyberSecurityFragment;
        int drawn = Integer.parseInt(cyber.tv_test_people.getText().toString());
        // The bounds are inclusive, matching the check on the next line.
        int[] range = hour < 12 ? new int[]{5000, 9999} : hour < 18 ? new int[]{10001, 100000} : new int[]{100001, 200000};
        assertTrue(drawn >= range[0] && drawn <= range[1]);
        assertEquals(today, PrefsHelper.getString("checkDay", ""));
        for (String key : new String[]{"time1", "time2", "time3"}) {
            // A default of -1 tells a missing key apart from one that was cleared to 0.
            assertEquals(key.equals(slot) ? drawn : 0, PrefsHelper.getInt(key, -1));
        }
    }

    @Test
    public void dangerIconsFadeInOneAfterAnother() {
        CyberSecurityFragment cyber = openSecurityTab().cyberSecurityFragment;
        // Four seconds is long enough for all four chained fades to start.
        TestSupport.idleFor(4000);
        // Each icon shows as its fade-in starts, and each end starts the next one.
        for (View icon : new View[]{cyber.iv_danger_one, cyber.iv_danger_two, cyber.iv_danger_three, cyber.iv_danger_four}) {
            assertEquals(View.VISIBLE, icon.getVisibility());
        }
        // The index stops at 3, the position of the last icon, instead of running past it.
        assertEquals(3, cyber.animIndex);
    }

    @Test
    public void checkNowAsksLocationThroughTheDialogThenOpensSafetyCheck() throws Exception {
        TestSupport.setWifi("Home", "aa:bb:cc:dd:ee:01", "192.168.1.5");
        MainActivity main = openSecurityTab();
        TestSupport.click(main, R.id.tv_check_soon);
        // Confirming the explanation dialog makes the activity request the location permissions.
        TestSupport.click(main, R.id.btn_know);
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertEquals(4542, shadowOf(main).getLastRequestedPermission().requestCode);
        // Granting every requested permission through the activity's own callback is what leads to
        // SafetyCheckActivity being started.
        main.onRequestPermissionsResult(4542, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(SafetyCheckActivity.class.getName(), TestSupport.nextStarted(main));
        assertEquals(View.GONE, main.iv_oval_cyber.getVisibility());
    }

    @Test
    public void freeCheckPlaysVideoUnlocksForTodayAndOpensSafetyCheck() throws Exception {
        TestSupport.setWifi("Home", "aa:bb:cc:dd:ee:01", "192.168.1.5");
        BFYMethod.setShowAdState(true);
        MainActivity main = openSecurityTab();
        TestSupport.idleFor(500);
        CyberSecurityFragment cyber = main.cyberSecurityFragment;
        assertEquals(View.VISIBLE, cyber.csl_security_unpro.getVisibility());
        // Granting up front skips the permission dialog, so the click goes straight to the video.
        shadowOf(main.getApplication()).grantPermissions(CyberSecurityFragment.permissions);
        TestSupport.click(main, R.id.rtl_check_free);
        assertEquals("视频之后开始检测", ((android.widget.TextView) TestSupport.view(main, R.id.tv_id_content)).getText().toString());
        // The first idle lets the video finish; the second runs the work it posts: today's
        // "showTime", the pro panel and the start of SafetyCheckActivity.
        TestSupport.idleFor(3000);
        TestSupport.idle();
        assertEquals(ToastHelper.formatDate(System.currentTimeMillis()), PrefsHelper.getString("showTime", null));
        assertEquals(View.VISIBLE, cyber.csl_security_pro.getVisibility());
        assertEquals(SafetyCheckActivity.class.getName(), TestSupport.nextStarted(main));
    }
}
