package com.qualera.ui.fragment;

import android.os.Bundle;

import com.qualera.R;
import com.qualera.base.BaseFragment;
import com.qualera.databinding.FragmentScenicTabBinding;
import com.qualera.ui.activity.SearchStreetActivity;

/**
 * The 家乡 list (HometownScenicFragment) under a search entry; isWorld lists and searches the global
 * spots.
 */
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

    @Override
    protected void initView() {
        boolean isWorld = requireArguments().getBoolean("isWorld");
        if (getChildFragmentManager().findFragmentById(R.id.scenicContainer) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.scenicContainer, HometownScenicFragment.newInstance(isWorld)).commit();
        }
        binding.tvSearch.setOnClickListener(v -> SearchStreetActivity.startMe(requireContext(), isWorld ? "google" : "baidu", !isWorld));
    }
}
