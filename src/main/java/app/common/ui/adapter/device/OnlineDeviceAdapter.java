/*
 * RecyclerView adapter that shows each string of the given list in the address text view of one
 * inflated row. It keeps the caller's list itself rather than a copy, so the caller must call a
 * notify method after changing that list.
 */
package app.common.ui.adapter.device;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.R;

import java.util.List;

/**
 * One address a row.
 */
public class OnlineDeviceAdapter extends RecyclerView.Adapter<OnlineDeviceAdapter.ViewHolder> {

    public final Context context;
    public final List<String> devices;

    public OnlineDeviceAdapter(Context context, List<String> devices) {
        this.context = context;
        this.devices = devices;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params are applied.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_online_device, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tv_device_ip.setText(devices.get(position));
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView tv_device_ip;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_device_ip = itemView.findViewById(R.id.tv_device_ip);
        }
    }
}
