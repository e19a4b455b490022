/*
 * Fetches the VIP product list and creates payment orders on the RxJava io scheduler. Neither
 * method returns its result: each posts it to the default EventBus, so callers must be registered
 * for ArrayList or PayEvent events. Posting happens off the main thread, so subscribers choose
 * their own thread mode. The service is looked up again from the shared HttpUtils instance for
 * every request.
 */
package com.qualera.helper;

import android.app.Activity;

import com.viewstreetvr.net.net.BaseDto;
import com.viewstreetvr.net.net.DataResponse;
import com.viewstreetvr.net.net.HttpUtils;
import com.viewstreetvr.net.net.common.CommonApiService;
import com.viewstreetvr.net.net.common.dto.CreateOrderDto;
import com.viewstreetvr.net.net.common.vo.ProductVO;
import com.viewstreetvr.net.net.constants.PayTypeEnum;
import com.viewstreetvr.net.net.event.PayEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * VIP products and payment, off the main thread; results are posted on EventBus.
 */
public class VipPayHelper {

    /**
     * Called inside each callable, so this lookup also runs on the io thread.
     */
    private static CommonApiService service() {
        return HttpUtils.getInstance().getService(CommonApiService.class);
    }

    /**
     * Posts the products as an ArrayList&lt;ProductVO&gt;, empty when the request fails.
     */
    public static void requestProducts() {
        Observable.fromCallable(() -> service().productList(new BaseDto()))
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    List<ProductVO> data = response.success() ? response.getData() : null;
                    // Every post is a new ArrayList, so each subscriber gets its own list. A
                    // failed response and an empty product list look the same to subscribers.
                    EventBus.getDefault().post(data == null ? new ArrayList<ProductVO>() : new ArrayList<>(data));
                }, e -> EventBus.getDefault().post(new ArrayList<ProductVO>()));
    }

    /**
     * Creates the order for the product and posts a PayEvent: the order number on success, the
     * service's message on failure. The last two arguments (both "" from the callers) are not sent.
     */
    public static void pay(Activity activity, ProductVO product, PayTypeEnum payType, String extra, String remark) {
        // fromCallable emits one value or one error, so each call posts exactly one PayEvent. On
        // an error that event has no order number and carries the exception's message.
        Observable.fromCallable(() -> service().createOrder(new CreateOrderDto(product.getId(), payType)))
                .subscribeOn(Schedulers.io())
                .subscribe((DataResponse<String> response) -> EventBus.getDefault().post(
                                new PayEvent(response.success(), response.getData(), response.getMessage())),
                        e -> EventBus.getDefault().post(new PayEvent(false, null, e.getMessage())));
    }
}
