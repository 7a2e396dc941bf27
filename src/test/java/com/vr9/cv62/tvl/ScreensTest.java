package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.view.View;
import android.webkit.WebIconDatabase;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bafenyi.zh.bafenyilib.BFYMethod;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import app.ad.dialog.PrefsHelper;

/**
 * The safety check, the devices online, the weekly articles, the settings and about pages, and
 * the web page.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * A fresh folder for each test holds the ARP file that runSafetyCheck writes, and JUnit
     * deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        // Static fields outlive each Robolectric test, so they are cleared before the Wi-Fi is
        // set.
        TestSupport.reset();
        TestSupport.setWifi("Home", "aa:bb:cc:dd:ee:01", "192.168.1.5");
    }

    /**
     * Runs the safety check against this encryption and ARP table until its overall result.
     */
    public SafetyCheckActivity runSafetyCheck(String capabilities, String arpTable) throws Exception {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        ScanResult scan = new ScanResult();
        scan.BSSID = "aa:bb:cc:dd:ee:01";
        scan.capabilities = capabilities;
        // A single scan result with the connected BSSID; only its capabilities string differs
        // between the cases.
        shadowOf(wifi).setScanResults(Collections.singletonList(scan));
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 5 << 24 | 1 << 16 | 168 << 8 | 192;
        dhcp.gateway = 1 << 24 | 1 << 16 | 168 << 8 | 192;
        dhcp.dns1 = dhcp.gateway;
        shadowOf(wifi).setDhcpInfo(dhcp);
        File arp = folder.newFile();
        // The header line comes before the given rows, in the layout of an ARP table file: one
        // line per IP address with its hardware address.
        Files.write(arp.toPath(), ("IP address       HW type     Flags       HW address            Mask     Device\n" + arpTable).getBytes());
        ActivityController<SafetyCheckActivity> controller = Robolectric.buildActivity(SafetyCheckActivity.class);
        // Set through get() before setup, so the path is already in place when the lifecycle runs.
        controller.get().arpTablePath = arp.getPath();
        SafetyCheckActivity check = controller.setup().get();
        // 6 s of looper time lets the check's timed steps reach their end; the assert fails if
        // they need longer.
        TestSupport.idleFor(6000);
        assertTrue(check.checkFinished);
        return check;
    }

    @Test
    public void safetyCheckResultsFollowTheNetwork() throws Exception {
        // Ads are on, so the banner container shows in the first run.
        BFYMethod.setShowAdState(true);
        // The gateway .1 and another host .9 share one MAC, which this case reports as possible
        // ARP spoofing; with WPA2 and normal DNS, that is the single risk.
        SafetyCheckActivity check = runSafetyCheck("[WPA2-PSK-CCMP][ESS]",
                "192.168.1.1      0x1         0x2         aa:aa:aa:aa:aa:aa     *        wlan0\n"
                        + "192.168.1.9      0x1         0x2         aa:aa:aa:aa:aa:aa     *        wlan0\n");
        assertEquals("Home", check.tv_wifi_name.getText().toString());
        assertEquals("WPA2加密,安全", check.tv_safe_secret.getText().toString());
        assertEquals("DNS正常", check.tv_safe_dns.getText().toString());
        assertEquals("可能存在ARP欺骗", check.tv_safe_arp.getText().toString());
        assertEquals("发现1项风险", check.tv_top_result.getText().toString());
        assertEquals("1", check.tv_connect_number.getText().toString());

        TestSupport.click(check, R.id.csl_connect_state);
        // nextStarted removes the intent from the queue, so the clicks that follow start from an
        // empty queue.
        assertEquals(OnlineDeviceActivity.class.getName(), TestSupport.nextStarted(check));
        assertEquals(View.VISIBLE, check.container.getVisibility());
        TestSupport.click(check, R.id.iv_ad_close);
        // Closing the banner hides it and stores false under SafetyCheckActivity_banner, which
        // keeps the container gone in the second run below.
        assertEquals(View.GONE, check.container.getVisibility());
        assertFalse(PrefsHelper.getBoolean("SafetyCheckActivity_banner", true));
        TestSupport.click(check, R.id.iv_back);
        assertTrue(check.isFinishing());

        // [ESS] alone carries no encryption tag, and a single ARP row shares no MAC. The open
        // network is then the one risk.
        check = runSafetyCheck("[ESS]", "192.168.1.1      0x1         0x2         aa:aa:aa:aa:aa:aa     *        wlan0\n");
        assertEquals("未加密", check.tv_safe_secret.getText().toString());
        assertEquals("无ARP攻击", check.tv_safe_arp.getText().toString());
        assertEquals("发现1项风险", check.tv_top_result.getText().toString());
        assertEquals(View.GONE, check.container.getVisibility());
    }

    @Test
    public void onlineDevicesListsTheOwnAddress() {
        // With no ARP rows set up here, the list holds one row, the phone's own address from
        // setUp.
        OnlineDeviceActivity devices = Robolectric.buildActivity(OnlineDeviceActivity.class).setup().get();
        RecyclerView list = devices.rc_online_devices;
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("192.168.1.5", ((TextView) list.getChildAt(0).findViewById(R.id.tv_device_ip)).getText().toString());
    }

    @Test
    public void weeklyTabOpensEachArticleByType() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Switches MainActivity to the weekly tab before its article rows are clicked.
        TestSupport.click(main, R.id.rl_main_weekly);
        TestSupport.click(main, R.id.tv_weekly_two);
        Intent opened = shadowOf(main).getNextStartedActivity();
        // The second article row sends type 1, which WeeklyActivity shows as the second detail
        // block below.
        assertEquals(1, opened.getIntExtra("type", -1));

        // Robolectric only records starts, so the captured intent is fed to a new WeeklyActivity
        // by hand.
        WeeklyActivity weekly = Robolectric.buildActivity(WeeklyActivity.class, opened).setup().get();
        assertEquals("冷知识 | 关于无线路由器你不知道的事儿", weekly.tv_weekly_title.getText().toString());
        assertEquals("2020年8月1日", weekly.tv_weekly_time.getText().toString());
        assertEquals(View.VISIBLE, weekly.csl_detail_two.getVisibility());
        assertEquals(View.GONE, weekly.csl_detail_one.getVisibility());
        assertEquals(View.GONE, weekly.csl_detail_three.getVisibility());

        // The third row leads to a page showing the third block.
        TestSupport.click(main, R.id.tv_weekly_three);
        weekly = Robolectric.buildActivity(WeeklyActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("你WiFi密码多少，借我连一下呗", weekly.tv_weekly_title.getText().toString());
        assertEquals(View.VISIBLE, weekly.csl_detail_three.getVisibility());
    }

    @Test
    public void settingsRowsShareTheGateAndOpenTheirPages() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The about row is the first gated tap; it sets lastClickTime, which the feedback tap
        // below is compared against.
        TestSupport.click(setting, R.id.rly_l_about);
        Intent about = shadowOf(setting).getNextStartedActivity();
        AboutActivity aboutActivity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("V2.0.0", ((TextView) TestSupport.view(aboutActivity, R.id.tv_about_version)).getText().toString());
        TestSupport.click(aboutActivity, R.id.iv_back);
        assertTrue(aboutActivity.isFinishing());

        // Within 1000 ms of the about tap, feedback is dropped; the gate runs on the wall clock.
        TestSupport.click(setting, R.id.rly_feedback);
        assertNull(shadowOf(setting).getNextStartedActivity());
        // Moving lastClickTime back 1000 ms passes the gate without waiting in real time.
        setting.lastClickTime -= 1000;
        TestSupport.click(setting, R.id.rly_feedback);
        Intent feedback = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, feedback.getAction());
        assertEquals(Uri.parse(setting.getString(R.string.url_feedback)), feedback.getData());

        // Score is not gated; it hands off to the market page.
        TestSupport.click(setting, R.id.rly_score);
        // Score is tapped without a rewind and still opens. The rewinds before more-app and share
        // show that those rows are gated.
        assertEquals("market://details?id=com.vr9.cv62.tvl", shadowOf(setting).getNextStartedActivity().getDataString());
        setting.lastClickTime -= 1000;
        TestSupport.click(setting, R.id.rly_moreapp);
        assertEquals(Uri.parse(setting.getString(R.string.url_more_app)), shadowOf(setting).getNextStartedActivity().getData());
        setting.lastClickTime -= 1000;
        TestSupport.click(setting, R.id.rly_share);
        // Share wraps its intent in a chooser, so only the action is checked.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(setting).getNextStartedActivity().getAction());
        TestSupport.click(setting, R.id.iv_back);
        assertTrue(setting.isFinishing());
    }

    /**
     * Robolectric has no WebView provider for the favicon store the page opens: an empty one.
     */
    @Implements(WebIconDatabase.class)
    public static class ShadowWebIconDatabase {
        /**
         * Replaces the static getInstance, so WebView code gets an object whose methods all do
         * nothing.
         */
        @Implementation
        protected static WebIconDatabase getInstance() {
            // An anonymous subclass with every listed method left empty. Each call returns a new
            // instance, so no state is shared between calls.
            return new WebIconDatabase() {
                public void open(String path) {
                }

                public void close() {
                }

                public void removeAllIcons() {
                }

                public void requestIconForPageUrl(String url, IconListener listener) {
                }

                public void bulkRequestIconForPageUrl(ContentResolver cr, String where, IconListener listener) {
                }

                public void retainIconForPageUrl(String url) {
                }

                public void releaseIconForPageUrl(String url) {
                }
            };
        }
    }

    /**
     * The shadow has to be listed on this test as well; RunApp lists it on its class.
     */
    @Test
    @Config(shadows = ShadowWebIconDatabase.class)
    public void webPageLoadsTheUrlAndFollowsTheLifecycle() {
        // The url extra is what the page loads, and the test reads it back from the WebView's
        // shadow.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyWebViewActivity.class).putExtra("url", "https://www.example.com/page");
        ActivityController<MyWebViewActivity> controller = Robolectric.buildActivity(MyWebViewActivity.class, intent).setup();
        MyWebViewActivity page = controller.get();
        LinearLayout container = TestSupport.view(page, R.id.ll_web);
        // The test expects the WebView to be the container's first child.
        WebView webView = (WebView) container.getChildAt(0);
        assertEquals("https://www.example.com/page", shadowOf(webView).getLastLoadedUrl());
        // pause must reach the WebView's onPause, and stop followed by destroy must reach its
        // destroy.
        controller.pause();
        assertTrue(shadowOf(webView).wasOnPauseCalled());
        // Back finishes the page, but the controller still drives stop and destroy afterwards, so
        // the cleanup can be observed.
        TestSupport.click(page, R.id.iv_feedback_back);
        assertTrue(page.isFinishing());
        controller.stop().destroy();
        assertTrue(shadowOf(webView).wasDestroyCalled());
    }
}
