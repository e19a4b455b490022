/*
 * Receives the results of a PoiSearcher search. setSuggestCityList comes only when the search
 * suggests other cities. onMessage comes after onShowData when the search failed or a keyword
 * search found nothing.
 */
package com.qualera.callback;

import com.amap.api.services.core.SuggestionCity;
import com.qualera.model.PoiBean;

import java.util.List;

/**
 * Results of a PoiSearcher search: setSearchResult first, then onShowData with "search" (keyword
 * list) or "change" (search around the map centre).
 */
public interface PoiSearchCallback {
    void setSearchResult(List<PoiBean> list);

    void onShowData(String type);

    void setPoiEnd(PoiBean poiEndPoint);

    void setSuggestCityList(List<SuggestionCity> list);

    void onMessage(String msg);
}
