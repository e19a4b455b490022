package com.qualera.ui.fragment;

import com.qualera.R;
import com.qualera.base.BaseFragment;
import com.qualera.databinding.FragmentDirectionBinding;

public class DirectionFragment extends BaseFragment<FragmentDirectionBinding> {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_direction;
    }
}
