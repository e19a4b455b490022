package com.qualera.ui.fragment;

import com.qualera.R;
import com.qualera.base.BaseFragment;
import com.qualera.databinding.FragmentNearSearchBinding;
import android.os.Bundle;
import com.qualera.model.NearBean;
import com.qualera.model.SearchType;

public class NearSearchFragment extends BaseFragment<FragmentNearSearchBinding> {

    public static NearSearchFragment newInstance(NearBean.NearName nearName, SearchType type) {
        Bundle args = new Bundle();
        args.putParcelable("nearName", nearName);
        args.putSerializable("type", type);
        NearSearchFragment fragment = new NearSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_near_search;
    }
}
