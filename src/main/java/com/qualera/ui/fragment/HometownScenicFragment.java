/*
 * Lists scenic spots one page at a time, either worldwide or uploaded by users, as chosen by an
 * "isWorld" argument. initView registers with EventBus, sets up the list and requests page 0.
 * Results come back as a ScenicRequestCallback event on the main thread. pageIndex is the shared
 * state: the event handler replaces the list when it is 0 and appends otherwise, while onLoadMore
 * increments it and onRefresh resets it before each request. Tapping a VIP spot may show a VIP
 * dialog instead of opening it.
 */
package com.qualera.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualera.R;
import com.qualera.base.BaseFragment;
import com.qualera.api.ScenicRepository;
import com.qualera.api.ScenicRequest;
import com.qualera.databinding.FragmentHometownScenicBinding;
import com.qualera.ui.activity.ScenicWebViewActivity;
import com.qualera.ui.adapter.HometownListAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.viewstreetvr.net.net.CacheUtils;
import com.viewstreetvr.net.net.PagedList;
import com.viewstreetvr.net.net.common.dto.SearchScenicSpotDto;
import com.viewstreetvr.net.net.common.vo.ScenicSpotVO;
import com.viewstreetvr.net.net.constants.FeatureEnum;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HometownScenicFragment extends BaseFragment<FragmentHometownScenicBinding> implements OnLoadMoreListener, OnRefreshListener {
    /**
     * Holds the page last requested; it is read by the event handler to decide whether to replace
     * or append, so it must be updated before each request.
     */
    private int pageIndex = 0;
    private HometownListAdapter adapter;

    /**
     * Create the fragment through this factory; loadScenicList reads "isWorld" with
     * requireArguments, which throws if the arguments are missing.
     */
    public static HometownScenicFragment newInstance(boolean isWorld) {
        Bundle args = new Bundle();
        args.putBoolean("isWorld", isWorld);

        HometownScenicFragment fragment = new HometownScenicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        // Registration must come before the first request, or the result event could arrive with
        // no subscriber.
        EventBus.getDefault().register(this);
        initRecyclerView();
        loadScenicList();
    }

    private void initRecyclerView() {
        this.adapter = new HometownListAdapter(scenicSpot -> {
            openScenicSpot(scenicSpot);
        });
        this.binding.recyclerView.setAdapter(this.adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        this.binding.recyclerView.setLayoutManager(layoutManager);
        this.binding.refreshLayout.setOnRefreshListener(this);
        this.binding.refreshLayout.setOnLoadMoreListener(this);
        // Pull-to-refresh is turned off at setup, so paging happens only through load-more.
        this.binding.refreshLayout.setEnableRefresh(false);
    }

    private void openScenicSpot(ScenicSpotVO scenicSpot) {
        // The VIP dialog appears only when the spot is VIP, payment is required and the MAP_VR
        // feature is not available; otherwise the spot opens.
        if (scenicSpot.isVip()
                && CacheUtils.isNeedPay()
                && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
            showVipDialog();
            return;
        }
        ScenicWebViewActivity.startMe(requireActivity(), scenicSpot);
    }

    private void loadScenicList() {
        // The loading indicator is hidden again in getStreetListEvent, the handler for this
        // request's result event.
        showLoading();


        SearchScenicSpotDto searchScenicSpotDto = new SearchScenicSpotDto();
        // isWorld: the global spots (as the 全球 search finds them), else the users' 家乡 spots
        boolean isWorld = requireArguments().getBoolean("isWorld");
        // Both the tag and the two flags follow isWorld: true gives "google", international and
        // not user-uploaded, and false gives the opposite.
        searchScenicSpotDto.setTag(isWorld ? "google" : "baidu");
        searchScenicSpotDto.setInternational(isWorld);
        searchScenicSpotDto.setUserUpload(!isWorld);
        searchScenicSpotDto.setPageIndex(this.pageIndex);
        ScenicRepository.searchScenic(searchScenicSpotDto, new ScenicRequest.ScenicRequestCallback());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStreetListEvent(ScenicRequest.ScenicRequestCallback callback) {
        hideLoading();
        // A null event only hides the loading indicator; the refresh layout is left as it was.
        if (callback == null) {
            return;
        }
        // The code expects result to be non-null whenever the callback is; a null data or content
        // leaves the list unchanged.
        PagedList<ScenicSpotVO> data = callback.result.getData();
        if (data != null && data.getContent() != null) {
            List<ScenicSpotVO> content = data.getContent();
            if (this.pageIndex == 0) {
                this.adapter.setData(content);
            } else {
                this.adapter.addData(content);
            }
            // A full page of 20 items means more may follow
            this.binding.refreshLayout.setEnableLoadMore(content.size() >= 20);
        }
        // The list stays hidden while it has no items, including after a first page that comes
        // back empty.
        this.binding.refreshLayout.setVisibility(this.adapter.getItemCount() > 0 ? View.VISIBLE : View.INVISIBLE);
        // Both finish calls run on every non-null result, so whichever gesture started the request
        // stops its spinner.
        this.binding.refreshLayout.finishRefresh();
        this.binding.refreshLayout.finishLoadMore();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // For example, after page 0 is shown, load-more requests page 1, and the result is
        // appended to the list.
        this.pageIndex += 1;
        loadScenicList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        this.pageIndex = 0;
        loadScenicList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hometown_scenic;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here matches the registration in initView, so no events reach a fragment
        // whose view is gone.
        EventBus.getDefault().unregister(this);
    }
}
