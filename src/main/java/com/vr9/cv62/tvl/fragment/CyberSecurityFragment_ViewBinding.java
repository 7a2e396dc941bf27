/*
 * Binds CyberSecurityFragment to its inflated layout. The constructor looks up each view in source
 * and assigns it to the fragment's public fields, then attaches click listeners that all call the
 * single onViewClicked handler. The binder keeps the target and the three clickable views so
 * unbind can later clear the fragment's view fields and detach those listeners. unbind may run
 * only once, after which the binder holds none of these references.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

public class CyberSecurityFragment_ViewBinding implements Unbinder {
    public CyberSecurityFragment target;

    public View checkSoonView;
    public View checkFreeView;
    public View refreshView;
    /**
     * Required lookups throw when an id is absent or has the wrong type, so every bound id must
     * exist in the source layout. The string argument names the field or method in that error
     * message.
     */
    @UiThread
    public CyberSecurityFragment_ViewBinding(final CyberSecurityFragment target, View source) {
        this.target = target;

        target.csl_security_pro = Utils.findRequiredViewAsType(source, R.id.csl_security_pro, "field 'csl_security_pro'", ConstraintLayout.class);
        target.csl_security_wifi_disconnect = Utils.findRequiredViewAsType(source, R.id.csl_security_wifi_disconnect, "field 'csl_security_wifi_disconnect'", ConstraintLayout.class);
        target.csl_security_unpro = Utils.findRequiredViewAsType(source, R.id.csl_security_unpro, "field 'csl_security_unpro'", ConstraintLayout.class);
        target.iv_danger_one = Utils.findRequiredViewAsType(source, R.id.iv_danger_one, "field 'iv_danger_one'", ImageView.class);
        target.iv_danger_two = Utils.findRequiredViewAsType(source, R.id.iv_danger_two, "field 'iv_danger_two'", ImageView.class);
        target.iv_danger_three = Utils.findRequiredViewAsType(source, R.id.iv_danger_three, "field 'iv_danger_three'", ImageView.class);
        target.iv_danger_four = Utils.findRequiredViewAsType(source, R.id.iv_danger_four, "field 'iv_danger_four'", ImageView.class);
        target.tv_wifi_name = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'tv_wifi_name'", TextView.class);
        target.tv_test_people = Utils.findRequiredViewAsType(source, R.id.tv_test_people, "field 'tv_test_people'", TextView.class);
        target.tv_person_check = Utils.findRequiredViewAsType(source, R.id.tv_person_check, "field 'tv_person_check'", TextView.class);
        target.tv_check_free = Utils.findRequiredViewAsType(source, R.id.tv_check_free, "field 'tv_check_free'", TextView.class);
        checkSoonView = Utils.findRequiredView(source, R.id.tv_check_soon, "method 'onViewClicked'");
        // DebouncingOnClickListener drops rapid repeated clicks before they reach the fragment.
        // This sits in front of the fragment's own two-second guard on the check buttons.
        checkSoonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        checkFreeView = Utils.findRequiredView(source, R.id.rtl_check_free, "method 'onViewClicked'");
        checkFreeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        refreshView = Utils.findRequiredView(source, R.id.tv_refresh, "method 'onViewClicked'");
        refreshView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A null target means unbind already ran. Clearing this.target first makes a second call
        // fail at once instead of clearing the fields again.
        CyberSecurityFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.csl_security_pro = null;
        target.csl_security_wifi_disconnect = null;
        target.csl_security_unpro = null;
        target.iv_danger_one = null;
        target.iv_danger_two = null;
        target.iv_danger_three = null;
        target.iv_danger_four = null;
        target.tv_wifi_name = null;
        target.tv_test_people = null;
        target.tv_person_check = null;
        target.tv_check_free = null;

        // Listeners are detached before the view references are dropped, so the released views no
        // longer call back into the fragment.
        checkSoonView.setOnClickListener(null);
        checkSoonView = null;
        checkFreeView.setOnClickListener(null);
        checkFreeView = null;
        refreshView.setOnClickListener(null);
        refreshView = null;
    }

}
