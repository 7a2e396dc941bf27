/*
 * Lists saved history records, newest first, and lets the user flip the stored speed unit that
 * every row and the unit label display. finishCreateView wires the clicks and attaches one
 * adapter, then calls updateView. updateView replaces `histories` and calls notifyDataSetChanged.
 * The adapter reads the fragment's `histories` field on every bind and count, so each reload must
 * swap the list before notifying. The "unit" preference is read by the toggle, by unitName and by
 * each row's speed text, so a toggle has to be followed by a full redraw.
 */
package com.vr9.cv62.tvl.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.vr9.cv62.tvl.MyWebViewActivity;
import com.vr9.cv62.tvl.NetworkDetailActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.SettingActivity;
import com.vr9.cv62.tvl.base.BaseFragment;
import com.vr9.cv62.tvl.bean.HistoryInfo;

import org.litepal.LitePal;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.ad.dialog.PrefsHelper;
import app.ad.dialog.ToastHelper;

/**
 * History tab: the saved speed tests, newest first. A tap opens the record in
 * NetworkDetailActivity; the settings entry opens SettingActivity. The unit row switches the speed
 * unit; the privacy-policy row opens the policy page and clears MainActivity's red point.
 */
public class SettingFragment extends BaseFragment {

    public RecyclerView rv_history;
    public TextView tv_history_empty;
    public TextView tv_unit;
    /**
     * Starts as an empty list rather than null, so getItemCount returns 0 if the adapter is asked
     * before the first load; updateView later replaces the whole list instead of changing it in
     * place.
     */
    public List<HistoryInfo> histories = new ArrayList<>();
    /**
     * Keeps at most two decimals and drops trailing zeros: 12.5 prints as "12.5" and 3.0 as "3".
     */
    public final DecimalFormat decimalFormat = new DecimalFormat("#.##");

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void finishCreateView(Bundle state) {
        View view = requireView();
        rv_history = view.findViewById(R.id.rv_history);
        tv_history_empty = view.findViewById(R.id.tv_history_empty);
        tv_unit = view.findViewById(R.id.tv_unit);
        view.findViewById(R.id.tv_setting).setOnClickListener(v -> startActivity(new Intent(requireActivity(), SettingActivity.class)));
        tv_unit.setOnClickListener(v -> {
            // Stored 0 becomes 1 and anything else becomes 0. updateView then redraws both the
            // label and every row, because the rows append the unit too.
            PrefsHelper.putInt("unit", PrefsHelper.getInt("unit", 0) == 0 ? 1 : 0);
            updateView();
        });
        view.findViewById(R.id.tv_privacy_policy).setOnClickListener(v -> {
            // MainActivity hides its red point while this equals the remote "PrivacyPolicy".
            PrefsHelper.putString("HomeFragment_point", BFYConfig.getOtherParamsForKey("PrivacyPolicy", "0"));
            startActivity(new Intent(requireActivity(), MyWebViewActivity.class).putExtra("url", getString(R.string.url_privacy_policy)));
        });
        // Only one adapter is ever set; updateView relies on getAdapter() returning it.
        rv_history.setLayoutManager(new LinearLayoutManager(requireActivity()));
        rv_history.setAdapter(new HistoryAdapter());
        // First load, done after the adapter is attached so the notify call below has a target.
        updateView();
    }

    /**
     * Reloads the records. MainActivity calls it on every resume, also before this tab's view
     * exists; then it does nothing.
     */
    public void updateView() {
        if (getView() == null) return;
        // LitePal returns a fresh list on each call, sorted by currentTime with the largest first.
        histories = LitePal.order("currentTime desc").find(HistoryInfo.class);
        tv_history_empty.setVisibility(histories.isEmpty() ? View.VISIBLE : View.GONE);
        tv_unit.setText("速度单位：" + unitName());
        // Rebinds every row rather than the changed ones, which also refreshes each speed's unit
        // suffix after a toggle.
        rv_history.getAdapter().notifyDataSetChanged();
    }

    /**
     * The label of the stored unit, as NetworkDetailActivity shows it: 0 is "M/S", else "Mbps".
     */
    public static String unitName() {
        return PrefsHelper.getInt("unit", 0) == 0 ? "M/S" : "Mbps";
    }

    public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The position indexes whatever list updateView stored last, so the list and the count
            // must come from the same reload.
            HistoryInfo history = histories.get(position);
            holder.tv_history_name.setText(history.getName());
            holder.tv_history_time.setText(ToastHelper.formatTime(history.getCurrentTime()));
            // The converted download speed goes through decimalFormat and is then followed by the
            // current unit label; a converted 12.5 with unit 0 shows "12.5M/S".
            holder.tv_history_speed.setText(decimalFormat.format(ToastHelper.convertSpeed(history.getDownloadSpeed())) + unitName());
            // The listener captures the bound record, so a recycled holder opens the record it was
            // last bound to.
            holder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(requireActivity(), NetworkDetailActivity.class);
                intent.putExtra("type", 1);
                // Sends the record's time value, not its list position, along with type 1.
                intent.putExtra("time", history.getTime());
                startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            return histories.size();
        }

        /**
         * Looks up the three text views once per inflated row, so binding only sets their text.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public final TextView tv_history_name;
            public final TextView tv_history_time;
            public final TextView tv_history_speed;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_history_name = itemView.findViewById(R.id.tv_history_name);
                tv_history_time = itemView.findViewById(R.id.tv_history_time);
                tv_history_speed = itemView.findViewById(R.id.tv_history_speed);
            }
        }
    }
}
