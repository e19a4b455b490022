package com.qualera.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.content.Context;
import com.qualera.model.PoiBean;
import java.util.ArrayList;
import java.util.List;

public class SelectHomeCompanyAdapter extends RecyclerView.Adapter<SelectHomeCompanyAdapter.ViewHolder> {
    private List<PoiBean> data = new ArrayList<>();

    public SelectHomeCompanyAdapter(Context context, List<PoiBean> list, PoiBean currentLocation) {
        this.data = new ArrayList<>(list);
    }

    private OnSelectPoiListener listener;
    private int type;

    public interface OnSelectPoiListener {
        void onClickPoi(int selected, PoiBean poi);

        void onClickNavigation(PoiBean poi);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setOnSelectSearchResultListener(OnSelectPoiListener listener) {
        this.listener = listener;
    }

    public void setData(List<PoiBean> data) {
        this.data = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public List<PoiBean> getData() {
        return data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.text.setText(String.valueOf(data.get(position)));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(android.R.id.text1);
        }
    }
}
