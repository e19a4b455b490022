/*
 * Reads the bundled map list from assets, flattens its groups and sub-groups into one ListView of
 * text rows, and opens MapSummaryActivity for a tapped map. Two parallel lists hold the rows: rows
 * holds the shown text and maps holds the matching MapListBean, with null at each header. One
 * position therefore indexes both, and the adapter and the click handler both rely on that
 * alignment.
 */
package com.qualera.ui.activity;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.qualera.R;
import com.qualera.base.BaseActivity;
import com.qualera.databinding.FragmentChinaMapBinding;
import com.qualera.model.MapData;
import com.qualera.model.MapGroup;
import com.qualera.utils.PriceUtils;
import com.qualera.utils.StreamUtils;
import com.viewstreetvr.net.net.util.GsonUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The maps of assets/chinaMap/maps.json, a bold header per sub-group; a map opens its summary.
 */
public class ZhengquActivity extends BaseActivity<FragmentChinaMapBinding> {

    @Override
    protected int layoutId() {
        return R.layout.fragment_china_map;
    }

    @Override
    protected void initView() {
        setCenterTitle("政区地图");
        List<String> rows = new ArrayList<>();
        // null marks a header row
        List<MapGroup.MapSubGroup.MapListBean> maps = new ArrayList<>();
        for (MapGroup group : readMaps().getGroupList()) {
            for (MapGroup.MapSubGroup subGroup : group.getSubGroupList()) {
                // Each sub-group adds one header row, such as "groupName · subGroupName", paired
                // with a null entry in maps.
                rows.add(group.getGroupName() + " · " + subGroup.getGroupName());
                maps.add(null);
                for (MapGroup.MapSubGroup.MapListBean map : subGroup.getMapList()) {
                    // The price is cast to int before it is formatted.
                    rows.add(map.getTitle() + "    " + PriceUtils.formatPrice(this, (int) map.getPrice()));
                    maps.add(map);
                }
            }
        }
        viewBinding.listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows) {
            @Override
            public boolean isEnabled(int position) {
                // Disabled rows are exactly the headers, and ListView delivers no item clicks for
                // them, so the click handler never receives a null map.
                return maps.get(position) != null;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                // The typeface is set on every bind because rows are recycled between headers and
                // maps.
                view.setTypeface(null, isEnabled(position) ? Typeface.NORMAL : Typeface.BOLD);
                return view;
            }
        });
        viewBinding.listView.setOnItemClickListener((parent, view, position, id) -> {
            MapGroup.MapSubGroup.MapListBean map = maps.get(position);
            // The map is passed as JSON together with its map type.
            MapSummaryActivity.startIntent(this, GsonUtil.toJson(map), map.getMapType());
        });
    }

    private MapData readMaps() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // The whole asset is copied into memory and decoded as UTF-8 before Gson parses it.
            StreamUtils.copy(getAssets().open("chinaMap/maps.json"), out);
            return GsonUtil.fromJson(out.toString("UTF-8"), MapData.class);
        } catch (IOException e) {
            // A missing or unreadable asset becomes an unchecked exception, so initView fails
            // rather than showing an empty list.
            throw new IllegalStateException(e);
        }
    }
}
