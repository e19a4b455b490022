package com.qualera.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.viewstreetvr.net.net.common.vo.ScenicSpotVO;
import java.util.ArrayList;
import java.util.List;

public class HometownListAdapter extends RecyclerView.Adapter<HometownListAdapter.ViewHolder> {
    private List<ScenicSpotVO> data = new ArrayList<>();

    public HometownListAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    private final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(ScenicSpotVO vo);
    }

    public void addData(List<ScenicSpotVO> more) {
        data.addAll(more);
        notifyDataSetChanged();
    }

    public void setData(List<ScenicSpotVO> data) {
        this.data = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public List<ScenicSpotVO> getData() {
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
