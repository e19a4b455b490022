// Stand-in for the maker's network library: order status request.
package com.viewstreetvr.net.net.common.dto;

import com.viewstreetvr.net.net.BaseDto;

public class OrderStatusDto extends BaseDto {

    private final String orderNo;

    public OrderStatusDto(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
