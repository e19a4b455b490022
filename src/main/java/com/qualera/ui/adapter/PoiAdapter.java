package com.qualera.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualera.model.PoiBean;

import java.util.ArrayList;
import java.util.List;

public class PoiAdapter extends BaseAdapter {
    private final Context context;
    private List<PoiBean> data;
    private OnSelectPoiListener listener;

    public interface OnSelectPoiListener {
    }

    public PoiAdapter(Context context, List<PoiBean> data, boolean showAddress, PoiBean location) {
        this.context = context;
        this.data = new ArrayList<>(data);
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(data.get(position).getName());
        ((TextView) view.findViewById(android.R.id.text2)).setText(data.get(position).getAddress());
        return view;
    }
}
