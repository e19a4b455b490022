// Stand-in for the maker's network library: the app server's API (blocking calls; run them off the main thread).
package com.viewstreetvr.net.net.common;

import com.viewstreetvr.net.net.BaseDto;
import com.viewstreetvr.net.net.DataResponse;
import com.viewstreetvr.net.net.PagedList;
import com.viewstreetvr.net.net.common.dto.CreateOrderDto;
import com.viewstreetvr.net.net.common.dto.FeedbackDto;
import com.viewstreetvr.net.net.common.dto.OrderStatusDto;
import com.viewstreetvr.net.net.common.dto.SearchScenicSpotDto;
import com.viewstreetvr.net.net.common.vo.OrderVO;
import com.viewstreetvr.net.net.common.vo.ProductVO;
import com.viewstreetvr.net.net.common.vo.ScenicSpotVO;
import com.viewstreetvr.net.net.common.vo.UserFeatureVO;

import java.util.List;

public interface CommonApiService {

    DataResponse<OrderVO> orderStatus(OrderStatusDto dto);

    DataResponse<List<UserFeatureVO>> userFeatures(BaseDto dto);

    DataResponse<List<ProductVO>> productList(BaseDto dto);

    /** Answers the order number on success. */
    DataResponse<String> createOrder(CreateOrderDto dto);

    DataResponse<PagedList<ScenicSpotVO>> searchScenicSpot(SearchScenicSpotDto dto);

    DataResponse<Object> feedback(FeedbackDto dto);
}
