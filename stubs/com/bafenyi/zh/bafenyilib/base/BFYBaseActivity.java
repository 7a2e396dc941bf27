package com.bafenyi.zh.bafenyilib.base;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.gyf.immersionbar.ImmersionBar;

/**
 * Stand-in for the maker's SDK base activity: sets the content layout, makes the status-bar
 * helper and calls the subclass hooks in a fixed order. No swipe-back engine.
 */
public abstract class BFYBaseActivity extends FragmentActivity {
    /** Status-bar helper for this activity, made in onCreate after the content view is set. */
    public ImmersionBar mImmersionBar;

    private final SwipeBackLayout swipeBackLayout = new SwipeBackLayout();

    /** Layout resource set as this activity's content view. */
    public abstract int getBaseLayout();

    /** Called once the content view and mImmersionBar exist. */
    public abstract void initBaseView(Bundle savedInstanceState);

    /** Called before the content view is set; does nothing by default. */
    public void onPrepareCreate() {
    }

    /** Called last in onCreate, after initBaseView; does nothing by default. */
    public void initAnylayerShow() {
    }

    /** The swipe-back holder of this activity (keeps a flag only). */
    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onPrepareCreate();
        setContentView(getBaseLayout());
        mImmersionBar = ImmersionBar.with(this);
        initBaseView(savedInstanceState);
        initAnylayerShow();
    }
}
