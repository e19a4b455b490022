// Stand-in for SmartRefreshLayout 1.x's obfuscated dp helper (com.scwang.smartrefresh.layout.d.c).
package com.scwang.smartrefresh.layout.d;

import android.content.res.Resources;

public class c {

    /** dp to px. */
    public static int a(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
