package com.qualera.ui.adapter;

import com.qualera.model.PoiBean;

public class SearchMainResultAdapter {

    public interface OnResultClickListener {
        void onClickPoi(int position, PoiBean poiBean);

        void onClickNavigation(PoiBean poiBean);
    }
}
