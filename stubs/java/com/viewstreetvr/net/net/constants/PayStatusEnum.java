// Stand-in for the maker's network library: states of an order.
package com.viewstreetvr.net.net.constants;

public enum PayStatusEnum {
    PENDING, PAID, REFUNDED, CLOSED
}
