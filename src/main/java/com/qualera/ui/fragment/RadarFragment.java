package com.qualera.ui.fragment;

import com.qualera.R;
import com.qualera.base.BaseFragment;
import com.qualera.databinding.FragmentRadarBinding;

public class RadarFragment extends BaseFragment<FragmentRadarBinding> {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_radar;
    }
}
