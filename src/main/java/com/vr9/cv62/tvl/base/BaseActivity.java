/*
 * Base class for screens. Subclasses supply a layout through getLayout and their setup through
 * initView, and this class binds views, optionally creates a presenter, keeps the screen on and
 * releases everything in onDestroy. getBaseLayout, initBaseView and onPrepareCreate override hooks
 * of the parent class. It also offers shared helpers: hiding the keyboard, a click throttle shared
 * by all activities, and a press-to-shrink touch effect.
 */
package com.vr9.cv62.tvl.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.LayoutRes;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;

import per.goweii.anylayer.AnyLayer;

public abstract class BaseActivity<PRESENTER extends BasePresenter> extends BFYBaseActivity {
    public Activity activity;
    public Unbinder bind;
    public PRESENTER mPresenter;

    @LayoutRes
    public abstract int getLayout();

    public abstract void initView(Bundle savedInstanceState);

    public void switchAccount() {
    }

    public void updatepushInfos(String rid) {
    }

    /**
     * Returns null by default, and subclasses override it to supply one. Every use of mPresenter
     * checks it for null.
     */
    public PRESENTER createPresenter() {
        return null;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        // Bound first, so the @BindView fields are set inside initView. The presenter is created
        // after it, so on first creation mPresenter is still null inside initView.
        bind = ButterKnife.bind(this);
        initView(savedInstanceState);//子类业务逻辑写到这个方法中
        activity = this;
        // An existing presenter, such as one assigned inside initView, is kept and not replaced.
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        getSwipeBackLayout();
    }

    @Override
    public void initAnylayerShow() {

    }

    @Override
    public int getBaseLayout() {
        return getLayout();
    }

    @Override
    public void onPrepareCreate() {
        // Keeps the display from sleeping while this activity's window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    public InputMethodManager imm;

    /**
     * 获取InputMethodManager，隐藏软键盘
     */
    public void hideSoftKeyBoard() {
        View localView = this.getCurrentFocus();
        // Fetched lazily and cached, then cleared in onDestroy.
        if (this.imm == null) {
            this.imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        }
        if (localView != null && this.imm != null) {
            this.imm.hideSoftInputFromWindow(localView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    @Override
    public void finish() {
        super.finish();
        // Runs after the finish request, and does nothing when no view holds focus.
        hideSoftKeyBoard();
    }


    public static long lastClickTime;

    /**
     * Static, so one throttle covers clicks in all activities. It returns true within 500 ms of
     * the last accepted click, and rejected clicks do not move the timestamp. Example: accepted at
     * 1000, then 1300 gives true, then 1600 gives false because 600 is not below 500.
     */
    public static synchronized boolean isFastClick() {
        long currentTimeMillis = System.currentTimeMillis();
        if (Math.abs(currentTimeMillis - lastClickTime) < 500) {
            return true;
        }
        lastClickTime = currentTimeMillis;
        return false;
    }



    private void initFitsSystemWindows() {
        ViewGroup mContentView = findViewById(android.R.id.content);
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            mChildView.setFitsSystemWindows(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    public AnyLayer mAnyLayer;

    /**
     * 给控件增加点击缩放效果
     */
    public void addScaleTouch(View view) {
        // The view shrinks to 0.8 on press and returns to 1 on release, each over 50 ms. Returning
        // false leaves the event unconsumed, so normal click handling still runs.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(0.8f).scaleY(0.8f).setDuration(50).start();
                        break;
                    case MotionEvent.ACTION_UP:
                        v.animate().scaleX(1f).scaleY(1f).setDuration(50).start();
                        break;
                }
                return false;
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is detached and the view bindings are released, so the activity's fields
        // no longer reference its views.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (bind != null) {
            bind.unbind();
        }
        imm = null;
    }
}
