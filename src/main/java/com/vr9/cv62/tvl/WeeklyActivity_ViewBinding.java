/*
 * Connects WeeklyActivity to its layout: the constructor looks up each view by id in source,
 * stores it in the matching target field, and routes back-icon clicks to target.onViewClicked
 * through a debouncing listener. unbind reverses all of this, and it must run only once, after the
 * constructor.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WeeklyActivity_ViewBinding implements Unbinder {
  public WeeklyActivity target;

  /**
   * Kept so that unbind can remove the click listener it attached.
   */
  public View ivBackView;

  @UiThread
  public WeeklyActivity_ViewBinding(final WeeklyActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup gets a description string that names the field or method in the error raised
    // when the id is missing or has the wrong type.
    target.tv_weekly_title = Utils.findRequiredViewAsType(source, R.id.tv_weekly_title, "field 'tv_weekly_title'", TextView.class);
    target.tv_weekly_time = Utils.findRequiredViewAsType(source, R.id.tv_weekly_time, "field 'tv_weekly_time'", TextView.class);
    target.csl_detail_one = Utils.findRequiredViewAsType(source, R.id.csl_detail_one, "field 'csl_detail_one'", ConstraintLayout.class);
    target.csl_detail_two = Utils.findRequiredViewAsType(source, R.id.csl_detail_two, "field 'csl_detail_two'", ConstraintLayout.class);
    target.csl_detail_three = Utils.findRequiredViewAsType(source, R.id.csl_detail_three, "field 'csl_detail_three'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WeeklyActivity target = this.target;
    // Nulling target first marks the binding as cleared, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_weekly_title = null;
    target.tv_weekly_time = null;
    target.csl_detail_one = null;
    target.csl_detail_two = null;
    target.csl_detail_three = null;

    // Removing the listener stops further clicks from reaching the now-released activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
