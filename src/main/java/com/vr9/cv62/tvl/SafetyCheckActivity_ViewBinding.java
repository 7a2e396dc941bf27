/*
 * Connects SafetyCheckActivity to its layout. The constructor looks up every view id, assigns the
 * typed views to the activity's fields, and routes clicks on the banner container, the back button
 * and the connection-state area to the activity's single onViewClicked. unbind reverses this by
 * nulling those fields and detaching the three listeners. unbind works only once per binding; a
 * second call throws. Because all three clicks reach the same method, onViewClicked has to tell
 * them apart by view id.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SafetyCheckActivity_ViewBinding implements Unbinder {
  public SafetyCheckActivity target;

  /**
   * Kept only so unbind can detach the banner container's listener; the same holds for the two
   * fields below.
   */
  public View containerView;

  public View backView;

  public View connectStateView;

  /**
   * Must run on the UI thread after the layout is inflated. Each lookup throws if its id is
   * missing or the view has the wrong type, and the quoted description names the field in the
   * error.
   */
  @UiThread
  public SafetyCheckActivity_ViewBinding(final SafetyCheckActivity target, View source) {
    this.target = target;

    View view;
    // Each field is resolved independently, so the order of these assignments does not matter to
    // the activity.
    target.tv_safe_connect_state = Utils.findRequiredViewAsType(source, R.id.tv_safe_connect_state, "field 'tv_safe_connect_state'", TextView.class);
    target.iv_number_refresh = Utils.findRequiredViewAsType(source, R.id.iv_number_refresh, "field 'iv_number_refresh'", ImageView.class);
    target.tv_connect_number = Utils.findRequiredViewAsType(source, R.id.tv_connect_number, "field 'tv_connect_number'", TextView.class);
    target.iv_safe_scan = Utils.findRequiredViewAsType(source, R.id.iv_safe_scan, "field 'iv_safe_scan'", ImageView.class);
    target.iv_secret_refresh = Utils.findRequiredViewAsType(source, R.id.iv_secret_refresh, "field 'iv_secret_refresh'", ImageView.class);
    target.iv_monitor_refresh = Utils.findRequiredViewAsType(source, R.id.iv_monitor_refresh, "field 'iv_monitor_refresh'", ImageView.class);
    target.iv_fishing_refresh = Utils.findRequiredViewAsType(source, R.id.iv_fishing_refresh, "field 'iv_fishing_refresh'", ImageView.class);
    target.ll_safe_fishing = Utils.findRequiredViewAsType(source, R.id.ll_safe_fishing, "field 'll_safe_fishing'", LinearLayout.class);
    target.ll_safe_monitor = Utils.findRequiredViewAsType(source, R.id.ll_safe_monitor, "field 'll_safe_monitor'", LinearLayout.class);
    target.ll_secret_item = Utils.findRequiredViewAsType(source, R.id.ll_secret_item, "field 'll_secret_item'", LinearLayout.class);
    target.iv_safe_secret = Utils.findRequiredViewAsType(source, R.id.iv_safe_secret, "field 'iv_safe_secret'", ImageView.class);
    target.iv_safe_monitor = Utils.findRequiredViewAsType(source, R.id.iv_safe_monitor, "field 'iv_safe_monitor'", ImageView.class);
    target.iv_safe_fishing = Utils.findRequiredViewAsType(source, R.id.iv_safe_fishing, "field 'iv_safe_fishing'", ImageView.class);
    target.tv_safe_secret = Utils.findRequiredViewAsType(source, R.id.tv_safe_secret, "field 'tv_safe_secret'", TextView.class);
    target.tv_safe_monitor = Utils.findRequiredViewAsType(source, R.id.tv_safe_monitor, "field 'tv_safe_monitor'", TextView.class);
    target.tv_safe_fishing = Utils.findRequiredViewAsType(source, R.id.tv_safe_fishing, "field 'tv_safe_fishing'", TextView.class);
    target.iv_dns_refresh = Utils.findRequiredViewAsType(source, R.id.iv_dns_refresh, "field 'iv_dns_refresh'", ImageView.class);
    target.iv_arp_refresh = Utils.findRequiredViewAsType(source, R.id.iv_arp_refresh, "field 'iv_arp_refresh'", ImageView.class);
    target.iv_ssl_refresh = Utils.findRequiredViewAsType(source, R.id.iv_ssl_refresh, "field 'iv_ssl_refresh'", ImageView.class);
    target.iv_pay_refresh = Utils.findRequiredViewAsType(source, R.id.iv_pay_refresh, "field 'iv_pay_refresh'", ImageView.class);
    target.iv_fish_top_refresh = Utils.findRequiredViewAsType(source, R.id.iv_fish_top_refresh, "field 'iv_fish_top_refresh'", ImageView.class);
    target.iv_person_refresh = Utils.findRequiredViewAsType(source, R.id.iv_person_refresh, "field 'iv_person_refresh'", ImageView.class);
    target.ll_safe_ssl = Utils.findRequiredViewAsType(source, R.id.ll_safe_ssl, "field 'll_safe_ssl'", LinearLayout.class);
    target.ll_safe_arp = Utils.findRequiredViewAsType(source, R.id.ll_safe_arp, "field 'll_safe_arp'", LinearLayout.class);
    target.ll_dns_item = Utils.findRequiredViewAsType(source, R.id.ll_dns_item, "field 'll_dns_item'", LinearLayout.class);
    target.iv_safe_dns = Utils.findRequiredViewAsType(source, R.id.iv_safe_dns, "field 'iv_safe_dns'", ImageView.class);
    target.iv_safe_arp = Utils.findRequiredViewAsType(source, R.id.iv_safe_arp, "field 'iv_safe_arp'", ImageView.class);
    target.iv_safe_ssl = Utils.findRequiredViewAsType(source, R.id.iv_safe_ssl, "field 'iv_safe_ssl'", ImageView.class);
    target.tv_safe_ssl = Utils.findRequiredViewAsType(source, R.id.tv_safe_ssl, "field 'tv_safe_ssl'", TextView.class);
    target.tv_safe_arp = Utils.findRequiredViewAsType(source, R.id.tv_safe_arp, "field 'tv_safe_arp'", TextView.class);
    target.tv_safe_dns = Utils.findRequiredViewAsType(source, R.id.tv_safe_dns, "field 'tv_safe_dns'", TextView.class);
    target.iv_top_result = Utils.findRequiredViewAsType(source, R.id.iv_top_result, "field 'iv_top_result'", ImageView.class);
    target.tv_top_result = Utils.findRequiredViewAsType(source, R.id.tv_top_result, "field 'tv_top_result'", TextView.class);
    target.iv_pay_oval = Utils.findRequiredViewAsType(source, R.id.iv_pay_oval, "field 'iv_pay_oval'", ImageView.class);
    target.iv_fish_oval = Utils.findRequiredViewAsType(source, R.id.iv_fish_oval, "field 'iv_fish_oval'", ImageView.class);
    target.iv_person_oval = Utils.findRequiredViewAsType(source, R.id.iv_person_oval, "field 'iv_person_oval'", ImageView.class);
    // banner_container is both a bound field and a click source. It is found once, cast to
    // FrameLayout for the field, and the same View gets the listener.
    view = Utils.findRequiredView(source, R.id.banner_container, "field 'container' and method 'onViewClicked'");
    target.container = Utils.castView(view, R.id.banner_container, "field 'container'", FrameLayout.class);
    containerView = view;
    // The debouncing listener drops a repeat click that arrives before the previous click's reset
    // has run, on top of any checks in onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iv_bg_router = Utils.findRequiredViewAsType(source, R.id.iv_bg_router, "field 'iv_bg_router'", ImageView.class);
    target.tv_wifi_name = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'tv_wifi_name'", TextView.class);
    target.iv_ad_close = Utils.findRequiredViewAsType(source, R.id.iv_ad_close, "field 'iv_ad_close'", ImageView.class);
    // iv_back and csl_connect_state have no fields; only their listeners are set, and their views
    // are kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.csl_connect_state, "method 'onViewClicked'");
    connectStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Must be called at most once; a second call finds target already null and throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    SafetyCheckActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else ensures a partial failure below still counts as
    // unbound.
    this.target = null;

    // Nulls every field the constructor set, so the activity no longer holds views from the old
    // layout.
    target.tv_safe_connect_state = null;
    target.iv_number_refresh = null;
    target.tv_connect_number = null;
    target.iv_safe_scan = null;
    target.iv_secret_refresh = null;
    target.iv_monitor_refresh = null;
    target.iv_fishing_refresh = null;
    target.ll_safe_fishing = null;
    target.ll_safe_monitor = null;
    target.ll_secret_item = null;
    target.iv_safe_secret = null;
    target.iv_safe_monitor = null;
    target.iv_safe_fishing = null;
    target.tv_safe_secret = null;
    target.tv_safe_monitor = null;
    target.tv_safe_fishing = null;
    target.iv_dns_refresh = null;
    target.iv_arp_refresh = null;
    target.iv_ssl_refresh = null;
    target.iv_pay_refresh = null;
    target.iv_fish_top_refresh = null;
    target.iv_person_refresh = null;
    target.ll_safe_ssl = null;
    target.ll_safe_arp = null;
    target.ll_dns_item = null;
    target.iv_safe_dns = null;
    target.iv_safe_arp = null;
    target.iv_safe_ssl = null;
    target.tv_safe_ssl = null;
    target.tv_safe_arp = null;
    target.tv_safe_dns = null;
    target.iv_top_result = null;
    target.tv_top_result = null;
    target.iv_pay_oval = null;
    target.iv_fish_oval = null;
    target.iv_person_oval = null;
    target.container = null;
    target.iv_bg_router = null;
    target.tv_wifi_name = null;
    target.iv_ad_close = null;

    // Each anonymous listener captured target. Removing the listeners stops the views from keeping
    // the activity alive.
    containerView.setOnClickListener(null);
    containerView = null;
    backView.setOnClickListener(null);
    backView = null;
    connectStateView.setOnClickListener(null);
    connectStateView = null;
  }
}
