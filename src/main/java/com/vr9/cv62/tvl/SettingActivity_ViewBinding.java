/*
 * Connects SettingActivity to its layout. It assigns three view fields and attaches a debouncing
 * listener to six views, all forwarding to the activity's one onViewClicked. unbind nulls the
 * fields and detaches all six listeners. It must be called only once per binding; a second call
 * throws.
 */
package com.vr9.cv62.tvl;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ms.banner.Banner;

public class SettingActivity_ViewBinding implements Unbinder {
  public SettingActivity target;

  /**
   * Each of these six views is stored only so unbind can later remove its click listener.
   */
  public View moreAppView;

  public View backView;

  public View aboutView;

  public View feedbackView;

  public View scoreView;

  public View shareView;

  /**
   * Must run on the UI thread with the inflated layout. Any missing id or wrong view type throws,
   * and the quoted text names the field or method involved.
   */
  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // rly_moreapp is both a field and a click source. It is found once, cast to ConstraintLayout
    // for the field, and the same View gets the listener.
    view = Utils.findRequiredView(source, R.id.rly_moreapp, "field 'rly_moreapp' and method 'onViewClicked'");
    target.rly_moreapp = Utils.castView(view, R.id.rly_moreapp, "field 'rly_moreapp'", ConstraintLayout.class);
    moreAppView = view;
    // The debouncing listener ignores a repeat click that arrives before the previous click's
    // reset runs. SettingActivity also applies its own 1000 ms check to some clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.csl_setting_pro = Utils.findRequiredViewAsType(source, R.id.csl_setting_pro, "field 'csl_setting_pro'", ConstraintLayout.class);
    target.banner_more = Utils.findRequiredViewAsType(source, R.id.banner_more, "field 'banner_more'", Banner.class);
    // The remaining five click sources have no fields. They share one handler, so onViewClicked
    // has to tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_l_about, "method 'onViewClicked'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_feedback, "method 'onViewClicked'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_score, "method 'onViewClicked'");
    scoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_share, "method 'onViewClicked'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Reverses the constructor. It throws IllegalStateException if called again, since target is
   * nulled on the first call.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the three fields the constructor assigned are nulled here.
    target.rly_moreapp = null;
    target.csl_setting_pro = null;
    target.banner_more = null;

    // The anonymous listeners captured target, so each listener is removed before its view
    // reference is dropped. This keeps the views from keeping the activity reachable.
    moreAppView.setOnClickListener(null);
    moreAppView = null;
    backView.setOnClickListener(null);
    backView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    scoreView.setOnClickListener(null);
    scoreView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
