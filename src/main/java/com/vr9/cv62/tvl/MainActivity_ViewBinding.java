/*
 * Butter Knife binding for MainActivity. The constructor looks up each annotated view in source by
 * id, casts it to its declared type and stores it in the activity's public field, then routes
 * clicks on the four tab containers to onViewClicked. unbind reverses this by nulling the fields
 * and detaching the listeners, and it may be called only once.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity activity;

  /**
   * The four tab containers are kept only so unbind can remove their click listeners.
   */
  public View beatsView;
  public View rhythmView;
  public View settingView;
  public View weeklyView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity activity, View source) {
    this.activity = activity;

    // findRequiredViewAsType throws an exception naming the field when the id is missing from the
    // layout or has another type. A layout change therefore fails here, when the activity is
    // bound.
    activity.rbt_main_home = Utils.findRequiredViewAsType(source, R.id.rbt_main_home, "field 'rbt_main_home'", RadioButton.class);
    activity.rbt_main_specification = Utils.findRequiredViewAsType(source, R.id.rbt_main_specification, "field 'rbt_main_specification'", RadioButton.class);
    activity.rbt_main_history = Utils.findRequiredViewAsType(source, R.id.rbt_main_history, "field 'rbt_main_history'", RadioButton.class);
    activity.rbt_main_weekly = Utils.findRequiredViewAsType(source, R.id.rbt_main_weekly, "field 'rbt_main_weekly'", RadioButton.class);
    activity.iv_oval_home = Utils.findRequiredViewAsType(source, R.id.iv_oval_home, "field 'iv_oval_home'", ImageView.class);
    activity.iv_oval_cyber = Utils.findRequiredViewAsType(source, R.id.iv_oval_cyber, "field 'iv_oval_cyber'", ImageView.class);
    activity.cl_show_ad_over_tips = Utils.findRequiredViewAsType(source, R.id.cl_show_ad_over_tips, "field 'cl_show_ad_over_tips'", ConstraintLayout.class);
    activity.ll_tips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'll_tips'", LinearLayout.class);
    activity.iv_tips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'iv_tips'", ImageView.class);
    activity.iv_point = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'iv_point'", ImageView.class);
    activity.iv_new_update = Utils.findRequiredViewAsType(source, R.id.iv_new_update, "field 'iv_new_update'", ImageView.class);

    beatsView = Utils.findRequiredView(source, R.id.rl_main_beats, "method 'onViewClicked'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a quick double tap does not run onViewClicked twice.
    beatsView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked(clickedView);
      }
    });
    rhythmView = Utils.findRequiredView(source, R.id.rl_main_rhythm, "method 'onViewClicked'");
    rhythmView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked(clickedView);
      }
    });
    settingView = Utils.findRequiredView(source, R.id.rl_main_setting, "method 'onViewClicked'");
    settingView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked(clickedView);
      }
    });
    weeklyView = Utils.findRequiredView(source, R.id.rl_main_weekly, "method 'onViewClicked'");
    weeklyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity activity = this.activity;
    // A second call throws, because the first call has already cleared activity.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // Nulling the fields lets the views be released while the activity object lives on.
    // MainActivity's delayed callbacks check some of these fields for null for this reason.
    activity.rbt_main_home = null;
    activity.rbt_main_specification = null;
    activity.rbt_main_history = null;
    activity.rbt_main_weekly = null;
    activity.iv_oval_home = null;
    activity.iv_oval_cyber = null;
    activity.cl_show_ad_over_tips = null;
    activity.ll_tips = null;
    activity.iv_tips = null;
    activity.iv_point = null;
    activity.iv_new_update = null;

    // Removing the listeners breaks the link from each view back to the activity through the
    // anonymous listener classes.
    beatsView.setOnClickListener(null);
    beatsView = null;
    rhythmView.setOnClickListener(null);
    rhythmView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    weeklyView.setOnClickListener(null);
    weeklyView = null;
  }
}
