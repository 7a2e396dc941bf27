/*
 * Holds one network test result as a LitePal row (it extends LitePalSupport) that can also be
 * serialized as a whole. Every field is public and also has a plain getter and setter, so direct
 * field access and the accessors read and write the same values. There is no validation or derived
 * state: whatever a caller sets is what gets stored.
 */
package com.vr9.cv62.tvl.bean;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class HistoryInfo extends LitePalSupport implements Serializable {
    public String name;
    public double delay;
    public double uploadSpeed;
    public double downloadSpeed;
    public String ipAddress;
    public String macAddress;

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    /**
     * This is declared after its accessors but is an ordinary int field like the others. It
     * defaults to 0 when it is never set.
     */
    public int select;
    public String time;
    public String secret;
    public String netWorkType;
    public int signalLevel; // 信号强度
    /**
     * Numeric timestamp kept beside the string time field. Nothing here keeps the two in step, so
     * callers must set both.
     */
    public long currentTime;

    public double getDelay() {
        return delay;
    }

    public void setDelay(double delay) {
        this.delay = delay;
    }

    public double getUploadSpeed() {
        return uploadSpeed;
    }

    public void setUploadSpeed(double uploadSpeed) {
        this.uploadSpeed = uploadSpeed;
    }

    public double getDownloadSpeed() {
        return downloadSpeed;
    }

    public void setDownloadSpeed(double downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getNetWorkType() {
        return netWorkType;
    }

    public void setNetWorkType(String netWorkType) {
        this.netWorkType = netWorkType;
    }

    public int getSignalLevel() {
        return signalLevel;
    }

    public void setSignalLevel(int signalLevel) {
        this.signalLevel = signalLevel;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }
}
