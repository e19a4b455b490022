/*
 * Lists places in a RecyclerView of item_select_poi rows and reports two actions to one listener:
 * a row tap, with the holder's current position, and a tap on the set button, whose label depends
 * on the type. The type is set separately from the data and read at each bind. setData only swaps
 * the list, so after changing either the caller must notify the adapter for the rows to change.
 */
package com.qualera.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qualera.R;
import com.qualera.model.PoiBean;
import com.qualera.ui.activity.RouteActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Places found around the picked point; each can be chosen on the map or set as home (type 2) or
 * company (type 3).
 */
public class SelectHomeCompanyAdapter extends RecyclerView.Adapter<SelectHomeCompanyAdapter.ViewHolder> {
    private final Context context;
    /**
     * Fixed at construction. When null, no row shows a distance, and because it never changes,
     * recycled rows need no reset.
     */
    private final PoiBean currentLocation;
    private List<PoiBean> data;
    private OnSelectPoiListener listener;
    /**
     * Starts at 0; only the value 2 is treated specially.
     */
    private int type;

    public interface OnSelectPoiListener {
        void onClickPoi(int selected, PoiBean poi);

        /** The item's 设为家/设为公司 button. */
        void onClickNavigation(PoiBean poi);
    }

    public SelectHomeCompanyAdapter(Context context, List<PoiBean> list, PoiBean currentLocation) {
        this.context = context;
        this.currentLocation = currentLocation;
        // Copied, so the caller's list can change without affecting the rows.
        this.data = new ArrayList<>(list);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setOnSelectSearchResultListener(OnSelectPoiListener listener) {
        this.listener = listener;
    }

    public void setData(List<PoiBean> data) {
        // Copies the list but, unlike HometownListAdapter.setData, does not notify.
        this.data = new ArrayList<>(data);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_select_poi, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PoiBean poi = data.get(position);
        holder.tvName.setText(poi.getName());
        holder.tvAddress.setText(poi.getAddress());
        if (currentLocation != null) {
            holder.tvDistance.setText(RouteActivity.distanceText(currentLocation, poi));
            holder.tvDistance.setVisibility(View.VISIBLE);
        }
        // Type 2 labels the button 设为家. Any other value, including the default 0 and the company
        // type 3, labels it 设为公司.
        holder.tvSet.setText(type == 2 ? "设为家" : "设为公司");
        holder.tvSet.setVisibility(View.VISIBLE);
        // Both clicks tolerate a null listener and capture the place bound now, so a recycled row
        // never reports the previous place.
        holder.tvSet.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickNavigation(poi);
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at click time, and it can be RecyclerView.NO_POSITION while
                // a layout is pending.
                listener.onClickPoi(holder.getAdapterPosition(), poi);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvAddress;
        final TextView tvDistance;
        final TextView tvSet;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.itemName);
            tvAddress = itemView.findViewById(R.id.itemAddress);
            tvDistance = itemView.findViewById(R.id.itemDistance);
            tvSet = itemView.findViewById(R.id.itemSet);
        }
    }
}
