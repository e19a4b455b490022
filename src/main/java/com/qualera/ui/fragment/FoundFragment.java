/*
 * Builds a discovery screen with four shortcut labels, a city label and a three-column grid of tip
 * phrases taken from a string-array resource. initView wires the click listeners, fills the city
 * text and then builds the grid. A tap on a shortcut is routed through onClick by view id to open
 * an activity. A tap on a tip hands that phrase to the address search screen.
 */
package com.qualera.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.qualera.MyApplication;
import com.qualera.R;
import com.qualera.base.BaseFragment;
import com.qualera.databinding.FragmentFoundBinding;
import com.qualera.ui.activity.LevelActivity;
import com.qualera.ui.activity.SearchAddressActivity;
import com.qualera.ui.activity.SubwayBusWebViewActivity;
import com.qualera.ui.activity.ZhengquActivity;
import com.qualera.ui.adapter.SearchKeyAdapter;

import java.util.Arrays;

public class FoundFragment extends BaseFragment<FragmentFoundBinding> implements View.OnClickListener {

    @Override
    protected void initView() {
        binding.tvBus.setOnClickListener(this);
        binding.tvSubway.setOnClickListener(this);
        binding.tvZhengqu.setOnClickListener(this);
        binding.tvLevel.setOnClickListener(this);
        // An empty or missing city from the application object is shown as blank text, so the
        // label never receives a null value.
        if (TextUtils.isEmpty(MyApplication.instance.getCity())) {
            binding.tvCity.setText("");
        } else {
            binding.tvCity.setText(MyApplication.instance.getCity());
        }
        setupTipsGrid();
    }

    private void setupTipsGrid() {
        // The grid's items are the entries of R.array.tips, in resource order, wrapped in a
        // fixed-size list view of that array.
        final SearchKeyAdapter adapter = new SearchKeyAdapter(requireActivity(), Arrays.asList(getResources().getStringArray(R.array.tips)));
        GridLayoutManager layoutManager = new GridLayoutManager(requireActivity(), 3);
        this.binding.rvTips.setLayoutManager(layoutManager);
        this.binding.rvTips.setAdapter(adapter);
        this.binding.rvTips.setVisibility(View.VISIBLE);

        // The lambda keeps a reference to this adapter, so the click handler reads the tapped
        // phrase from the same list the grid shows.
        adapter.setOnTipClickListener(position -> onTipClicked(adapter, position));
    }

    private void onTipClicked(SearchKeyAdapter adapter, int position) {
        // The position must be a valid index into the adapter's list; it is used without a bounds
        // check.
        String selectedTip = adapter.getData().get(position);
        SearchAddressActivity.startIntent(requireActivity(), selectedTip);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // A view whose id matches none of the four branches is ignored.
        if(v.getId()==R.id.tvZhengqu){
            startActivity(new Intent(requireActivity(), ZhengquActivity.class));
        }else if(v.getId()==R.id.tvSubway){
            // The bus and subway shortcuts open the same web view activity and differ only in the
            // integer passed: 2 here and 1 for bus.
            SubwayBusWebViewActivity.startIntent(requireActivity(), 2);
        }else if(v.getId()==R.id.tvBus){
            SubwayBusWebViewActivity.startIntent(requireActivity(), 1);
        }else if(v.getId()==R.id.tvLevel){
            startActivity(new Intent(requireActivity(), LevelActivity.class));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_found;
    }
}
