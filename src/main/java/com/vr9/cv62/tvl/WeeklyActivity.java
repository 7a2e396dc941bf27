/*
 * Shows one of three fixed articles, chosen by the "type" int extra: it sets the title and time
 * text and makes only the matching detail container visible, with a back icon that closes the
 * screen.
 */
package com.vr9.cv62.tvl;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.vr9.cv62.tvl.base.BaseActivity;

public class WeeklyActivity extends BaseActivity {

    @BindView(R.id.tv_weekly_title)
    public TextView tv_weekly_title;
    @BindView(R.id.tv_weekly_time)
    public TextView tv_weekly_time;
    @BindView(R.id.csl_detail_one)
    public ConstraintLayout csl_detail_one;
    @BindView(R.id.csl_detail_two)
    public ConstraintLayout csl_detail_two;
    @BindView(R.id.csl_detail_three)
    public ConstraintLayout csl_detail_three;

    @Override
    public int getLayout() {
        return R.layout.activity_weekly;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // A missing extra defaults to 0, the first article. Any value other than 0 or 1, such as 5
        // or -1, falls through to the third.
        int tag = getIntent().getIntExtra("type", 0);
        switch (tag){
            case 0:
                tv_weekly_title.setText("2020年无线路由器选购指南");
                tv_weekly_time.setText("2020年8月8日");
                csl_detail_one.setVisibility(View.VISIBLE);
                csl_detail_two.setVisibility(View.GONE);
                break;
            case 1:
                tv_weekly_title.setText("冷知识 | 关于无线路由器你不知道的事儿");
                tv_weekly_time.setText("2020年8月1日");
                csl_detail_one.setVisibility(View.GONE);
                csl_detail_two.setVisibility(View.VISIBLE);

                break;
            default:
                tv_weekly_title.setText("你WiFi密码多少，借我连一下呗");
                tv_weekly_time.setText("2020年7月25日");
                csl_detail_one.setVisibility(View.GONE);
                csl_detail_two.setVisibility(View.GONE);
                csl_detail_three.setVisibility(View.VISIBLE);
                return;

        }
        csl_detail_three.setVisibility(View.GONE);

    }

    /**
     * The back icon is the only bound click, and it closes the screen.
     */
    @OnClick({ R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
