/*
 * Lists the saved favourite places with the search result adapter. Tapping one returns it through
 * SearchAddressActivity.setPoiResult.
 */
package com.qualera.ui.activity;

import com.qualera.R;
import com.qualera.base.BaseActivity;
import com.qualera.config.FavoritePoiManager;
import com.qualera.databinding.ActivityFavoriteBinding;
import com.qualera.model.PoiBean;
import com.qualera.ui.adapter.SearchMainResultAdapter;

import java.util.ArrayList;

/**
 * The favourite places; the one chosen goes back to the map with code 999.
 */
public class FavoriteActivity extends BaseActivity<ActivityFavoriteBinding> {

    @Override
    protected int layoutId() {
        return R.layout.activity_favorite;
    }

    @Override
    protected void initView() {
        setCenterTitle("收藏夹");
        // Copied into an ArrayList because setPoiResult sends it with putParcelableArrayListExtra.
        // The same list feeds the adapter, so a clicked position matches its item.
        ArrayList<PoiBean> favorites = new ArrayList<>(new FavoritePoiManager(this).getFavorites());
        viewBinding.listView.setAdapter(new SearchMainResultAdapter(this, favorites));
        // The empty view appears when there are no favourites.
        viewBinding.listView.setEmptyView(viewBinding.tvEmpty);
        viewBinding.listView.setOnItemClickListener((parent, view, position, id) ->
                SearchAddressActivity.setPoiResult(this, favorites, position));
    }
}
