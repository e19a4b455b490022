/*
 * Lists VIP products in a RecyclerView and keeps one of them selected. The choice lives both in
 * the selected field and in each product's checked flag. setSelected clears the flag on the
 * previous product, sets it on the new one and redraws the list, and onBindViewHolder turns the
 * flag into the row's selected state.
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
import com.viewstreetvr.net.net.common.vo.ProductVO;

import java.util.ArrayList;
import java.util.List;

/**
 * VIP products (name, price, description); one is selected at a time, a tap selects it.
 */
public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {
    private List<ProductVO> data = new ArrayList<>();
    /**
     * Null until the first setSelected call, whether it comes from code or from a tap.
     */
    private ProductVO selected;

    public ProductAdapter(Context context) {
    }

    public void setSelected(ProductVO selected) {
        if (this.selected != null) {
            // Clearing the old flag first keeps at most one product checked; selecting the same
            // product again clears the flag and then sets it back.
            this.selected.setChecked(false);
        }
        this.selected = selected;
        selected.setChecked(true);
        // The whole list is redrawn because both the old row and the new row change.
        notifyDataSetChanged();
    }

    public ProductVO getSelected() {
        return selected;
    }

    public void setData(List<ProductVO> data) {
        this.data = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ProductVO product = data.get(position);
        holder.name.setText(product.getName());
        // Two decimals after a yen sign; for example, 12.5 gives ¥12.50.
        holder.price.setText(String.format("¥%.2f", product.getPrice()));
        holder.description.setText(product.getDescription());
        // The row's selected state follows the stored flag, so recycled rows show the current
        // choice.
        holder.itemView.setSelected(product.isChecked());
        holder.itemView.setOnClickListener(v -> setSelected(product));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name, price, description;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tvName);
            price = itemView.findViewById(R.id.tvPrice);
            description = itemView.findViewById(R.id.tvDescription);
        }
    }
}
