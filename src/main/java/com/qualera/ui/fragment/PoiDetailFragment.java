package com.qualera.ui.fragment;

import android.os.Bundle;

import com.qualera.MyApplication;
import com.qualera.R;
import com.qualera.base.BaseActivity;
import com.qualera.base.BaseFragment;
import com.qualera.databinding.FragmentPoiDetailBinding;
import com.qualera.model.NavigationType;
import com.qualera.model.PoiBean;
import com.qualera.ui.activity.PanoramaActivity;
import com.qualera.ui.activity.RouteActivity;
import com.viewstreetvr.net.net.CacheUtils;
import com.viewstreetvr.net.net.constants.FeatureEnum;

/**
 * One place: name, address, distance from my position, street view (VIP) and route.
 */
public class PoiDetailFragment extends BaseFragment<FragmentPoiDetailBinding> {
    private PoiBean poi;

    public static PoiDetailFragment newInstance(PoiBean poiBean) {
        Bundle args = new Bundle();
        args.putParcelable("poiBean", poiBean);
        PoiDetailFragment fragment = new PoiDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        poi = requireArguments().getParcelable("poiBean");
        ((BaseActivity<?>) requireActivity()).setCenterTitle("地点详情");
        binding.tvName.setText(poi.getName());
        binding.tvAddress.setText(poi.getAddress());
        PoiBean here = MyApplication.currentLocation;
        if (here != null) {
            binding.tvDistance.setText("距离" + RouteActivity.distanceText(here, poi));
        }
    }

    @Override
    protected void initListeners() {
        binding.tvStreetView.setOnClickListener(v -> {
            if (CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
                showVipDialog();
            } else {
                Bundle bundle = new Bundle();
                bundle.putParcelable("poi", poi);
                ((BaseActivity<?>) requireActivity()).openActivity(PanoramaActivity.class, bundle, false);
            }
        });
        binding.tvRoute.setOnClickListener(v ->
                RouteActivity.startIntent(requireActivity(), MyApplication.currentLocation, poi, NavigationType.DRIVE));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_poi_detail;
    }
}
