/*
 * Settings screen whose click handler goes back, opens feedback or more-apps pages, rates, shares
 * or starts AboutActivity. Four of those actions share one 1000 ms guard. Feedback and more-apps
 * only choose a URL type inside the switch, and the URL opens after it.
 */
package com.vr9.cv62.tvl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.util.Enum;
import com.ms.banner.Banner;
import com.vr9.cv62.tvl.base.BaseActivity;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.csl_setting_pro)
    public ConstraintLayout csl_setting_pro;
    @BindView(R.id.banner_more)
    public Banner banner_more;

    @Override
    public int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @BindView(R.id.rly_moreapp)
    public ConstraintLayout rly_moreapp;

    /**
     * Time of the last accepted click on feedback, more-apps, share or about. For example, after
     * an accepted click at 5000 ms, a click at 5600 ms gives 600 < 1000 and is ignored. Back and
     * score neither check nor update it.
     */
    public long lastClickTime = 0;

    @OnClick({R.id.iv_back, R.id.rly_moreapp, R.id.rly_l_about, R.id.rly_feedback, R.id.rly_score, R.id.rly_share})
    public void onViewClicked(View view) {
        // Stays null unless feedback or more-apps sets it, so only those two reach openUrl below.
        Enum.UrlType urlType = null;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rly_feedback:
                if (System.currentTimeMillis() - lastClickTime < 1000)
                    return;
                lastClickTime = System.currentTimeMillis();
                urlType = Enum.UrlType.UrlTypeFeedBack;
                break;
            case R.id.rly_moreapp:
                if (System.currentTimeMillis() - lastClickTime < 1000)
                    return;
                lastClickTime = System.currentTimeMillis();
                urlType = Enum.UrlType.UrlTypeMoreApp;
                break;
            case R.id.rly_score:
                BFYMethod.score(this);
                break;
            case R.id.rly_share:
                if (System.currentTimeMillis() - lastClickTime < 1000)
                    return;
                lastClickTime = System.currentTimeMillis();
                BFYMethod.share(this);
                break;
            case R.id.rly_l_about:
                if (System.currentTimeMillis() - lastClickTime < 1000)
                    return;
                lastClickTime = System.currentTimeMillis();
                startActivity(new Intent(this, AboutActivity.class));
                break;
        }
        // Runs after the switch; a click that returned early from the guard never gets here.
        if (urlType != null) {
            BFYMethod.openUrl(SettingActivity.this, urlType);
        }
    }

}
