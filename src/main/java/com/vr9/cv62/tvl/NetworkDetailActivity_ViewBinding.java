/*
 * Connects a NetworkDetailActivity to the views under a source view and routes clicks on three of
 * those views to its onViewClicked. The constructor looks up each id with ButterKnife's
 * required-view helpers, which throw if an id is missing or has the wrong type. It stores each
 * looked-up view straight into the activity's public fields. unbind later reverses this: it nulls
 * those fields and detaches the three listeners. It may be called only once per binding.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NetworkDetailActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound marker, because unbind sets it to null and a second unbind checks for
   * that.
   */
  public NetworkDetailActivity target;

  /**
   * These three views are kept only so unbind can remove their listeners. tv_restart is also a
   * field on the target, while back and share are not.
   */
  public View restartView;

  public View backView;

  public View shareView;

  @UiThread
  public NetworkDetailActivity_ViewBinding(final NetworkDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tv_show_speed = Utils.findRequiredViewAsType(source, R.id.tv_show_speed, "field 'tv_show_speed'", TextView.class);
    target.tv_check_network = Utils.findRequiredViewAsType(source, R.id.tv_check_network, "field 'tv_check_network'", TextView.class);
    target.pb_download = Utils.findRequiredViewAsType(source, R.id.pb_download, "field 'pb_download'", ProgressBar.class);
    target.pb_detail_game = Utils.findRequiredViewAsType(source, R.id.pb_detail_game, "field 'pb_detail_game'", ProgressBar.class);
    target.pb_detail_photo = Utils.findRequiredViewAsType(source, R.id.pb_detail_photo, "field 'pb_detail_photo'", ProgressBar.class);
    target.pb_detail_phone = Utils.findRequiredViewAsType(source, R.id.pb_detail_phone, "field 'pb_detail_phone'", ProgressBar.class);
    target.ll_detail_record = Utils.findRequiredViewAsType(source, R.id.ll_detail_record, "field 'll_detail_record'", LinearLayout.class);
    // tv_restart is both a field and a click target, so it is found once as a plain View, then
    // cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_restart, "field 'tv_restart' and method 'onViewClicked'");
    target.tv_restart = Utils.castView(view, R.id.tv_restart, "field 'tv_restart'", TextView.class);
    restartView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself after the
    // current one, so a quick double tap on restart does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_network_latency = Utils.findRequiredViewAsType(source, R.id.tv_network_latency, "field 'tv_network_latency'", TextView.class);
    target.tv_download_speed = Utils.findRequiredViewAsType(source, R.id.tv_download_speed, "field 'tv_download_speed'", TextView.class);
    target.tv_upload_speed = Utils.findRequiredViewAsType(source, R.id.tv_upload_speed, "field 'tv_upload_speed'", TextView.class);
    target.tv_detail_video_pb = Utils.findRequiredViewAsType(source, R.id.tv_detail_video_pb, "field 'tv_detail_video_pb'", TextView.class);
    target.tv_detail_game_pb = Utils.findRequiredViewAsType(source, R.id.tv_detail_game_pb, "field 'tv_detail_game_pb'", TextView.class);
    target.tv_detail_photo_pb = Utils.findRequiredViewAsType(source, R.id.tv_detail_photo_pb, "field 'tv_detail_photo_pb'", TextView.class);
    target.tv_detail_phone_pb = Utils.findRequiredViewAsType(source, R.id.tv_detail_phone_pb, "field 'tv_detail_phone_pb'", TextView.class);
    target.ll_detail_wifi = Utils.findRequiredViewAsType(source, R.id.ll_detail_wifi, "field 'll_detail_wifi'", LinearLayout.class);
    target.tv_wifi_name = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'tv_wifi_name'", TextView.class);
    target.tv_network_type = Utils.findRequiredViewAsType(source, R.id.tv_network_type, "field 'tv_network_type'", TextView.class);
    target.tv_signal_level = Utils.findRequiredViewAsType(source, R.id.tv_signal_level, "field 'tv_signal_level'", TextView.class);
    target.tv_ip_address = Utils.findRequiredViewAsType(source, R.id.tv_ip_address, "field 'tv_ip_address'", TextView.class);
    target.tv_security_type = Utils.findRequiredViewAsType(source, R.id.tv_security_type, "field 'tv_security_type'", TextView.class);
    target.tv_mac_address = Utils.findRequiredViewAsType(source, R.id.tv_mac_address, "field 'tv_mac_address'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.csl_detail_share = Utils.findRequiredViewAsType(source, R.id.csl_detail_share, "field 'csl_detail_share'", ConstraintLayout.class);
    target.tv_show_speed_share = Utils.findRequiredViewAsType(source, R.id.tv_show_speed_share, "field 'tv_show_speed_share'", TextView.class);
    target.tv_check_network_share = Utils.findRequiredViewAsType(source, R.id.tv_check_network_share, "field 'tv_check_network_share'", TextView.class);
    target.tv_network_latency_share = Utils.findRequiredViewAsType(source, R.id.tv_network_latency_share, "field 'tv_network_latency_share'", TextView.class);
    target.tv_download_speed_share = Utils.findRequiredViewAsType(source, R.id.tv_download_speed_share, "field 'tv_download_speed_share'", TextView.class);
    target.tv_upload_speed_share = Utils.findRequiredViewAsType(source, R.id.tv_upload_speed_share, "field 'tv_upload_speed_share'", TextView.class);
    target.tv_detail_video_pb_share = Utils.findRequiredViewAsType(source, R.id.tv_detail_video_pb_share, "field 'tv_detail_video_pb_share'", TextView.class);
    target.tv_detail_game_pb_share = Utils.findRequiredViewAsType(source, R.id.tv_detail_game_pb_share, "field 'tv_detail_game_pb_share'", TextView.class);
    target.tv_detail_photo_pb_share = Utils.findRequiredViewAsType(source, R.id.tv_detail_photo_pb_share, "field 'tv_detail_photo_pb_share'", TextView.class);
    target.tv_detail_phone_pb_share = Utils.findRequiredViewAsType(source, R.id.tv_detail_phone_pb_share, "field 'tv_detail_phone_pb_share'", TextView.class);
    target.pb_download_share = Utils.findRequiredViewAsType(source, R.id.pb_download_share, "field 'pb_download_share'", ProgressBar.class);
    target.pb_detail_game_share = Utils.findRequiredViewAsType(source, R.id.pb_detail_game_share, "field 'pb_detail_game_share'", ProgressBar.class);
    target.pb_detail_photo_share = Utils.findRequiredViewAsType(source, R.id.pb_detail_photo_share, "field 'pb_detail_photo_share'", ProgressBar.class);
    target.pb_detail_phone_share = Utils.findRequiredViewAsType(source, R.id.pb_detail_phone_share, "field 'pb_detail_phone_share'", ProgressBar.class);
    target.tv_show_speed_unit = Utils.findRequiredViewAsType(source, R.id.tv_show_speed_unit, "field 'tv_show_speed_unit'", TextView.class);
    target.tv_upload_unit = Utils.findRequiredViewAsType(source, R.id.tv_upload_unit, "field 'tv_upload_unit'", TextView.class);
    target.tv_download_unit = Utils.findRequiredViewAsType(source, R.id.tv_download_unit, "field 'tv_download_unit'", TextView.class);
    // iv_back and iv_detail_share have no field on the activity; they are looked up only to attach
    // the click handler.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The share view's listener passes the clicked view through, so onViewClicked can tell the
    // three sources apart by id.
    view = Utils.findRequiredView(source, R.id.iv_detail_share, "method 'onViewClicked'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * The target is read and cleared first, so that a failure later in this method still leaves the
   * binding marked as released.
   */
  @Override
  @CallSuper
  public void unbind() {
    NetworkDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the activity's hold on the view tree. The activity's methods
    // must not touch these views after unbind.
    target.tv_show_speed = null;
    target.tv_check_network = null;
    target.pb_download = null;
    target.pb_detail_game = null;
    target.pb_detail_photo = null;
    target.pb_detail_phone = null;
    target.ll_detail_record = null;
    target.tv_restart = null;
    target.tv_network_latency = null;
    target.tv_download_speed = null;
    target.tv_upload_speed = null;
    target.tv_detail_video_pb = null;
    target.tv_detail_game_pb = null;
    target.tv_detail_photo_pb = null;
    target.tv_detail_phone_pb = null;
    target.ll_detail_wifi = null;
    target.tv_wifi_name = null;
    target.tv_network_type = null;
    target.tv_signal_level = null;
    target.tv_ip_address = null;
    target.tv_security_type = null;
    target.tv_mac_address = null;
    target.tv_time = null;
    target.csl_detail_share = null;
    target.tv_show_speed_share = null;
    target.tv_check_network_share = null;
    target.tv_network_latency_share = null;
    target.tv_download_speed_share = null;
    target.tv_upload_speed_share = null;
    target.tv_detail_video_pb_share = null;
    target.tv_detail_game_pb_share = null;
    target.tv_detail_photo_pb_share = null;
    target.tv_detail_phone_pb_share = null;
    target.pb_download_share = null;
    target.pb_detail_game_share = null;
    target.pb_detail_photo_share = null;
    target.pb_detail_phone_share = null;
    target.tv_show_speed_unit = null;
    target.tv_upload_unit = null;
    target.tv_download_unit = null;

    // The anonymous listeners capture the target, so they are removed from the views to drop those
    // references before the view references themselves are cleared.
    restartView.setOnClickListener(null);
    restartView = null;
    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
