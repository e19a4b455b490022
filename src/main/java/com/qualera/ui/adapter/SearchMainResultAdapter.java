package com.qualera.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.qualera.MyApplication;
import com.qualera.model.PoiBean;

import java.util.List;
import java.util.Locale;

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
            int dis = (int) AMapUtils.calculateLineDistance(new LatLng(me.getLatitude(), me.getLongitude()),
                    new LatLng(poi.getLatitude(), poi.getLongitude()));
            address = (dis < 1000 ? dis + "米" : String.format(Locale.CHINA, "%.1f公里", dis / 1000f)) + "  " + address;
        }
        ((TextView) view.findViewById(android.R.id.text1)).setText(poi.getName());
        ((TextView) view.findViewById(android.R.id.text2)).setText(address);
        return view;
    }
}
