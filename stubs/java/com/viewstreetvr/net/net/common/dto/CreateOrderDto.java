// Stand-in for the maker's network library: create-order request.
package com.viewstreetvr.net.net.common.dto;

import com.viewstreetvr.net.net.BaseDto;
import com.viewstreetvr.net.net.constants.PayTypeEnum;

public class CreateOrderDto extends BaseDto {

    private final String productId;
    private final PayTypeEnum payType;

    public CreateOrderDto(String productId, PayTypeEnum payType) {
        this.productId = productId;
        this.payType = payType;
    }

    public String getProductId() {
        return productId;
    }

    public PayTypeEnum getPayType() {
        return payType;
    }
}
