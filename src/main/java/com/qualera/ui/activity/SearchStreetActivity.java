/*
 * Searches scenic spots by keyword in one of four sources picked from a spinner, and shows the
 * results in a two-column grid with pull-to-refresh and load-more. The caller's tag and upload
 * flag pick the starting spinner position; from then on the spinner listener owns searchTag and
 * isUserUpload. search sends the request through ScenicRepository, and the answer comes back later
 * as a SearchResultEvent on EventBus. That is why the activity registers in initView and
 * unregisters in onDestroy. isRequesting and pageIndex are shared between a request and its reply.
 */
package com.qualera.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.qualera.R;
import com.qualera.api.ScenicRepository;
import com.qualera.api.ScenicRequest;
import com.qualera.base.BaseActivity;
import com.qualera.databinding.ActivitySearchStreetBinding;
import com.qualera.ui.adapter.PanoramaListAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.viewstreetvr.net.net.CacheUtils;
import com.viewstreetvr.net.net.PagedList;
import com.viewstreetvr.net.net.common.dto.SearchScenicSpotDto;
import com.viewstreetvr.net.net.common.vo.ScenicSpotVO;
import com.viewstreetvr.net.net.constants.FeatureEnum;
import com.viewstreetvr.net.net.util.PublicUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchStreetActivity
    extends BaseActivity<ActivitySearchStreetBinding> implements View.OnClickListener,
    OnLoadMoreListener, OnRefreshListener {
    /**
     * pageIndex is the page last requested, and the reply handler reads it to choose between
     * replacing and appending. pageSize is never sent with the request; it only sets when
     * load-more is offered.
     */
    private int pageIndex = 0, pageSize = 20;
    /**
     * Set when a request goes out and cleared in getStreetListEvent, so only one search is in
     * flight at a time.
     */
    private boolean isRequesting;
    private PanoramaListAdapter vrListAdapter;
    private String searchTag;
    private boolean isUserUpload, isSearchInternational;

    public static void startMe(Context context, String tag) {
        startMe(context, tag, false);
    }

    public static void startMe(Context context, String tag, boolean isUserUpload) {
        Intent intent = new Intent(context, SearchStreetActivity.class);
        intent.putExtra("searchTag", tag);
        intent.putExtra("isUserUpload", isUserUpload);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        if (getIntent() != null) {
            searchTag = getIntent().getStringExtra("searchTag");
            isUserUpload = getIntent().getBooleanExtra("isUserUpload", false);
            isSearchInternational = "google".equals(searchTag);
        }
        // initSpinner attaches the listener before the setSelection calls below. The selection
        // made from the tag therefore also runs onItemSelected, which rewrites searchTag,
        // isUserUpload and the hint to match that position.
        initViews();
        initSpinner();
        initSearchViews();

        // Maps the incoming tag to a spinner position: "720yun" to 2, "google" to 3, and "baidu"
        // to 0 with user uploads or 1 without. Any other tag leaves the spinner at its default.
        switch (searchTag) {
            case "720yun":
                viewBinding.spinner.setSelection(2);
                break;
            case "google":
                viewBinding.spinner.setSelection(3);
                break;
            case "baidu":
                if (isUserUpload) {
                    viewBinding.spinner.setSelection(0);
                } else {
                    viewBinding.spinner.setSelection(1);
                }
                break;
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_search_street;
    }

    @Override
    protected void onResume() {
        super.onResume();
        adControl.showAd(viewBinding.adLayout, this);
    }

    private void initViews() {
        viewBinding.backButton.setOnClickListener(this);
        viewBinding.searchButton.setOnClickListener(this);
        viewBinding.hometownRefresh.setEnableLoadMore(true);
        viewBinding.hometownRefresh.setEnableRefresh(true);
        viewBinding.hometownRefresh.setOnLoadMoreListener(this);
        viewBinding.hometownRefresh.setOnRefreshListener(this);
        viewBinding.hometownRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        // An item flagged VIP opens only when payment is not required or MAP_VR is usable;
        // otherwise the VIP dialog shows in place of the web view.
        vrListAdapter = new PanoramaListAdapter(this).setOnItemClickListener(vo -> {
            if (vo.isVip() && CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
                showVipDialog();
                return;
            }
            ScenicWebViewActivity.startMe(this, vo);
        });
        viewBinding.hometownRecycler.setAdapter(vrListAdapter);
    }

    private void initSpinner() {
        List<String> list = new ArrayList<>();
        list.add("家乡");
        list.add("国内");
        list.add("VR");
        list.add("全球");
        // onItemSelected and initView rely on the order of these labels as positions, so
        // reordering them changes which source each position searches.
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, list);
        viewBinding.spinner.setAdapter(adapter);
        viewBinding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reset first so that only position 0 turns user uploads on. Changing the source
                // does not rerun the search; the next search call picks up the new values.
                isUserUpload = false;
                switch (position) {
                    case 0: // 家乡
                        isUserUpload = true;
                        searchTag = "baidu";
                        viewBinding.searchEdit.setHint("搜索网友家乡景点");
                        break;
                    case 1: // 国内
                        searchTag = "baidu";
                        viewBinding.searchEdit.setHint("搜索国内景点");
                        break;
                    case 2: // VR
                        searchTag = "720yun";
                        viewBinding.searchEdit.setHint("搜索VR景点");
                        break;
                    case 3: // 全球
                        searchTag = "google";
                        viewBinding.searchEdit.setHint("搜索全球景点");
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void initSearchViews() {
        viewBinding.clearButton.setOnClickListener(this);
        viewBinding.searchButton.setOnClickListener(this);
        viewBinding.searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field resets the tip and hides the clear button, but the current
                // results stay in the grid.
                if (s.length() == 0) {
                    viewBinding.searchTips.setText("还未输入信息");
                }
                viewBinding.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        viewBinding.searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search or done action, or a hardware Enter, starts a fresh search
                // from page 0. Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // 先隐藏键盘
                    PublicUtil.closeKeyboard(viewBinding.searchEdit, SearchStreetActivity.this);
                    search(false);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Called by the search button, the keyboard action, refresh and load-more. It checks in order
     * for an empty keyword, the paid-feature gate and an in-flight request. The first two checks
     * also stop the refresh spinners, since a pull gesture may have started them.
     */
    private void search(boolean isLoadMore) {
        String keyword = viewBinding.searchEdit.getText().toString();
        if (TextUtils.isEmpty(keyword.trim())) {
            viewBinding.hometownRefresh.finishRefresh();
            viewBinding.hometownRefresh.finishLoadMore();
            return;
        }
        //非VIP用户 不能使用
        if (CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
            showVipDialog();
            viewBinding.hometownRefresh.finishRefresh();
            viewBinding.hometownRefresh.finishLoadMore();
            return;
        }
        //正在请求
        if (isRequesting) {
            return;
        }
        //正在请求成功置成false
        isRequesting = true;
        // A new search restarts at page 0 and load-more asks for the next page. The index moves
        // only when a request is sent.
        pageIndex = isLoadMore ? pageIndex + 1 : 0;
        showProgress();
        SearchScenicSpotDto searchDto = new SearchScenicSpotDto();
        // International mode comes from the tag at send time, so it follows the spinner, not the
        // starting tag.
        searchDto.setInternational("google".equals(searchTag));
        searchDto.setUserUpload(isUserUpload);
        searchDto.setKeyword(keyword);
        searchDto.setTag(searchTag);
        searchDto.setPageIndex(pageIndex);
        // No result is returned here; it arrives through EventBus in getStreetListEvent.
        ScenicRepository.searchScenicSpot(searchDto, new ScenicRequest.SearchResultEvent());
    }

    /**
     * Runs on the main thread for each posted SearchResultEvent. It hides the progress, clears
     * isRequesting and stops both spinners whether or not the event carries data, so the next
     * search can go out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStreetListEvent(ScenicRequest.SearchResultEvent event) {
        hideProgress();
        isRequesting = false;
        if (event != null) {
            PagedList<ScenicSpotVO> response = event.response.getData();
            if (response != null && response.getContent() != null) {
                List<ScenicSpotVO> list = response.getContent();
                // pageIndex still holds the page this reply answers, so page 0 replaces the grid
                // and later pages append to it.
                if (pageIndex == 0) {
                    vrListAdapter.setData(list);
                } else {
                    vrListAdapter.addData(list);
                }
                // A full page means more may follow. With pageSize 20, a reply of 20 items keeps
                // load-more on, while 13 items turn it off until a fresh search.
                viewBinding.hometownRefresh.setEnableLoadMore(list != null && list.size() >= pageSize);
                if (list != null && !list.isEmpty()) {
                    viewBinding.searchTips.setText("检索到以下信息");
                }else{
                    viewBinding.searchTips.setText("没有检索到信息");
                }
            }
        }
        viewBinding.hometownRefresh.finishRefresh();
        viewBinding.hometownRefresh.finishLoadMore();
        // Visibility follows the adapter's total count, not this reply, so an empty later page
        // leaves the earlier results showing.
        viewBinding.emptyLayout.setVisibility(vrListAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        viewBinding.hometownLayout.setVisibility(vrListAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.searchButton:
                // Only a fully empty field is skipped here. Whitespace-only text reaches search,
                // which rejects it after trimming.
                if (!TextUtils.isEmpty(viewBinding.searchEdit.getText().toString())) {
                    PublicUtil.closeKeyboard(viewBinding.searchEdit, viewBinding.searchEdit.getContext());
                    search(false);
                }
                break;
            case R.id.clearButton:
                viewBinding.searchEdit.setText("");
                break;
            case R.id.backButton:
                PublicUtil.closeKeyboard(viewBinding.searchEdit, viewBinding.searchEdit.getContext());
                finish();
                break;
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        search(true);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        search(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView; without it EventBus would keep a reference to
        // the finished activity and deliver replies to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }
}
