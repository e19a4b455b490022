package com.qualera.ui.fragment;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualera.R;
import com.qualera.base.BaseActivity;
import com.qualera.base.BaseFragment;
import com.qualera.databinding.FragmentNearBinding;
import com.qualera.model.NearBean;
import com.qualera.model.SearchType;
import com.qualera.ui.activity.NearSearchActivity;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * The nearby categories of assets/near.json, four entries to a row; an entry opens its search.
 */
public class NearFragment extends BaseFragment<FragmentNearBinding> {

    @Override
    protected void initView() {
        ((BaseActivity<?>) requireActivity()).setCenterTitle("周边搜索");
        LayoutInflater inflater = getLayoutInflater();
        for (NearBean bean : load()) {
            TextView title = (TextView) inflater.inflate(R.layout.item_near_title, binding.llNear, false);
            title.setText(bean.getTitle());
            binding.llNear.addView(title);
            LinearLayout row = null;
            for (int i = 0; i < bean.getNearNameList().size(); i++) {
                if (i % 4 == 0) {
                    row = new LinearLayout(requireContext());
                    row.setWeightSum(4);
                    binding.llNear.addView(row);
                }
                NearBean.NearName nearName = bean.getNearNameList().get(i);
                TextView item = (TextView) inflater.inflate(R.layout.item_near, row, false);
                item.setText(nearName.getName());
                item.setOnClickListener(v -> NearSearchActivity.startIntent(requireContext(), nearName, SearchType.NEARBY));
                row.addView(item);
            }
        }
    }

    private List<NearBean> load() {
        try (Reader reader = new InputStreamReader(requireContext().getAssets().open("near.json"), "UTF-8")) {
            return new Gson().fromJson(reader, new TypeToken<List<NearBean>>() {
            }.getType());
        } catch (IOException e) {
            return new ArrayList<>();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_near;
    }
}
