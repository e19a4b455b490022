package com.qualera.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qualera.MyApplication;
import com.qualera.model.PoiBean;
import com.qualera.ui.activity.RouteActivity;

import java.util.List;

/**
 * Places as a list of name and address, the address led by the distance from my location.
 */
public class SearchMainResultAdapter extends ArrayAdapter<PoiBean> {

    public interface OnResultClickListener {
        void onClickPoi(int position, PoiBean poiBean);

        void onClickNavigation(PoiBean poiBean);
    }

    public SearchMainResultAdapter(Context context, List<PoiBean> list) {
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, list);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        PoiBean poi = getItem(position);
        String address = poi.getAddress() == null ? "" : poi.getAddress();
        PoiBean me = MyApplication.currentLocation;
        if (me != null) {
            address = RouteActivity.distanceText(me, poi) + "  " + address;
        }
        ((TextView) view.findViewById(android.R.id.text1)).setText(poi.getName());
        ((TextView) view.findViewById(android.R.id.text2)).setText(address);
        return view;
    }
}
