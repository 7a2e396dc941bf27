/*
 * Displays one stored speed-test record, fetched by the "time" intent extra, filling both the
 * on-screen panel and a parallel set of views whose names end in "_share". initView reads the
 * extras, loads the first matching HistoryInfo, derives per-use progress values from its download
 * speed, picks unit labels from a stored preference, and shows or hides sections by the "type"
 * extra and by network type. The downloadSpeed field is set there and reused by onViewClicked when
 * it builds the share text. onViewClicked also handles back, and handles restart by returning
 * result 101 and finishing, either at once or from a reward-video callback.
 */
package com.vr9.cv62.tvl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.blankj.utilcode.util.ToastUtils;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.HistoryInfo;

import app.common.base.core.ActivityStack;
import app.ad.dialog.PrefsHelper;
import app.ad.dialog.ToastHelper;
import app.ad.dialog.AdDialogHelper;

import java.text.DecimalFormat;
import java.util.List;

import org.litepal.LitePal;

/**
 * Every view field below is annotated for ButterKnife, and NetworkDetailActivity_ViewBinding
 * assigns them directly as target.field, so none of them can be private.
 */
public class NetworkDetailActivity extends BaseActivity {


    @BindView(R.id.tv_show_speed)
    public TextView tv_show_speed;
    @BindView(R.id.tv_check_network)
    public TextView tv_check_network;
    @BindView(R.id.pb_download)
    public ProgressBar pb_download;
    @BindView(R.id.pb_detail_game)
    public ProgressBar pb_detail_game;
    @BindView(R.id.pb_detail_photo)
    public ProgressBar pb_detail_photo;
    @BindView(R.id.pb_detail_phone)
    public ProgressBar pb_detail_phone;
    @BindView(R.id.ll_detail_record)
    public LinearLayout ll_detail_record;
    @BindView(R.id.tv_restart)
    public TextView tv_restart;
    @BindView(R.id.tv_network_latency)
    public TextView tv_network_latency;
    @BindView(R.id.tv_download_speed)
    public TextView tv_download_speed;
    @BindView(R.id.tv_upload_speed)
    public TextView tv_upload_speed;
    @BindView(R.id.tv_detail_video_pb)
    public TextView tv_detail_video_pb;
    @BindView(R.id.tv_detail_game_pb)
    public TextView tv_detail_game_pb;
    @BindView(R.id.tv_detail_photo_pb)
    public TextView tv_detail_photo_pb;
    @BindView(R.id.tv_detail_phone_pb)
    public TextView tv_detail_phone_pb;

    @BindView(R.id.ll_detail_wifi)
    public LinearLayout ll_detail_wifi;
    @BindView(R.id.tv_wifi_name)
    public TextView tv_wifi_name;
    @BindView(R.id.tv_network_type)
    public TextView tv_network_type;
    @BindView(R.id.tv_signal_level)
    public TextView tv_signal_level;
    @BindView(R.id.tv_ip_address)
    public TextView tv_ip_address;
    @BindView(R.id.tv_security_type)
    public TextView tv_security_type;
    @BindView(R.id.tv_mac_address)
    public TextView tv_mac_address;
    @BindView(R.id.tv_time)
    public TextView tv_time;
    /**
     * The views from here to tv_show_speed_share onward mirror the on-screen views, with "_share"
     * added to the name, and initView fills both copies.
     */
    @BindView(R.id.csl_detail_share)
    public ConstraintLayout csl_detail_share;
    @BindView(R.id.tv_show_speed_share)
    public TextView tv_show_speed_share;
    @BindView(R.id.tv_check_network_share)
    public TextView tv_check_network_share;
    @BindView(R.id.tv_network_latency_share)
    public TextView tv_network_latency_share;
    @BindView(R.id.tv_download_speed_share)
    public TextView tv_download_speed_share;
    @BindView(R.id.tv_upload_speed_share)
    public TextView tv_upload_speed_share;
    @BindView(R.id.tv_detail_video_pb_share)
    public TextView tv_detail_video_pb_share;
    @BindView(R.id.tv_detail_game_pb_share)
    public TextView tv_detail_game_pb_share;
    @BindView(R.id.tv_detail_photo_pb_share)
    public TextView tv_detail_photo_pb_share;
    @BindView(R.id.tv_detail_phone_pb_share)
    public TextView tv_detail_phone_pb_share;
    @BindView(R.id.pb_download_share)
    public ProgressBar pb_download_share;
    @BindView(R.id.pb_detail_game_share)
    public ProgressBar pb_detail_game_share;
    @BindView(R.id.pb_detail_photo_share)
    public ProgressBar pb_detail_photo_share;
    @BindView(R.id.pb_detail_phone_share)
    public ProgressBar pb_detail_phone_share;
    @BindView(R.id.tv_show_speed_unit)
    public TextView tv_show_speed_unit;
    @BindView(R.id.tv_upload_unit)
    public TextView tv_upload_unit;
    @BindView(R.id.tv_download_unit)
    public TextView tv_download_unit;

    /**
     * Stays null when no record matches recordTime, in which case initView leaves every view and
     * downloadSpeed untouched.
     */
    public HistoryInfo history;
    /**
     * Holds the raw stored speed, not the unit-converted one, so the share text also uses it; it
     * stays 0 when no record is found.
     */
    public double downloadSpeed = 0;
    public String recordTime;
    /**
     * 0 (also the default when the extra is absent) shows the restart button; any other value
     * shows the record panel instead.
     */
    public int type = 0;
    /**
     * Keeps at most two decimals and drops trailing zeros, e.g. 12.3456 formats as "12.35" and 5.0
     * as "5".
     */
    public final DecimalFormat decimalFormat = new DecimalFormat("#.##");

    @Override
    public int getLayout() {
        return R.layout.activity_network_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        type = getIntent().getIntExtra("type", 0);
        recordTime = getIntent().getStringExtra("time");
        // If several records share the same time string, only the first one returned is shown.
        List<HistoryInfo> historyInfos = LitePal.where("time=?", recordTime).find(HistoryInfo.class);
        if (historyInfos.size() != 0) history = historyInfos.get(0);
        if (history != null) {
            downloadSpeed = history.getDownloadSpeed();
            // The main figure goes through convertSpeed, but the "相当于" bandwidth is the raw value
            // times 8, concatenated unformatted; e.g. 1.5 gives "相当于12.0M带宽". The share copy on
            // the next lines is also raw.
            tv_show_speed.setText("" + decimalFormat.format(ToastHelper.convertSpeed(downloadSpeed)));
            tv_check_network.setText("相当于" + (downloadSpeed * 8) + "M带宽");
            tv_show_speed_share.setText("" + decimalFormat.format(downloadSpeed));
            tv_check_network_share.setText("相当于" + (downloadSpeed * 8) + "M带宽");
            tv_network_latency_share.setText("" + decimalFormat.format(history.getDelay()));
            tv_download_speed_share.setText("" + decimalFormat.format(history.getDownloadSpeed()));
            tv_upload_speed_share.setText("" + decimalFormat.format(history.getUploadSpeed()));
            // Each use case divides the same scaled speed by its own divisor, and the int casts
            // truncate. E.g. speed 1.5 gives pb 150, so phone 75, photo 37, game 15 and video 7;
            // speed 3 gives phone 150.
            double pb = (downloadSpeed * 100);
            int phone = (int) (pb / 2);
            int photo = (int) (pb / 4);
            int game = (int) (pb / 10);
            int video = (int) (pb / 20);
            pb_detail_phone.setProgress(phone);
            pb_detail_photo.setProgress(photo);
            pb_detail_game.setProgress(game);
            pb_download.setProgress(video);
            // The labels are clamped to 100 with Math.min, while the bars are given the unclamped
            // values.
            tv_detail_video_pb.setText("" + (Math.min(video, 100)));
            tv_detail_game_pb.setText("" + (Math.min(game, 100)));
            tv_detail_photo_pb.setText("" + (Math.min(photo, 100)));
            tv_detail_phone_pb.setText("" + (Math.min(phone, 100)));
            pb_detail_phone_share.setProgress(phone);
            pb_detail_photo_share.setProgress(photo);
            pb_detail_game_share.setProgress(game);
            pb_download_share.setProgress(video);
            tv_detail_video_pb_share.setText("" + (Math.min(video, 100)));
            tv_detail_game_pb_share.setText("" + (Math.min(game, 100)));
            tv_detail_photo_pb_share.setText("" + (Math.min(photo, 100)));
            tv_detail_phone_pb_share.setText("" + (Math.min(phone, 100)));

            // Preference 0 labels the speed "M/S" and any other value labels it "Mbps"; only the
            // label is chosen here.
            int unit = PrefsHelper.getInt("unit", 0);
            if (unit == 0) {
                tv_show_speed_unit.setText("M/S");
            } else {
                tv_show_speed_unit.setText("Mbps");
            }


            // The latency, download and upload rows, with their unit labels, are filled only in
            // the record branch.
            if (type == 0) {
                tv_restart.setVisibility(View.VISIBLE);
                ll_detail_record.setVisibility(View.GONE);
            } else {
                tv_restart.setVisibility(View.GONE);
                ll_detail_record.setVisibility(View.VISIBLE);
                // Latency is a time, so it is shown as stored; the two speeds follow the unit.
                tv_network_latency.setText("" + decimalFormat.format(history.getDelay()));
                tv_download_speed.setText("" + decimalFormat.format(ToastHelper.convertSpeed(history.getDownloadSpeed())));
                tv_upload_speed.setText("" + decimalFormat.format(ToastHelper.convertSpeed(history.getUploadSpeed())));

                if (unit == 0) {
                    tv_download_unit.setText("M/S");
                    tv_upload_unit.setText("M/S");
                } else {
                    tv_download_unit.setText("Mbps");
                    tv_upload_unit.setText("Mbps");
                }
            }
            // Name, network type and time are set whatever the type.
            tv_wifi_name.setText(history.getName());
            tv_network_type.setText(history.getNetWorkType());
            tv_time.setText(ToastHelper.formatTime(history.getCurrentTime()));
            // The Wi-Fi block appears only when the stored type string is exactly "WIFI";
            // otherwise it is hidden entirely.
            if (history.getNetWorkType().equals("WIFI")) {
                ll_detail_wifi.setVisibility(View.VISIBLE);
                tv_signal_level.setText(history.getSignalLevel() + "%");
                tv_ip_address.setText(history.getIpAddress());
                // An empty or null secret is displayed as "WPA".
                tv_security_type.setText(TextUtils.isEmpty(history.getSecret()) ? "WPA" : history.getSecret());
                tv_mac_address.setText(history.getMacAddress());
            } else {
                ll_detail_wifi.setVisibility(View.GONE);
            }
        }
        // This is the same three-part test as the restart click below. When it holds, the restart
        // button loses its compound drawables, and a click restarts without a reward video.
        if (!BFYMethod.isShowAdState() || BFYMethod.isReviewState() || ToastHelper.isAdFree()) {
            tv_restart.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        }


    }


    /**
     * One handler serves three views, and the binding class wires each of them to it.
     */
    @OnClick({R.id.iv_back, R.id.iv_detail_share, R.id.tv_restart})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_detail_share:
                ToastHelper.reportEvent(this, "click_share");

                // The text uses the raw downloadSpeed and the ×8 figure unformatted, whatever the
                // unit preference, with the market URL appended.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, "我正在使用" + BFYConfig.getAppName() + "，我的网速"
                        + (downloadSpeed) + "M/s，相当于" + (downloadSpeed * 8) + "M的宽带，你也来测测吧！" + BFYConfig.getMarketUrl());
                startActivity(Intent.createChooser(intent, "Share"));
                break;
            case R.id.tv_restart:
                if (!BFYMethod.isShowAdState() || BFYMethod.isReviewState() || ToastHelper.isAdFree()) {
                    ToastHelper.reportEvent(this, "start_speed_test");
                    ToastHelper.reportAdEvent(this,"004_.2.0.0_ad4");
                    // setResult has to be called before finish for the calling activity to receive
                    // 101.
                    setResult(101);
                    finish();
                    // The toast is shown only when the activity on top of the stack is not
                    // MainActivity.
                    if (!(ActivityStack.getTopActivity() instanceof MainActivity)) {
                        ToastUtils.showShort("正在进行测速...");
                    }
                } else {
                    // The same steps as the direct branch run inside the callback, so the restart
                    // result is delivered only when the callback is invoked.
                    AdDialogHelper.showRewardVideoForTask(this, () -> {
                        ToastHelper.reportEvent(this, "start_speed_test");
                        ToastHelper.reportAdEvent(this,"004_.2.0.0_ad4");
                        setResult(101);
                        finish();
                        if (!(ActivityStack.getTopActivity() instanceof MainActivity)) {
                            ToastUtils.showShort("正在进行测速...");
                        }
                    }, 5);
                }

                break;
        }
    }

}
