package com.qualera.ui.fragment;

import com.qualera.R;
import com.qualera.base.BaseFragment;
import com.qualera.databinding.FragmentNearBinding;

public class NearFragment extends BaseFragment<FragmentNearBinding> {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_near;
    }
}
