/*
 * Wires OnlineDeviceActivity's views. It fills the list field and sends back-button clicks to
 * onViewClicked. unbind clears the field and removes the listener. It must be called only once,
 * and a second call throws.
 */
package com.vr9.cv62.tvl;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OnlineDeviceActivity_ViewBinding implements Unbinder {
  public OnlineDeviceActivity target;

  public View backView;

  @UiThread
  public OnlineDeviceActivity_ViewBinding(final OnlineDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.rc_online_devices = Utils.findRequiredViewAsType(source, R.id.rc_online_devices, "field 'rc_online_devices'", RecyclerView.class);
    // Throws if the layout has no iv_back; the description string names the method in the error.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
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
    OnlineDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.rc_online_devices = null;

    // The anonymous listener holds target, so removing it stops the view from keeping the activity
    // reachable.
    backView.setOnClickListener(null);
    backView = null;
  }
}
