// Stand-in for the maker's network library: payment channels.
package com.viewstreetvr.net.net.constants;

public enum PayTypeEnum {
    ALIPAY_APP, WXPAY_APP
}
