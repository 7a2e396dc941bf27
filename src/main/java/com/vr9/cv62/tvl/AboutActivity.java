/*
 * Screen that shows the app name and the installed version name prefixed with "V", with a back
 * icon that finishes it.
 */
package com.vr9.cv62.tvl;

import android.os.Bundle;
import android.widget.TextView;

import com.vr9.cv62.tvl.base.BaseActivity;

import app.ad.dialog.ToastHelper;

/**
 * The app's name and version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_about;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_about_name)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.tv_about_version)).setText("V" + ToastHelper.getVersionName(this));
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }
}
