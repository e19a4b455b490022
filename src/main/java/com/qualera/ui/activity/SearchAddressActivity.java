/*
 * Keyword place search through PoiSearcher, which reports back through the PoiSearchCallback
 * methods. search asks for page 1 in MyApplication's current city, and onLoadMore asks for the
 * next page with the same keyword. The searcher hands each page to setSearchResult and then calls
 * onShowData, which merges it into results and decides whether more can load. A tapped row goes
 * back to the caller through setPoiResult.
 */
package com.qualera.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.amap.api.services.core.SuggestionCity;
import com.qualera.MyApplication;
import com.qualera.R;
import com.qualera.base.BaseActivity;
import com.qualera.callback.PoiSearchCallback;
import com.qualera.databinding.ActivitySearchAddressBinding;
import com.qualera.helper.PoiSearcher;
import com.qualera.model.PoiBean;
import com.qualera.ui.adapter.SearchMainResultAdapter;
import com.qualera.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds places by keyword in the current city, 20 to a page; the one chosen goes back with code 999.
 */
public class SearchAddressActivity extends BaseActivity<ActivitySearchAddressBinding>
        implements PoiSearchCallback, LoadMoreListView.OnLoadMoreListener {
    /**
     * Every row shown so far, across all pages. The adapter and setPoiResult share this list, so a
     * row's position is its index here.
     */
    private final ArrayList<PoiBean> results = new ArrayList<>();
    private SearchMainResultAdapter adapter;
    private PoiSearcher poiSearcher;
    /**
     * The last page given to setSearchResult. onShowData reads it, so it must be set first.
     */
    private List<PoiBean> searchResult;
    private String keyword;
    /**
     * The 1-based page of the most recent request.
     */
    private int page = 1;

    /** From an activity the search is started for its result. */
    public static void startIntent(Context context, String keyword) {
        Intent intent = new Intent(context, SearchAddressActivity.class);
        intent.putExtra("keyword", keyword);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, MainActivity.REQUEST_SEARCH);
        } else {
            // With a plain Context no result can come back to the caller.
            context.startActivity(intent);
        }
    }

    /** Finishes with code 999, the chosen place ("poi"), the whole list ("poiAll") and its index. */
    public static void setPoiResult(Activity activity, ArrayList<PoiBean> all, int position) {
        Intent data = new Intent();
        // all.get(position) throws if position is outside the list.
        data.putExtra("poi", all.get(position));
        data.putParcelableArrayListExtra("poiAll", all);
        data.putExtra("position", position);
        // REQUEST_SEARCH is used as the result code, so callers check for it rather than for
        // RESULT_OK.
        activity.setResult(MainActivity.REQUEST_SEARCH, data);
        activity.finish();
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_search_address;
    }

    @Override
    protected void initView() {
        setCenterTitle("搜索");
        poiSearcher = new PoiSearcher(this);
        adapter = new SearchMainResultAdapter(this, results);
        viewBinding.listView.setAdapter(adapter);
        viewBinding.listView.setEmptyView(viewBinding.tvEmpty);
        viewBinding.listView.setOnLoadMoreListener(this);
        viewBinding.listView.setOnItemClickListener((parent, view, position, id) -> setPoiResult(this, results, position));
        viewBinding.tvSearch.setOnClickListener(v -> search());
        viewBinding.etKeyword.setOnEditorActionListener((v, actionId, event) -> {
            search();
            return true;
        });
        // A keyword given to startIntent is searched at once. RouteActivity passes none, so there
        // the user types one.
        if (getIntent().getStringExtra("keyword") != null) {
            viewBinding.etKeyword.setText(getIntent().getStringExtra("keyword"));
            search();
        }
    }

    private void search() {
        keyword = viewBinding.etKeyword.getText().toString().trim();
        // Empty input shows a prompt and keeps the earlier results.
        if (keyword.isEmpty()) {
            onMessage("请输入关键字");
            return;
        }
        // Going back to page 1 makes onShowData replace the list instead of adding to it.
        page = 1;
        poiSearcher.searchByKeyword(keyword, MyApplication.instance.getCity(), page, this);
    }

    @Override
    public void onLoadMore() {
        // Pre-increment: after page 1 this asks for page 2, still using the keyword of the last
        // search.
        poiSearcher.searchByKeyword(keyword, MyApplication.instance.getCity(), ++page, this);
    }

    @Override
    public void setSearchResult(List<PoiBean> list) {
        searchResult = list;
    }

    @Override
    public void onShowData(String type) {
        // Page 1 replaces the old rows; later pages are added after them.
        if (page == 1) {
            results.clear();
        }
        results.addAll(searchResult);
        adapter.notifyDataSetChanged();
        // A full page of 20 may mean there is more, so loading stays on; a page of 13 turns
        // further loading off.
        viewBinding.listView.setCanLoad(searchResult.size() >= 20);
        // Set only once a search has returned, so before that the empty view shows its text from
        // the layout.
        viewBinding.tvEmpty.setText("没有找到相关地点");
    }

    @Override
    public void setPoiEnd(PoiBean poiEndPoint) {
    }

    @Override
    public void setSuggestCityList(List<SuggestionCity> list) {
    }
}
