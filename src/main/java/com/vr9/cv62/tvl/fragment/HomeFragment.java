/*
 * Speed-test tab fragment. finishCreateView finds the three text views and shows the connection. A
 * tap on start snapshots the connection into a HistoryInfo; a background thread then times a ping
 * request, a download and an upload against the configured server, and posts the filled record
 * back to the main thread. The finish handler saves the record and opens the detail screen with
 * its time key, and the detail screen's result can start the next run. The testing flag is the
 * only state shared between the tap, the worker's callbacks and the restart path.
 */
package com.vr9.cv62.tvl.fragment;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.vr9.cv62.tvl.NetworkDetailActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.SafetyCheckActivity;
import com.vr9.cv62.tvl.base.BaseFragment;
import com.vr9.cv62.tvl.bean.HistoryInfo;
import com.vr9.cv62.tvl.wifi.WiFiManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Speed-test tab. It shows the current network and measures the delay, then the download and
 * upload speed (MB/s) against the server named by the "speed_test_server" string. Each result is
 * saved as a HistoryInfo and opened in NetworkDetailActivity, whose "restart" (result 101) runs a
 * new test.
 */
public class HomeFragment extends BaseFragment {

    /**
     * Request code for the detail screen, matched in onActivityResult.
     */
    public static final int REQUEST_DETAIL = 1001;
    /**
     * Download size requested from the server and used in the speed formula: 4 MiB, so a
     * one-second download reads 4 MB/s.
     */
    public static final int DOWNLOAD_BYTES = 4 * 1024 * 1024;
    /**
     * Upload body size, 2 MiB of zero bytes, which is also the byte count used for the upload
     * speed.
     */
    public static final int UPLOAD_BYTES = 2 * 1024 * 1024;

    /**
     * Set in finishCreateView; later updates first check getView or isAdded before touching them.
     */
    public TextView tv_network_name;
    public TextView tv_network_state;
    public TextView tv_start_test;
    /**
     * True while a test runs; a second tap is ignored until it ends.
     */
    public boolean testing = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void finishCreateView(Bundle state) {
        View view = requireView();
        tv_network_name = view.findViewById(R.id.tv_network_name);
        tv_network_state = view.findViewById(R.id.tv_network_state);
        tv_start_test = view.findViewById(R.id.tv_start_test);
        // Apart from this tap, the only way to start a test is the detail screen's restart result.
        tv_start_test.setOnClickListener(v -> startSpeedTest());
        refresh();
    }

    /**
     * Shows the current network. Does nothing until the view exists.
     */
    public void refresh() {
        if (getView() == null) return;
        WiFiManager wiFiManager = WiFiManager.getInstance(requireContext());
        if (wiFiManager.isConnected()) {
            // The quotes the platform puts around the SSID are removed for display.
            tv_network_name.setText(wiFiManager.getWifiInfo().getSSID().replace("\"", ""));
            tv_network_state.setText("WiFi已连接");
        } else {
            // Without Wi-Fi, the name line shows the active network type instead, for example
            // MOBILE or NONE.
            tv_network_name.setText(getNetworkType(wiFiManager));
            tv_network_state.setText("WiFi未连接");
        }
    }

    /**
     * "MOBILE" or the system's name of the active network when it isn't Wi-Fi; "NONE" without one.
     */
    public static String getNetworkType(WiFiManager wiFiManager) {
        NetworkInfo info = wiFiManager.connectivityManager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return "NONE";
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) return "MOBILE";
        // Any other connected type, such as Ethernet, shows the system's type name.
        return String.valueOf(info.getTypeName());
    }

    /**
     * Both callbacks only redraw the connection line through refresh.
     */
    public void onRewardSuccess() {
        refresh();
    }

    public void onWifiEnabled(boolean enabled) {
        refresh();
    }

    /**
     * The network work runs on its own thread; the result comes back on the main thread.
     */
    public void startSpeedTest() {
        // Blocks overlapping tests; only onTestFinished and onTestFailed clear it.
        if (testing) return;
        testing = true;
        tv_start_test.setText("测速中...");
        // Paths are appended to this value as they are, so it must end with a slash.
        String server = getString(R.string.speed_test_server);
        // The snapshot is taken on the main thread before the worker starts, so it describes the
        // network at the moment of the tap.
        HistoryInfo history = readConnection();
        // Created here on the main looper so the worker thread can post its results back to the UI
        // thread.
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                long start = System.nanoTime();
                // The delay covers the whole ping request, connection setup included.
                transfer(server + "ping", 0);
                // Example: 45,000,000 ns elapsed gives a delay of 45.0 ms.
                history.setDelay((System.nanoTime() - start) / 1000000.0);
                // The download asks for its size in the query. The upload passes the same size
                // twice, once as the body length and once for the speed formula.
                history.setDownloadSpeed(measure(server + "download?bytes=" + DOWNLOAD_BYTES, 0, DOWNLOAD_BYTES));
                history.setUploadSpeed(measure(server + "upload", UPLOAD_BYTES, UPLOAD_BYTES));
                handler.post(() -> onTestFinished(history));
            } catch (IOException e) {
                // An IOException in any of the three phases abandons the test without saving a
                // record.
                handler.post(this::onTestFailed);
            }
        }).start();
    }

    /**
     * The current connection, with the test's time. Speeds are filled in by the test.
     */
    public HistoryInfo readConnection() {
        WiFiManager wiFiManager = WiFiManager.getInstance(requireContext());
        HistoryInfo history = new HistoryInfo();
        // The millisecond time also serves as the record's text key, which onTestFinished passes
        // to the detail screen.
        history.setCurrentTime(System.currentTimeMillis());
        history.setTime(String.valueOf(history.getCurrentTime()));
        if (wiFiManager.isConnected()) {
            WifiInfo wifiInfo = wiFiManager.getWifiInfo();
            history.setName(wifiInfo.getSSID().replace("\"", ""));
            history.setNetWorkType("WIFI");
            // Maps RSSI onto 101 buckets, giving a signal level from 0 to 100.
            history.setSignalLevel(WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 101));
            history.setIpAddress(Formatter.formatIpAddress(wifiInfo.getIpAddress()));
            history.setMacAddress(wifiInfo.getBSSID());
            // The encryption the safety check reads; "" when this network was not scanned.
            String capabilities = SafetyCheckActivity.currentCapabilities(wiFiManager);
            // An unscanned network stores an empty secret; otherwise it stores the same encryption
            // name the safety check shows, such as WPA2.
            history.setSecret(capabilities == null ? "" : SafetyCheckActivity.encryptionName(capabilities));
        } else {
            history.setName(getNetworkType(wiFiManager));
            // Records for non-Wi-Fi connections use the network type as both name and type.
            history.setNetWorkType(history.getName());
        }
        return history;
    }

    /**
     * MB/s of one transfer of the given size; a transfer under 1 ms counts as 1 ms.
     */
    public static double measure(String url, int uploadBytes, int bytes) throws IOException {
        long start = System.nanoTime();
        transfer(url, uploadBytes);
        // Elapsed nanoseconds become milliseconds, with a floor of 1 so the division below never
        // divides by zero.
        double millis = Math.max(1, (System.nanoTime() - start) / 1000000.0);
        // Example: 4 MiB in 2000 ms gives 4 / 2.0 = 2.0 MB/s.
        return bytes / 1048576.0 / (millis / 1000.0);
    }

    /**
     * One request: sends uploadBytes zero bytes when that is above 0, then reads the whole answer.
     */
    public static void transfer(String url, int uploadBytes) throws IOException {
        // Connect timeout is 5 s and read timeout 10 s; running past either throws an IOException,
        // which fails the test.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        try {
            if (uploadBytes > 0) {
                connection.setDoOutput(true);
                // Fixed-length streaming sets Content-Length to uploadBytes and sends the body
                // without buffering all of it first.
                connection.setFixedLengthStreamingMode(uploadBytes);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(new byte[uploadBytes]);
                }
            }
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[64 * 1024];
                // Reads and discards the answer until end of stream, so the timing covers the full
                // body.
                while (in.read(buffer) != -1) {
                }
            }
        } finally {
            // Disconnects even when a phase throws.
            connection.disconnect();
        }
    }

    public void onTestFinished(HistoryInfo history) {
        // Cleared before the isAdded check, so a fragment that was detached can still start a
        // later test.
        testing = false;
        // If the fragment was detached during the test, saving and navigation are skipped and that
        // result is lost.
        if (!isAdded()) return;
        tv_start_test.setText("开始测速");
        // Saved before navigation; the detail screen receives only type 0 and the time key.
        history.save();
        Intent intent = new Intent(requireActivity(), NetworkDetailActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("time", history.getTime());
        startActivityForResult(intent, REQUEST_DETAIL);
    }

    public void onTestFailed() {
        testing = false;
        if (!isAdded()) return;
        tv_start_test.setText("开始测速");
        ToastUtils.showShort("测速失败，请检查网络");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is NetworkDetailActivity's "restart".
        if (requestCode == REQUEST_DETAIL && resultCode == 101) {
            // A restart goes through the same guard, so it does nothing while a test is still
            // running.
            startSpeedTest();
        }
    }
}
