// Stand-in for the AMap SDK's PoiResult: one page of a POI search.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;

import java.util.ArrayList;
import java.util.List;

public final class PoiResult {
    private final PoiSearch.Query query;
    private final ArrayList<PoiItem> pois;
    private final int pageCount;
    private final List<SuggestionCity> suggestionCities;

    PoiResult(PoiSearch.Query query, ArrayList<PoiItem> pois, int pageCount, List<SuggestionCity> suggestionCities) {
        this.query = query;
        this.pois = pois;
        this.pageCount = pageCount;
        this.suggestionCities = suggestionCities;
    }

    public ArrayList<PoiItem> getPois() {
        return pois;
    }

    public int getPageCount() {
        return pageCount;
    }

    /** Cities where the keyword finds places when it finds none in the asked city. */
    public List<SuggestionCity> getSearchSuggestionCitys() {
        return suggestionCities;
    }

    public PoiSearch.Query getQuery() {
        return query;
    }
}
