package com.qualera.ui.fragment;

import android.Manifest;
import android.os.Bundle;
import android.widget.SimpleAdapter;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.qualera.MyApplication;
import com.qualera.R;
import com.qualera.base.BaseActivity;
import com.qualera.base.BaseFragment;
import com.qualera.databinding.FragmentNearSearchBinding;
import com.qualera.helper.PoiSearcher;
import com.qualera.model.NearBean;
import com.qualera.model.PoiBean;
import com.qualera.model.SearchType;
import com.qualera.ui.activity.PoiDetailActivity;
import com.qualera.ui.activity.RouteActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Places of one category within 5 km of my position, nearest first. The position is the map
 * screen's fix, else one fix of this screen's own.
 */
public class NearSearchFragment extends BaseFragment<FragmentNearSearchBinding> implements PoiSearch.OnPoiSearchListener {
    private static final String NO_LOCATION = "无法获取到位置信息，请连接网络后再试";
    private static final int RADIUS = 5000;

    private NearBean.NearName nearName;
    private AMapLocationClient locationClient;
    private List<PoiItem> places = new ArrayList<>();
    private final ActivityResultLauncher<String[]> permission = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                if (result.containsValue(true)) {
                    locate();
                } else {
                    noLocation();
                }
            });

    public static NearSearchFragment newInstance(NearBean.NearName nearName, SearchType type) {
        Bundle args = new Bundle();
        args.putParcelable("nearName", nearName);
        args.putSerializable("type", type);
        NearSearchFragment fragment = new NearSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        nearName = requireArguments().getParcelable("nearName");
        ((BaseActivity<?>) requireActivity()).setCenterTitle(nearName.getName());
        binding.lvResult.setEmptyView(binding.tvEmpty);
        if (MyApplication.currentLocation != null) {
            search(MyApplication.currentLocation);
        } else {
            permission.launch(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
        }
    }

    @Override
    protected void initListeners() {
        binding.lvResult.setOnItemClickListener((parent, view, position, id) ->
                PoiDetailActivity.startIntent(requireContext(), PoiSearcher.toBean(places.get(position))));
    }

    private void locate() {
        try {
            locationClient = new AMapLocationClient(requireContext());
        } catch (Exception e) {
            noLocation();
            return;
        }
        locationClient.setLocationOption(new AMapLocationClientOption().setOnceLocation(true));
        locationClient.setLocationListener(this::onLocated);
        locationClient.startLocation();
    }

    private void onLocated(AMapLocation location) {
        if (location.getErrorCode() != 0) {
            noLocation();
            return;
        }
        search(MyApplication.updateCurrentLocation(location));
    }

    private void noLocation() {
        binding.tvEmpty.setText(NO_LOCATION);
        onMessage(NO_LOCATION);
    }

    private void search(PoiBean here) {
        PoiSearch search = new PoiSearch(requireContext(), new PoiSearch.Query("", nearName.getCode(), ""));
        search.setBound(new PoiSearch.SearchBound(new LatLonPoint(here.getLatitude(), here.getLongitude()), RADIUS));
        search.setOnPoiSearchListener(this);
        search.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        if (rCode != 1000) {
            binding.tvEmpty.setText("搜索失败，请稍后再试");
            return;
        }
        places = result.getPois();
        List<Map<String, String>> rows = new ArrayList<>();
        for (PoiItem item : places) {
            Map<String, String> row = new HashMap<>();
            row.put("name", item.getTitle());
            row.put("info", RouteActivity.distanceText(item.getDistance()) + "  " + item.getSnippet());
            rows.add(row);
        }
        binding.tvEmpty.setText("附近没有找到" + nearName.getName());
        binding.lvResult.setAdapter(new SimpleAdapter(requireContext(), rows, android.R.layout.simple_list_item_2,
                new String[]{"name", "info"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }

    @Override
    public void onPoiItemSearched(PoiItem item, int rCode) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_near_search;
    }
}
