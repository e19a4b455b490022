// Stand-in for the maker's app server: billing answers unpaid, scenic spots and products come from data files.
package com.viewstreetvr.net.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.viewstreetvr.net.net.common.CommonApiService;
import com.viewstreetvr.net.net.common.dto.CreateOrderDto;
import com.viewstreetvr.net.net.common.dto.FeedbackDto;
import com.viewstreetvr.net.net.common.dto.OrderStatusDto;
import com.viewstreetvr.net.net.common.dto.SearchScenicSpotDto;
import com.viewstreetvr.net.net.common.vo.OrderVO;
import com.viewstreetvr.net.net.common.vo.ProductVO;
import com.viewstreetvr.net.net.common.vo.ScenicSpotVO;
import com.viewstreetvr.net.net.common.vo.UserFeatureVO;
import com.viewstreetvr.net.net.constants.PayStatusEnum;
import com.viewstreetvr.net.net.util.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.List;

class LocalCommonApiService implements CommonApiService {

    private static final int PAGE_SIZE = 20;
    private static final String KEY_FEEDBACK = "feedback";

    /** No order is ever paid. */
    @Override
    public DataResponse<OrderVO> orderStatus(OrderStatusDto dto) {
        return new DataResponse<>(true, new OrderVO(dto.getOrderNo(), PayStatusEnum.CLOSED), null);
    }

    /** Nothing is ever granted. */
    @Override
    public DataResponse<List<UserFeatureVO>> userFeatures(BaseDto dto) {
        return new DataResponse<>(true, new ArrayList<>(), null);
    }

    @Override
    public DataResponse<List<ProductVO>> productList(BaseDto dto) {
        List<ProductVO> products = HttpUtils.readData("products.json", new TypeToken<List<ProductVO>>() {}.getType());
        return new DataResponse<>(true, products, null);
    }

    /** The billing service takes no payment. */
    @Override
    public DataResponse<String> createOrder(CreateOrderDto dto) {
        return new DataResponse<>(false, null, "支付服务不可用，未完成支付");
    }

    /**
     * Spots of the tag whose flags match and whose title contains the keyword (blank = all), PAGE_SIZE to a page.
     */
    @Override
    public DataResponse<PagedList<ScenicSpotVO>> searchScenicSpot(SearchScenicSpotDto dto) {
        List<ScenicSpotVO> spots = HttpUtils.readData("scenic_spots.json", new TypeToken<List<ScenicSpotVO>>() {}.getType());
        String keyword = dto.getKeyword() == null ? "" : dto.getKeyword().trim();
        List<ScenicSpotVO> found = new ArrayList<>();
        for (ScenicSpotVO spot : spots) {
            if ((TextUtils.isEmpty(dto.getTag()) || dto.getTag().equals(spot.getTag()))
                    && spot.isInternational() == dto.isInternational()
                    && spot.isUserUpload() == dto.isUserUpload()
                    && spot.getTitle().contains(keyword)) {
                found.add(spot);
            }
        }
        int from = Math.min(dto.getPageIndex() * PAGE_SIZE, found.size());
        int to = Math.min(from + PAGE_SIZE, found.size());
        return new DataResponse<>(true, new PagedList<>(new ArrayList<>(found.subList(from, to))), null);
    }

    /** Stores the feedback with the earlier ones (a JSON list). */
    @Override
    public synchronized DataResponse<Object> feedback(FeedbackDto dto) {
        if (TextUtils.isEmpty(dto.getContent())) {
            return new DataResponse<>(false, null, "反馈内容不能为空");
        }
        Gson gson = new Gson();
        List<FeedbackDto> all = gson.fromJson((String) SharePreferenceUtils.get(KEY_FEEDBACK, "[]"),
                new TypeToken<List<FeedbackDto>>() {}.getType());
        all.add(dto);
        SharePreferenceUtils.put(KEY_FEEDBACK, gson.toJson(all));
        return new DataResponse<>(true, null, "提交成功");
    }
}
