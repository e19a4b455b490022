// Stand-in for the maker's network library: an order and its state.
package com.viewstreetvr.net.net.common.vo;

import com.viewstreetvr.net.net.constants.PayStatusEnum;

public class OrderVO {

    private final String orderNo;
    private final PayStatusEnum payStatus;

    public OrderVO(String orderNo, PayStatusEnum payStatus) {
        this.orderNo = orderNo;
        this.payStatus = payStatus;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public PayStatusEnum getPayStatus() {
        return payStatus;
    }
}
