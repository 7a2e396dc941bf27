/*
 * Gives each of the three article rows a click that opens WeeklyActivity with the row's index as
 * the "type" extra. Adding a row means adding its id to articleIds at the index that matches its
 * type.
 */
package com.vr9.cv62.tvl.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.WeeklyActivity;
import com.vr9.cv62.tvl.base.BaseFragment;

/**
 * Weekly tab: the three articles. A tap opens WeeklyActivity with the article's type.
 */
public class WeeklyFragment extends BaseFragment {

    /**
     * The rows in the order of WeeklyActivity's types 0, 1 and 2.
     */
    public static final int[] articleIds = {R.id.tv_weekly_one, R.id.tv_weekly_two, R.id.tv_weekly_three};

    @Override
    public int getLayoutId() {
        return R.layout.fragment_weekly;
    }

    @Override
    public void finishCreateView(Bundle state) {
        for (int type = 0; type < articleIds.length; type++) {
            // The loop counter changes after each pass, so the lambda captures this per-pass copy;
            // otherwise every row would open type 3.
            int articleType = type;
            requireView().findViewById(articleIds[type]).setOnClickListener(v -> openArticle(articleType));
        }
    }

    public void openArticle(int type) {
        startActivity(new Intent(requireActivity(), WeeklyActivity.class).putExtra("type", type));
    }
}
