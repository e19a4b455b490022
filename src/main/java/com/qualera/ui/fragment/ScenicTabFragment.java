package com.qualera.ui.fragment;

import com.qualera.R;
import com.qualera.base.BaseFragment;
import com.qualera.databinding.FragmentScenicTabBinding;
import android.os.Bundle;

public class ScenicTabFragment extends BaseFragment<FragmentScenicTabBinding> {

    public static ScenicTabFragment newInstance(boolean isWorld) {
        Bundle args = new Bundle();
        args.putBoolean("isWorld", isWorld);
        ScenicTabFragment fragment = new ScenicTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_scenic_tab;
    }
}
