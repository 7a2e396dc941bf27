/*
 * Shows IP addresses of devices on the current network as a vertical RecyclerView list. On Android
 * 10 (API 29) and later, the list holds only this device's own Wi-Fi address, turned from an int
 * into dotted form by intToIp. On older versions, getConnectNumber fills the list from the kernel
 * ARP table. initView fills connectedDevices before it builds the adapter from it, and the back
 * button closes the screen.
 */
package com.vr9.cv62.tvl;

import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.wifi.WiFiManager;

import app.common.ui.adapter.device.OnlineDeviceAdapter;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class OnlineDeviceActivity extends BaseActivity {

    public OnlineDeviceAdapter adapter;

    public List<String> connectedDevices = new ArrayList<>();

    public WiFiManager wifiManager;

    /**
     * Count from the last ARP table read; on API 29 and later it is never set and stays 0.
     */
    public int connectNumber = 0;

    @BindView(R.id.rc_online_devices)
    public RecyclerView rc_online_devices;

    @Override
    public int getLayout() {
        return R.layout.activity_online_device;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            wifiManager = WiFiManager.getInstance(getApplicationContext());
            WifiInfo wifiInfo = wifiManager.getWifiInfo();
            connectedDevices.add(intToIp(wifiInfo.getIpAddress()) + "");
        } else {
            connectNumber = getConnectNumber();
            // A single hit triggers one more read. The second count and list replace the first,
            // because getConnectNumber clears the list before reading.
            if (connectNumber == 1) {
                connectNumber = getConnectNumber();
            }
        }

        adapter = new OnlineDeviceAdapter(this, connectedDevices);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_online_devices.setLayoutManager(manager);
        rc_online_devices.setAdapter(adapter);

    }

    /**
     * The lowest byte becomes the first octet. For example, 0x0101A8C0 gives 192.168.1.1. Masking
     * with 0xFF after each shift drops sign-extended bits, so negative ints still give values from
     * 0 to 255.
     */
    public final String intToIp(int ipInt) {
        StringBuilder sb = new StringBuilder();
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        sb.append((ipInt >> 24) & 0xFF);
        return sb.toString();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    /**
     * Clears connectedDevices, then adds the IP of each ARP row whose flag field is 0x2 and
     * returns how many were added.
     */
    public final int getConnectNumber() {
        BufferedReader br = null;
        int number = 0;
        connectedDevices.clear();
        try {
            br = new BufferedReader(new FileReader("/proc/net/arp"));
            String line;
            // Discards the header row of the table.
            line = br.readLine();
            while ((line = br.readLine()) != null) {
                String[] splitted = line.split("[ ]+");
                // Skipping short rows keeps the index reads below within bounds.
                if (splitted.length < 6) {
                    continue;
                }
                //值分别是
                // IP address       HW type     Flags       HW address            Mask     Device
                String ip = splitted[0];
                String mac = splitted[3];
                String flag = splitted[2];
                if (flag.equals("0x2")) {
                    connectedDevices.add(ip);
                    Log.e("2007", "getConnectNumber: " + ip + " , mac: " + mac + " , flag: " + flag);
                    number++;
                }
            }
        } catch (FileNotFoundException ex) {
        } catch (IOException e) {
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException e1) {
            }
        }
        // Exceptions are swallowed, so the result is the number of rows accepted before any
        // failure, or 0 if the file could not be opened.
        return number;
    }
}
