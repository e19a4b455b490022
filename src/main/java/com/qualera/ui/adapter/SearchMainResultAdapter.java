/*
 * Extends ArrayAdapter over item_select_poi. The base class inflates or reuses the row, then
 * getView rewrites name and address and, once a listener is set, shows the 路线 control and wires
 * both clicks. The distance uses the app-wide MyApplication.currentLocation, read at each bind.
 */
package com.qualera.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qualera.MyApplication;
import com.qualera.R;
import com.qualera.model.PoiBean;
import com.qualera.ui.activity.RouteActivity;

import java.util.List;

/**
 * Places as a list of name and address, the address led by the distance from my location.
 */
public class SearchMainResultAdapter extends ArrayAdapter<PoiBean> {
    private OnResultClickListener listener;

    public interface OnResultClickListener {
        void onClickPoi(int position, PoiBean poiBean);

        void onClickNavigation(PoiBean poiBean);
    }

    public SearchMainResultAdapter(Context context, List<PoiBean> list) {
        super(context, R.layout.item_select_poi, R.id.itemName, list);
    }

    /** With a listener a row shows its place and its 路线 control routes to it. */
    public SearchMainResultAdapter setOnResultClickListener(OnResultClickListener listener) {
        this.listener = listener;
        return this;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // The base class fills itemName with the item's toString, and the lines below overwrite it
        // with the name.
        View view = super.getView(position, convertView, parent);
        PoiBean poi = getItem(position);
        // A null address becomes empty, so with a known location the row reads as the distance
        // text, two spaces, then the address.
        String address = poi.getAddress() == null ? "" : poi.getAddress();
        PoiBean me = MyApplication.currentLocation;
        if (me != null) {
            address = RouteActivity.distanceText(me, poi) + "  " + address;
        }
        ((TextView) view.findViewById(R.id.itemName)).setText(poi.getName());
        ((TextView) view.findViewById(R.id.itemAddress)).setText(address);
        if (listener != null) {
            TextView route = view.findViewById(R.id.itemSet);
            route.setText("路线");
            route.setVisibility(View.VISIBLE);
            route.setOnClickListener(v -> listener.onClickNavigation(poi));
            // The row click captures the position and the place bound now.
            view.setOnClickListener(v -> listener.onClickPoi(position, poi));
        }
        return view;
    }
}
