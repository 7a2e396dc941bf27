/*
 * Drives a timed Wi-Fi check screen. initView reads the SSID, starts the banner and schedules
 * stepRunnable. Each runStep stores one risk flag and updates its item row and any summary mark,
 * then spins the next icon and reschedules itself, until step 6 shows the device count and the
 * verdict. The static helpers turn scan results and DHCP addresses into encryption names and DNS
 * states, and the instance checks read the connectivity service, the ARP table file and the CA key
 * store. The six boolean flags are shared between steps, so a summary mark may only read flags
 * whose steps have already run.
 */
package com.vr9.cv62.tvl;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.wifi.WiFiManager;

import app.ad.dialog.AdDialogHelper;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Wi-Fi safety check. Six checks run one after another on a main-thread Handler chain, one step
 * every STEP_DELAY_MS, followed by the online-device count and the overall verdict. Every result
 * is computed from the current network state; the check methods below are public so they can be
 * called on their own.
 */
public class SafetyCheckActivity extends BaseActivity {

    @BindView(R.id.tv_safe_connect_state)
    public TextView tv_safe_connect_state;
    @BindView(R.id.iv_number_refresh)
    public ImageView iv_number_refresh;
    @BindView(R.id.tv_connect_number)
    public TextView tv_connect_number;
    @BindView(R.id.iv_safe_scan)
    public ImageView iv_safe_scan;
    @BindView(R.id.iv_secret_refresh)
    public ImageView iv_secret_refresh;
    @BindView(R.id.iv_monitor_refresh)
    public ImageView iv_monitor_refresh;
    @BindView(R.id.iv_fishing_refresh)
    public ImageView iv_fishing_refresh;
    @BindView(R.id.ll_safe_fishing)
    public LinearLayout ll_safe_fishing;
    @BindView(R.id.ll_safe_monitor)
    public LinearLayout ll_safe_monitor;
    @BindView(R.id.ll_secret_item)
    public LinearLayout ll_secret_item;
    @BindView(R.id.iv_safe_secret)
    public ImageView iv_safe_secret;
    @BindView(R.id.iv_safe_monitor)
    public ImageView iv_safe_monitor;
    @BindView(R.id.iv_safe_fishing)
    public ImageView iv_safe_fishing;
    @BindView(R.id.tv_safe_secret)
    public TextView tv_safe_secret;
    @BindView(R.id.tv_safe_monitor)
    public TextView tv_safe_monitor;
    @BindView(R.id.tv_safe_fishing)
    public TextView tv_safe_fishing;
    @BindView(R.id.iv_dns_refresh)
    public ImageView iv_dns_refresh;
    @BindView(R.id.iv_arp_refresh)
    public ImageView iv_arp_refresh;
    @BindView(R.id.iv_ssl_refresh)
    public ImageView iv_ssl_refresh;
    @BindView(R.id.iv_pay_refresh)
    public ImageView iv_pay_refresh;
    @BindView(R.id.iv_fish_top_refresh)
    public ImageView iv_fish_top_refresh;
    @BindView(R.id.iv_person_refresh)
    public ImageView iv_person_refresh;
    @BindView(R.id.ll_safe_ssl)
    public LinearLayout ll_safe_ssl;
    @BindView(R.id.ll_safe_arp)
    public LinearLayout ll_safe_arp;
    @BindView(R.id.ll_dns_item)
    public LinearLayout ll_dns_item;
    @BindView(R.id.iv_safe_dns)
    public ImageView iv_safe_dns;
    @BindView(R.id.iv_safe_arp)
    public ImageView iv_safe_arp;
    @BindView(R.id.iv_safe_ssl)
    public ImageView iv_safe_ssl;
    @BindView(R.id.tv_safe_ssl)
    public TextView tv_safe_ssl;
    @BindView(R.id.tv_safe_arp)
    public TextView tv_safe_arp;
    @BindView(R.id.tv_safe_dns)
    public TextView tv_safe_dns;
    @BindView(R.id.iv_top_result)
    public ImageView iv_top_result;
    @BindView(R.id.tv_top_result)
    public TextView tv_top_result;
    @BindView(R.id.iv_pay_oval)
    public ImageView iv_pay_oval;
    @BindView(R.id.iv_fish_oval)
    public ImageView iv_fish_oval;
    @BindView(R.id.iv_person_oval)
    public ImageView iv_person_oval;
    @BindView(R.id.banner_container)
    public FrameLayout container;
    @BindView(R.id.iv_bg_router)
    public ImageView iv_bg_router;
    @BindView(R.id.tv_wifi_name)
    public TextView tv_wifi_name;
    @BindView(R.id.iv_ad_close)
    public ImageView iv_ad_close;

    /** Time between steps. The whole chain takes STEP_COUNT * STEP_DELAY_MS after initView. */
    public static final long STEP_DELAY_MS = 800;
    /** Steps 0-5 are the six checks; step 6 counts online devices and shows the verdict. */
    public static final int STEP_COUNT = 7;

    /** Results of dnsState. */
    public static final int DNS_SAFE = 0;
    public static final int DNS_NONE = 1;
    public static final int DNS_LAN_HOST = 2;

    /**
     * Read by the ARP check and, below API 29, by the device count. Not final so it can be pointed
     * elsewhere.
     */
    public String arpTablePath = "/proc/net/arp";

    /**
     * Set in initView; every step reads its wifiManager and connectivityManager fields, so no step
     * may run before initView.
     */
    public WiFiManager wiFiManager;
    /**
     * Bound to the main looper so every step touches views on the UI thread; onDestroy drops all
     * of its pending callbacks.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** The step the next run of stepRunnable performs. */
    public int step = 0;
    /**
     * Risk flags, one per check in step order. Each is written by its own step and read later by
     * the summary marks and by showOverall.
     */
    public boolean secretRisk;
    public boolean monitorRisk;
    public boolean fishingRisk;
    public boolean dnsRisk;
    public boolean arpRisk;
    public boolean sslRisk;
    /**
     * Filled by showOnlineDevices in the last step.
     */
    public int onlineCount = 0;
    /**
     * Number of true risk flags, 0 to 6, recomputed by showOverall.
     */
    public int riskCount = 0;
    /** Set once the overall result is shown. */
    public boolean checkFinished = false;

    /**
     * One instance posted at every step; the chain keeps reposting this same object until runStep
     * returns without posting.
     */
    public final Runnable stepRunnable = this::runStep;

    @Override
    public int getLayout() {
        return R.layout.activity_safety_check;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        wiFiManager = WiFiManager.getInstance(this);
        WifiInfo info = wiFiManager.getWifiInfo();
        // A missing WifiInfo shows an empty name rather than failing.
        tv_wifi_name.setText(info == null ? "" : stripQuotes(info.getSSID()));
        AdDialogHelper.showBannerAd(this, container, iv_ad_close, "SafetyCheckActivity_banner");

        // The scanner and the three summary marks turn for the whole check; each item's icon
        // turns only during its own step.
        for (ImageView icon : new ImageView[]{iv_safe_scan, iv_pay_refresh, iv_fish_top_refresh,
                iv_person_refresh, stepIcons()[0]}) {
            spin(icon);
        }
        // The first step runs only after one delay, so step 0's result appears STEP_DELAY_MS (800
        // ms) after the screen opens.
        handler.postDelayed(stepRunnable, STEP_DELAY_MS);
    }

    @OnClick({R.id.iv_back, R.id.csl_connect_state, R.id.banner_container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.csl_connect_state:
                startActivity(new Intent(this, OnlineDeviceActivity.class));
                break;
            case R.id.banner_container:
                // The banner handles its own clicks.
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Removed before super: BaseActivity.onDestroy unbinds the views a pending step would use.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The spinning icon of each step, in step order. Built on demand since unbind nulls the fields.
     */
    public ImageView[] stepIcons() {
        // Index 6 is the device-count icon. After step 5 runStep raises step to 6 and spins
        // stepIcons()[6]; step 6 takes the default branch and returns before indexing, so index 7
        // is never read.
        return new ImageView[]{iv_secret_refresh, iv_monitor_refresh, iv_fishing_refresh,
                iv_dns_refresh, iv_arp_refresh, iv_ssl_refresh, iv_number_refresh};
    }

    /** Finishes the current step, then starts the next one's icon and schedules it. */
    public void runStep() {
        // Each case computes its check and shows it, then falls through to the shared tail. Step 6
        // and above take the default branch and return without reposting, which ends the chain.
        switch (step) {
            case 0:
                // A null capability string (no scan match, or no permission for scan results)
                // gives a null name, which counts as risky and shows the unknown-encryption text.
                String encryption = encryptionName(currentCapabilities(wiFiManager));
                secretRisk = isRiskyEncryption(encryption);
                showItem(iv_secret_refresh, iv_safe_secret, tv_safe_secret, secretRisk, secretText(encryption));
                break;
            case 1:
                monitorRisk = checkMonitorRisk();
                showItem(iv_monitor_refresh, iv_safe_monitor, tv_safe_monitor, monitorRisk,
                        monitorRisk ? "可能被监听" : "无监听风险");
                break;
            case 2:
                fishingRisk = checkFishingRisk();
                showItem(iv_fishing_refresh, iv_safe_fishing, tv_safe_fishing, fishingRisk,
                        fishingRisk ? "可能存在钓鱼页面" : "无钓鱼风险");
                break;
            case 3:
                int dns = checkDns();
                // Both DNS_NONE and DNS_LAN_HOST count as a risk; only the label tells them apart.
                dnsRisk = dns != DNS_SAFE;
                showItem(iv_dns_refresh, iv_safe_dns, tv_safe_dns, dnsRisk,
                        dns == DNS_NONE ? "未获取到DNS" : dns == DNS_LAN_HOST ? "DNS可能被劫持" : "DNS正常");
                // The fishing mark combines steps 2 and 3, so it is set here, once both flags
                // exist.
                showMark(iv_fish_top_refresh, iv_fish_oval, fishingRisk || dnsRisk);
                break;
            case 4:
                arpRisk = checkArpRisk();
                showItem(iv_arp_refresh, iv_safe_arp, tv_safe_arp, arpRisk,
                        arpRisk ? "可能存在ARP欺骗" : "无ARP攻击");
                // The person mark combines the encryption check (step 0) and the ARP check (step
                // 4).
                showMark(iv_person_refresh, iv_person_oval, secretRisk || arpRisk);
                break;
            case 5:
                sslRisk = checkSslRisk();
                showItem(iv_ssl_refresh, iv_safe_ssl, tv_safe_ssl, sslRisk,
                        sslRisk ? "存在用户证书,HTTPS可能被拦截" : "证书安全");
                // The pay mark combines the SSL check (step 5) and the proxy check (step 1).
                showMark(iv_pay_refresh, iv_pay_oval, sslRisk || monitorRisk);
                break;
            default:
                // Final step: the device count is shown, then the verdict, which reads only the
                // six flags.
                showOnlineDevices();
                showOverall();
                return;
        }
        // step is raised before the spin so that the icon of the step about to run turns while it
        // waits out its delay.
        step++;
        spin(stepIcons()[step]);
        handler.postDelayed(stepRunnable, STEP_DELAY_MS);
    }

    public void spin(ImageView icon) {
        // Made visible first because stopSpin leaves the icon GONE; the rotation animation is
        // reloaded on every call.
        icon.setVisibility(View.VISIBLE);
        icon.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate_loading));
    }

    public void stopSpin(ImageView icon) {
        // clearAnimation ends the rotation started by spin before the icon is hidden.
        icon.clearAnimation();
        icon.setVisibility(View.GONE);
    }

    /** Stops the item's icon and shows its result icon and text, coloured by risk. */
    public void showItem(ImageView refresh, ImageView result, TextView text, boolean risk, String label) {
        // showMark stops the spinner and picks the safe or danger drawable for the result icon;
        // this method then makes that icon visible and sets the label and its colour.
        showMark(refresh, result, risk);
        result.setVisibility(View.VISIBLE);
        text.setText(label);
        // Risky items take color_danger and the others color_safe.
        text.setTextColor(ContextCompat.getColor(this, risk ? R.color.color_danger : R.color.color_safe));
    }

    /** Shows a summary mark once both of its checks are done. */
    public void showMark(ImageView refresh, ImageView oval, boolean risk) {
        stopSpin(refresh);
        // Only the drawable changes here. showItem makes its result icon visible afterwards, while
        // summary ovals keep the visibility the layout gives them.
        oval.setImageResource(risk ? R.drawable.ic_check_danger : R.drawable.ic_check_safe);
    }

    public void showOnlineDevices() {
        stopSpin(iv_number_refresh);
        // Also kept in onlineCount, so the value stays readable after the check ends.
        onlineCount = countOnlineDevices();
        tv_connect_number.setText(String.valueOf(onlineCount));
        // The state text depends only on the Wi-Fi connection, in line with countOnlineDevices
        // returning 0 when disconnected.
        tv_safe_connect_state.setText(wiFiManager.isConnected() ? "在线设备" : "未连接");
    }

    public void showOverall() {
        // Reset first so that a repeated call does not add to an earlier count.
        riskCount = 0;
        for (boolean risk : new boolean[]{secretRisk, monitorRisk, fishingRisk, dnsRisk, arpRisk, sslRisk}) {
            // Example: only dnsRisk and sslRisk true gives riskCount 2, the danger icon and the
            // count in the result text.
            if (risk) riskCount++;
        }
        stopSpin(iv_safe_scan);
        iv_top_result.setImageResource(riskCount == 0 ? R.drawable.ic_check_safe : R.drawable.ic_check_danger);
        iv_top_result.setVisibility(View.VISIBLE);
        tv_top_result.setText(riskCount == 0 ? "网络安全" : "发现" + riskCount + "项风险");
        checkFinished = true;
    }

    public static String stripQuotes(String ssid) {
        // WifiInfo.getSSID wraps a readable SSID in double quotes. Every quote character is
        // removed, including any inside the name, and null becomes "".
        return ssid == null ? "" : ssid.replace("\"", "");
    }

    /**
     * Capabilities of the scan result for the current connection: matched by BSSID, else by SSID.
     * Null when nothing matches (a match with no capabilities gives "", i.e. open).
     */
    public static String currentCapabilities(WiFiManager wiFiManager) {
        WifiInfo info = wiFiManager.getWifiInfo();
        List<ScanResult> results;
        try {
            // getScanResults returns the results of the last scan; it does not start a new one.
            results = wiFiManager.wifiManager.getScanResults();
        } catch (SecurityException e) { // scan results need the location permission
            return null;
        }
        // Checked after the scan call, so a permission failure returns null even when a WifiInfo
        // exists.
        if (info == null || results == null) return null;
        String bssid = info.getBSSID();
        String ssid = stripQuotes(info.getSSID());
        ScanResult match = null;
        for (ScanResult r : results) {
            // equalsIgnoreCase treats upper- and lower-case forms of the same BSSID as one access
            // point. A BSSID match ends the loop at once.
            if (bssid != null && bssid.equalsIgnoreCase(r.BSSID)) {
                match = r;
                break;
            }
            // First SSID match, kept unless a BSSID match turns up later in the list.
            if (match == null && !TextUtils.isEmpty(ssid) && ssid.equals(r.SSID)) match = r;
        }
        if (match == null) return null;
        // "" falls through encryptionName to OPEN, so a matched network without capabilities is
        // treated as unencrypted.
        return match.capabilities == null ? "" : match.capabilities;
    }

    /** "WEP", "WPA3", "WPA2", "WPA" or "OPEN" for e.g. "[WPA2-PSK-CCMP][ESS]"; null for null. */
    public static String encryptionName(String capabilities) {
        if (capabilities == null) return null;
        // Locale.US keeps upper-casing independent of the device language.
        String c = capabilities.toUpperCase(Locale.US);
        // Order matters. A WEP entry wins over any WPA mention. WPA3 and SAE are tested before
        // WPA2 and RSN, so "[WPA2-PSK-CCMP][RSN-SAE-CCMP]" reads WPA3. Plain WPA comes last, since
        // every WPA2 and WPA3 text also contains it.
        if (c.contains("WEP")) return "WEP";
        if (c.contains("WPA3") || c.contains("SAE")) return "WPA3";
        if (c.contains("WPA2") || c.contains("RSN")) return "WPA2";
        if (c.contains("WPA")) return "WPA";
        return "OPEN";
    }

    public static boolean isRiskyEncryption(String name) {
        // Null (unknown) is treated as risky, like WEP and open networks; WPA, WPA2 and WPA3 are
        // not.
        return name == null || "WEP".equals(name) || "OPEN".equals(name);
    }

    public static String secretText(String name) {
        if (name == null) return "未知加密方式";
        if ("WEP".equals(name)) return "WEP加密易被破解";
        if ("OPEN".equals(name)) return "未加密";
        // Any other name (WPA, WPA2, WPA3) is shown with the safe suffix appended.
        return name + "加密,安全";
    }

    /**
     * A proxy on the process-default or active network, or an http.proxyHost property, is a risk.
     */
    public boolean checkMonitorRisk() {
        // The proxy calls need API 23. Below that, or without the service, only the system
        // property is checked.
        ConnectivityManager cm = wiFiManager.connectivityManager;
        if (cm != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (cm.getDefaultProxy() != null) return true;
            Network active = cm.getActiveNetwork();
            if (active != null && cm.getProxyForNetwork(active) != null) return true;
        }
        // Reached when neither network reports a proxy; a non-empty http.proxyHost property still
        // counts as one.
        return !TextUtils.isEmpty(System.getProperty("http.proxyHost"));
    }

    /** A captive portal on the active network is a risk: its page can intercept traffic. */
    public boolean checkFishingRisk() {
        ConnectivityManager cm = wiFiManager.connectivityManager;
        // Without the service, or below API 23, the check reports no risk rather than an unknown
        // result.
        if (cm == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false;
        Network active = cm.getActiveNetwork();
        NetworkCapabilities caps = active == null ? null : cm.getNetworkCapabilities(active);
        // Only the active network is examined; a network with no capabilities object counts as
        // safe.
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_CAPTIVE_PORTAL);
    }

    /** dnsState of the current DhcpInfo; DNS_NONE when there is none. */
    public int checkDns() {
        // Reads the current DHCP values and hands them to the static dnsState, which needs no
        // device state.
        DhcpInfo dhcp = wiFiManager.wifiManager.getDhcpInfo();
        if (dhcp == null) return DNS_NONE;
        return dnsState(dhcp.ipAddress, dhcp.netmask, dhcp.gateway, dhcp.dns1);
    }

    /**
     * DNS_NONE if dns1 is 0; DNS_LAN_HOST if dns1 is in our subnet but is not the gateway (a LAN
     * host answering DNS); else DNS_SAFE. Addresses are DhcpInfo ints (first octet in the low
     * byte).
     */
    public static int dnsState(int ip, int netmask, int gateway, int dns1) {
        if (dns1 == 0) return DNS_NONE;
        // DhcpInfo often leaves netmask 0; 0x00FFFFFF is 255.255.255.0 in its byte order.
        int mask = netmask == 0 ? 0x00FFFFFF : netmask;
        if ((ip & mask) == (dns1 & mask) && dns1 != gateway) return DNS_LAN_HOST;
        return DNS_SAFE;
    }

    /**
     * ARP rows with at least 6 fields (IP, HW type, flags, MAC, mask, device); null if unreadable.
     */
    public List<String[]> readArpRows() {
        List<String[]> rows = new ArrayList<>();
        // arpTablePath is read on each call, so changing it redirects both the ARP check and the
        // device count.
        try (BufferedReader br = new BufferedReader(new FileReader(arpTablePath))) {
            // Skips the table's header line.
            br.readLine();
            String line;
            while ((line = br.readLine()) != null) {
                // Fields are split on runs of spaces. In rows with at least six fields, index 0 is
                // the IP, 2 the flags and 3 the MAC, which the callers read.
                String[] fields = line.trim().split("[ ]+");
                if (fields.length >= 6) rows.add(fields);
            }
        } catch (IOException e) {
            // null, not an empty list, so callers can tell an unreadable table from one with no
            // entries.
            return null;
        }
        return rows;
    }

    /**
     * Two different IPs sharing one MAC (ARP spoofing) is a risk. An unreadable table counts as
     * safe.
     */
    public boolean checkArpRisk() {
        List<String[]> rows = readArpRows();
        if (rows == null) return false;
        Map<String, String> ipByMac = new HashMap<>();
        for (String[] row : rows) {
            String mac = row[3].toLowerCase(Locale.US);
            // Rows with the all-zero MAC are skipped, so several of them never count as one MAC
            // shared by many IPs.
            if (mac.equals("00:00:00:00:00:00")) continue;
            String ip = ipByMac.get(mac);
            if (ip != null && !ip.equals(row[0])) return true;
            // Remembers the latest IP for each MAC; a single differing IP later in the table ends
            // the loop.
            ipByMac.put(mac, row[0]);
        }
        return false;
    }

    /**
     * User-installed CA certificates ("user:" aliases) let HTTPS be intercepted. No AndroidCAStore:
     * safe.
     */
    public boolean checkSslRisk() {
        try {
            KeyStore store = KeyStore.getInstance("AndroidCAStore");
            // The key store must be loaded before its aliases can be listed; a null stream and
            // password load the platform store.
            store.load(null, null);
            Enumeration<String> aliases = store.aliases();
            while (aliases.hasMoreElements()) {
                // Returns at the first user alias; system certificate aliases do not start with
                // this prefix.
                if (aliases.nextElement().startsWith("user:")) return true;
            }
        } catch (Exception e) { // not available (e.g. off-device) or unreadable
        }
        return false;
    }

    /**
     * 0 when not connected, which OnlineDeviceActivity does not check. Otherwise as it counts:
     * API 29+ just this device, else ARP rows flagged "0x2".
     */
    public int countOnlineDevices() {
        if (!wiFiManager.isConnected()) return 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return 1;
        List<String[]> rows = readArpRows();
        int number = 0;
        // An unreadable table counts as zero devices rather than failing.
        for (String[] row : rows == null ? new ArrayList<String[]>() : rows) {
            // Example: three rows flagged 0x2 and one flagged 0x0 give 3.
            if (row[2].equals("0x2")) number++;
        }
        return number;
    }
}
