package com.qualera.utils;

import android.content.Context;

public class PriceUtils {

    /**
     * A price in yuan, or 免费 when it is 0 or less.
     */
    public static CharSequence formatPrice(Context context, int price) {
        return price <= 0 ? "免费" : "¥" + price;
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
