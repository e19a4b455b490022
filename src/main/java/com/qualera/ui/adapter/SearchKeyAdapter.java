/*
 * Shows search keywords as clickable text rows in a RecyclerView and reports the tapped row's
 * position to an optional listener. The listener looks up the keyword itself, for example through
 * getData.
 */
package com.qualera.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qualera.R;
import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public class SearchKeyAdapter extends RecyclerView.Adapter<SearchKeyAdapter.ViewHolder> {
    private List<String> data = new ArrayList<>();

    public SearchKeyAdapter(Context context, List<String> keys) {
        // The keywords are copied at construction, so no notify is needed before the adapter is
        // attached.
        this.data = new ArrayList<>(keys);
    }

    private OnTipClickListener listener;

    public interface OnTipClickListener {
        void onTipClick(int position);
    }

    public void setOnTipClickListener(OnTipClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<String> data) {
        this.data = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public List<String> getData() {
        return data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_key, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.text.setText(String.valueOf(data.get(position)));
        // Taps do nothing while no listener is set.
        holder.text.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at click time rather than captured at bind, so it reflects
                // moves since the bind. It can be RecyclerView.NO_POSITION while a layout is
                // pending.
                listener.onTipClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ViewHolder(View itemView) {
            super(itemView);
            // The item layout's root must be the TextView itself, or this cast fails.
            text = (TextView) itemView;
        }
    }
}
