/*
 * Binds scenic spots to cards in a RecyclerView. Each bind loads the cover through Glide, fills
 * the title, shows or hides the VIP mark and hands the bound spot to the listener on click. Data
 * arrives through setData, which replaces the list, or addData, which appends a further page, and
 * both redraw the whole list.
 */
package com.qualera.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.qualera.R;
import com.viewstreetvr.net.net.common.vo.ScenicSpotVO;

import java.util.ArrayList;
import java.util.List;

/**
 * Scenic spots as cards (cover, title, VIP mark); a click hands the spot to the listener.
 */
public class HometownListAdapter extends RecyclerView.Adapter<HometownListAdapter.ViewHolder> {
    /**
     * Owned by the adapter: setData copies its argument, so later changes by the caller do not
     * reach it.
     */
    private List<ScenicSpotVO> data = new ArrayList<>();
    /**
     * Protected so that a subclass can set the listener after construction.
     */
    protected OnItemClickListener listener;

    public HometownListAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(ScenicSpotVO vo);
    }

    public void addData(List<ScenicSpotVO> more) {
        // Appends in order with no check for duplicates.
        data.addAll(more);
        notifyDataSetChanged();
    }

    public void setData(List<ScenicSpotVO> data) {
        this.data = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so changes made through it show only after a notify.
     */
    public List<ScenicSpotVO> getData() {
        return data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scenic_spot, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ScenicSpotVO vo = data.get(position);
        // The placeholder shows while the thumbnail loads, and it also covers the previous card's
        // image on recycled holders.
        Glide.with(holder.cover).load(vo.getThumbnail()).placeholder(R.mipmap.ic_map_placeholder_group).into(holder.cover);
        holder.title.setText(vo.getTitle());
        holder.vip.setVisibility(vo.isVip() ? View.VISIBLE : View.GONE);
        // The lambda captures the spot bound now, so a click reports the spot currently shown in
        // the card.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(vo));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title, vip;

        ViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.ivCover);
            title = itemView.findViewById(R.id.tvTitle);
            vip = itemView.findViewById(R.id.tvVip);
        }
    }
}
