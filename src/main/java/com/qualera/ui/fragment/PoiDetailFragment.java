package com.qualera.ui.fragment;

import com.qualera.R;
import com.qualera.base.BaseFragment;
import com.qualera.databinding.FragmentPoiDetailBinding;
import android.os.Bundle;
import com.qualera.model.PoiBean;

public class PoiDetailFragment extends BaseFragment<FragmentPoiDetailBinding> {

    public static PoiDetailFragment newInstance(PoiBean poiBean) {
        Bundle args = new Bundle();
        args.putParcelable("poiBean", poiBean);
        PoiDetailFragment fragment = new PoiDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_poi_detail;
    }
}
