/*
 * Adapts a list of POIs to ListView rows of item_select_poi, filling in name, address and, when a
 * reference location was given, the distance from RouteActivity.distanceText. The list is replaced
 * with setData or extended with addData. Neither calls notifyDataSetChanged, so the caller must do
 * that for the view to follow.
 */
package com.qualera.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualera.R;
import com.qualera.model.PoiBean;
import com.qualera.ui.activity.RouteActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keyword search results of the POI picker: name, address (showAddress) and, with a location, the
 * distance from it. Choosing an item is the list's own item click.
 */
public class PoiAdapter extends BaseAdapter {
    private final Context context;
    private final boolean showAddress;
    /**
     * May be null, in which case no row shows a distance.
     */
    private final PoiBean location;
    private List<PoiBean> data;
    private OnSelectPoiListener listener;

    /** Implemented by the picker that hosts the list. */
    public interface OnSelectPoiListener {
    }

    public PoiAdapter(Context context, List<PoiBean> data, boolean showAddress, PoiBean location) {
        this.context = context;
        // The incoming list is copied, so later changes to it by the caller do not reach the
        // adapter.
        this.data = new ArrayList<>(data);
        this.showAddress = showAddress;
        this.location = location;
    }

    public void setOnSelectPoiListener(OnSelectPoiListener listener) {
        this.listener = listener;
    }

    public void setData(List<PoiBean> data) {
        this.data = new ArrayList<>(data);
    }

    public void addData(List<PoiBean> more) {
        data.addAll(more);
    }

    public List<PoiBean> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public PoiBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is refilled in place. Name and address are rewritten on every call, and
        // because showAddress and location are final every row gets the same visibility, so no
        // field needs resetting.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_select_poi, parent, false);
        PoiBean poi = data.get(position);
        ((TextView) view.findViewById(R.id.itemName)).setText(poi.getName());
        TextView tvAddress = view.findViewById(R.id.itemAddress);
        tvAddress.setText(poi.getAddress());
        tvAddress.setVisibility(showAddress ? View.VISIBLE : View.GONE);
        if (location != null) {
            TextView tvDistance = view.findViewById(R.id.itemDistance);
            // The distance is computed per row, from the fixed location to this POI.
            tvDistance.setText(RouteActivity.distanceText(location, poi));
            tvDistance.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
