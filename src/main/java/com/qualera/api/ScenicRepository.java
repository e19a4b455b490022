/*
 * Runs a scenic-spot search and posts the response to EventBus inside the screen-specific event
 * object the caller supplies. Both public methods share search and differ only in which event type
 * and field receive the response.
 */
package com.qualera.api;

import com.viewstreetvr.net.net.DataResponse;
import com.viewstreetvr.net.net.HttpUtils;
import com.viewstreetvr.net.net.PagedList;
import com.viewstreetvr.net.net.common.CommonApiService;
import com.viewstreetvr.net.net.common.dto.SearchScenicSpotDto;
import com.viewstreetvr.net.net.common.vo.ScenicSpotVO;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Searches scenic spots off the main thread; the filled event is posted on EventBus (a failed call
 * carries a failure response).
 */
public class ScenicRepository {

    public static void searchScenicSpot(SearchScenicSpotDto dto, ScenicRequest.SearchResultEvent event) {
        search(dto, response -> {
            event.response = response;
            EventBus.getDefault().post(event);
        });
    }

    public static void searchScenic(SearchScenicSpotDto dto, ScenicRequest.ScenicRequestCallback callback) {
        search(dto, response -> {
            callback.result = response;
            EventBus.getDefault().post(callback);
        });
    }

    private static void search(SearchScenicSpotDto dto, Consumer<DataResponse<PagedList<ScenicSpotVO>>> post) {
        // The service call runs on the io scheduler. Success and failure reach the same consumer,
        // a failure as a DataResponse with false, null data and the exception message, so
        // subscribers get an event on error too. No observeOn is set, so posting happens on the
        // background thread.
        Observable.fromCallable(() -> HttpUtils.getInstance().getService(CommonApiService.class).searchScenicSpot(dto))
                .subscribeOn(Schedulers.io())
                .subscribe(post, e -> post.accept(new DataResponse<>(false, null, e.getMessage())));
    }
}
