/*
 * Runs the speed test against a local SpeedTestServer shared by the whole class, then checks the
 * saved history record, the detail screen in both its modes, and the history list. record saves a
 * HistoryInfo row through LitePal with fixed measurements keyed by time, and the detail and
 * history tests look those rows up. waitForStart lets real threads and the main looper run until
 * MainActivity starts something. The server starts once before all tests and stops after them,
 * while static app state is reset before each test.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.vr9.cv62.tvl.bean.HistoryInfo;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;

import speedtest.SpeedTestServer;

/**
 * The speed test, the record detail and the history.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedTestTest {

    public static SpeedTestServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new SpeedTestServer(SpeedTestServer.PORT);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    /**
     * Lets the test's thread and the main looper run until the activity starts another one.
     */
    public static Intent waitForStart(MainActivity main) throws InterruptedException {
        // 250 rounds of a 20 ms sleep plus 10 ms of looper time give up to about 5 s of wall time
        // and 2.5 s of simulated time, so real network threads can finish.
        for (int i = 0; i < 250; i++) {
            Thread.sleep(20);
            TestSupport.idleFor(10);
            // peek leaves the intent in the queue, so get then returns and removes that same
            // intent; a start without a component is returned as well.
            if (shadowOf(main).peekNextStartedActivity() != null) return shadowOf(main).getNextStartedActivity();
        }
        // Throwing here, rather than returning null, gives a clear message when nothing is ever
        // started.
        throw new AssertionError("no activity started");
    }

    public static HistoryInfo record(String name, String type, long currentTime) {
        HistoryInfo history = new HistoryInfo();
        history.setName(name);
        history.setNetWorkType(type);
        // Fixed values that the detail tests trace: delay 12, download 2.5 M/s, upload 1.25,
        // signal 80.
        history.setDelay(12);
        history.setDownloadSpeed(2.5);
        history.setUploadSpeed(1.25);
        history.setSignalLevel(80);
        history.setIpAddress("192.168.1.5");
        history.setMacAddress("aa:bb:cc:dd:ee:01");
        history.setCurrentTime(currentTime);
        // time is currentTime as a string, so a time extra such as "1000" finds the row saved with
        // currentTime 1000.
        history.setTime(String.valueOf(currentTime));
        // save writes the row before the screen under test queries it.
        history.save();
        return history;
    }

    @Test
    public void speedTestSavesTheRecordOpensTheDetailAndRestartRunsAgain() throws Exception {
        TestSupport.setWifi("Home", "aa:bb:cc:dd:ee:01", "192.168.1.5");
        ScanResult scan = new ScanResult();
        scan.BSSID = "aa:bb:cc:dd:ee:01";
        scan.SSID = "Home";
        scan.capabilities = "[WPA2-PSK-CCMP][ESS]";
        // The scan has the connected BSSID and a WPA2 tag, which the saved record reports as
        // secret WPA2.
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setScanResults(Collections.singletonList(scan));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Starts a real measurement against the local server; waitForStart then waits for the
        // detail screen.
        TestSupport.click(main, R.id.tv_start_test);
        Intent detail = waitForStart(main);
        assertEquals(NetworkDetailActivity.class.getName(), detail.getComponent().getClassName());
        // type 0 is the fresh-result mode with restart shown, while type 1 opens an existing
        // record.
        assertEquals(0, detail.getIntExtra("type", -1));
        // The record is found by the time extra handed to the detail screen, and exactly one row
        // must match.
        List<HistoryInfo> saved = LitePal.where("time=?", detail.getStringExtra("time")).find(HistoryInfo.class);
        assertEquals(1, saved.size());
        HistoryInfo history = saved.get(0);
        // Measured: a stopped clock gives delay 0 and the byte counts over the 1 ms floor.
        assertTrue(history.getDelay() > 0);
        assertTrue(history.getDownloadSpeed() > 0 && history.getDownloadSpeed() < 4000);
        assertTrue(history.getUploadSpeed() > 0 && history.getUploadSpeed() < 2000);
        assertEquals("Home", history.getName());
        assertEquals("WIFI", history.getNetWorkType());
        assertEquals("192.168.1.5", history.getIpAddress());
        assertEquals("WPA2", history.getSecret());

        // Result code 101 is what the detail screen returns on restart (see
        // restartModeSharesAndReturnsRestart), and MainActivity then runs the test again.
        shadowOf(main).receiveResult(detail, 101, null);
        assertEquals(NetworkDetailActivity.class.getName(), waitForStart(main).getComponent().getClassName());
        // There are now two rows: the first run and the restart.
        assertEquals(2, LitePal.order("currentTime desc").find(HistoryInfo.class).size());
    }

    @Test
    public void recordModeShowsTheRecord() {
        record("Home", "WIFI", 1000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NetworkDetailActivity.class).putExtra("type", 1).putExtra("time", "1000");
        NetworkDetailActivity detail = Robolectric.buildActivity(NetworkDetailActivity.class, intent).setup().get();
        assertEquals("2.5", detail.tv_show_speed.getText().toString());
        assertEquals("M/S", detail.tv_show_speed_unit.getText().toString());
        // 20.0M of bandwidth is 2.5 M/s times 8.
        assertEquals("相当于20.0M带宽", detail.tv_check_network.getText().toString());
        // Bars: phone /2, photo /4, game /10, video /20 of speed * 100, labels capped at 100.
        assertEquals("100", detail.tv_detail_phone_pb.getText().toString());
        // Photo: 2.5 * 100 / 4 = 62.5, shown as 62. Game: 250 / 10 = 25. Video: 250 / 20 = 12.5,
        // shown as 12. Phone: 125, capped at 100.
        assertEquals("62", detail.tv_detail_photo_pb.getText().toString());
        assertEquals("25", detail.tv_detail_game_pb.getText().toString());
        assertEquals("12", detail.tv_detail_video_pb.getText().toString());
        assertEquals(View.VISIBLE, detail.ll_detail_record.getVisibility());
        assertEquals(View.GONE, detail.tv_restart.getVisibility());
        assertEquals(View.VISIBLE, detail.ll_detail_wifi.getVisibility());
        // The stored signal level 80 is shown with a percent sign.
        assertEquals("80%", detail.tv_signal_level.getText().toString());
        assertEquals("WPA", detail.tv_security_type.getText().toString());
    }

    @Test
    public void restartModeSharesAndReturnsRestart() {
        record("MOBILE", "MOBILE", 2000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NetworkDetailActivity.class).putExtra("type", 0).putExtra("time", "2000");
        NetworkDetailActivity detail = Robolectric.buildActivity(NetworkDetailActivity.class, intent).setup().get();
        // A MOBILE record hides the Wi-Fi block.
        assertEquals(View.GONE, detail.ll_detail_wifi.getVisibility());
        assertEquals(View.VISIBLE, detail.tv_restart.getVisibility());
        // Ads off: no video plays, so the restart button loses its video mark.
        assertNull(detail.tv_restart.getCompoundDrawablesRelative()[0]);

        TestSupport.click(detail, R.id.iv_detail_share);
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        // The chooser carries the share intent in EXTRA_INTENT, and its text holds the speed 2.5
        // and the 20.0 bandwidth.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("我的网速2.5M/s，相当于20.0M的宽带"));

        // With ads on, restart carries the video mark and goes through a reward video first.
        BFYMethod.setShowAdState(true);
        // A new activity built from the same intent reads the ad state during creation; the
        // earlier instance is left as it was.
        detail = Robolectric.buildActivity(NetworkDetailActivity.class, intent).setup().get();
        assertNotNull(detail.tv_restart.getCompoundDrawablesRelative()[0]);
        TestSupport.view(detail, R.id.tv_restart).performClick();
        // Right after the click no result is set yet; 0 is RESULT_CANCELED, the default.
        assertEquals(0, shadowOf(detail).getResultCode());
        // Idling lets the reward-video step finish, after which the screen returns 101 and closes.
        TestSupport.idle();
        assertEquals(101, shadowOf(detail).getResultCode());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void historyListsRecordsNewestFirstAndOpensOneInRecordMode() {
        record("older", "WIFI", 1000);
        // Saved second but listed first: the list is ordered by time, not by insertion.
        record("newer", "WIFI", 3000);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // rl_main_setting switches to the tab that holds the history list.
        TestSupport.click(main, R.id.rl_main_setting);
        RecyclerView list = TestSupport.view(main, R.id.rv_history);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("newer", ((TextView) list.getChildAt(0).findViewById(R.id.tv_history_name)).getText().toString());

        record("newest", "WIFI", 5000);
        // Pausing and resuming reloads the list, so a record added while it was showing appears on
        // top.
        controller.pause().resume();
        TestSupport.idle();
        assertEquals("newest", ((TextView) list.getChildAt(0).findViewById(R.id.tv_history_name)).getText().toString());

        // The unit row switches to Mbps: the rows and the opened record show megabits.
        TestSupport.click(main, R.id.tv_unit);
        assertEquals("速度单位：Mbps", ((TextView) TestSupport.view(main, R.id.tv_unit)).getText().toString());
        TestSupport.idle();
        // Once newest is added, row 1 is newer; 2.5 M/s times 8 is 20 Mbps.
        assertEquals("20Mbps", ((TextView) list.getChildAt(1).findViewById(R.id.tv_history_speed)).getText().toString());
        list.getChildAt(1).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(NetworkDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("type", 0));
        // The record's time as a string identifies it, as set in record.
        assertEquals("3000", opened.getStringExtra("time"));
        NetworkDetailActivity detail = Robolectric.buildActivity(NetworkDetailActivity.class, opened).setup().get();
        assertEquals("20", detail.tv_show_speed.getText().toString());
        assertEquals("Mbps", detail.tv_show_speed_unit.getText().toString());
        // The delay is a time in ms: the unit leaves it as stored.
        assertEquals("12", detail.tv_network_latency.getText().toString());
        // An upload of 1.25 M/s times 8 gives 10 Mbps.
        assertEquals("10", detail.tv_upload_speed.getText().toString());
        assertEquals("Mbps", detail.tv_upload_unit.getText().toString());

        // tv_setting on this tab opens SettingActivity.
        TestSupport.click(main, R.id.tv_setting);
        assertEquals(SettingActivity.class.getName(), TestSupport.nextStarted(main));
    }
}
