/*
 * Builds AMap POI queries and reports their results through a callback. Both public searches go
 * through search, which sets paging, adds a circular bound only for searchAround, and starts the
 * query. The listener converts each PoiItem with toBean, then calls the callback in a fixed order:
 * suggested cities if there are any, the list, onShowData with the type string, and finally a
 * message on failure or on an empty keyword search.
 */
package com.qualera.helper;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.qualera.callback.PoiSearchCallback;
import com.qualera.model.PoiBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs AMap POI searches, 20 to a page, and hands the places to a PoiSearchCallback as PoiBeans.
 * The callback always gets a list (empty when nothing was found) before onShowData.
 */
public class PoiSearcher {
    private static final int PAGE_SIZE = 20;
    /**
     * Radius in metres of the searchAround bound.
     */
    private static final int AROUND_RADIUS = 1000;

    private final Context context;

    public PoiSearcher(Context context) {
        this.context = context;
    }

    /** Keyword search in a city (empty or null: everywhere); page starts at 1. */
    public void searchByKeyword(String keyword, String city, int page, PoiSearchCallback callback) {
        // The empty second argument leaves the category open.
        search(new PoiSearch.Query(keyword, "", city), page, null, "search", callback);
    }

    /** Places within 1000 m of the point, nearest first; change reports them as "change", else "search". */
    public void searchAround(double latitude, double longitude, int page, boolean change, PoiSearchCallback callback) {
        // Keyword, category and city are all empty, so the bound alone limits the results.
        search(new PoiSearch.Query("", "", ""), page,
                new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), AROUND_RADIUS),
                change ? "change" : "search", callback);
    }

    private void search(PoiSearch.Query query, int page, PoiSearch.SearchBound bound, String type, PoiSearchCallback callback) {
        query.setPageSize(PAGE_SIZE);
        query.setPageNum(page);
        PoiSearch search = new PoiSearch(context, query);
        if (bound != null) {
            search.setBound(bound);
        }
        search.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int rCode) {
                List<PoiBean> list = new ArrayList<>();
                // Only result code 1000 with a non-null result counts as success; any other
                // outcome still delivers an empty list and onShowData before the failure message.
                boolean ok = rCode == 1000 && result != null;
                if (ok) {
                    for (PoiItem item : result.getPois()) {
                        list.add(toBean(item));
                    }
                    if (!result.getSearchSuggestionCitys().isEmpty()) {
                        callback.setSuggestCityList(result.getSearchSuggestionCitys());
                    }
                }
                callback.setSearchResult(list);
                callback.onShowData(type);
                if (!ok) {
                    callback.onMessage("搜索失败，请稍后再试");
                } else if (list.isEmpty() && bound == null) {
                    callback.onMessage("没有搜索到相关数据");
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem item, int rCode) {
            }
        });
        // The search runs asynchronously, and the listener is called when the SDK delivers the
        // result.
        search.searchPOIAsyn();
    }

    /**
     * Copies id, title, snippet, city and coordinates; the item's location point is read without a
     * null check, so the item must have one.
     */
    public static PoiBean toBean(PoiItem item) {
        PoiBean bean = new PoiBean();
        bean.setUid(item.getPoiId());
        bean.setName(item.getTitle());
        bean.setAddress(item.getSnippet());
        bean.setCity(item.getCityName());
        bean.setLatitude(item.getLatLonPoint().getLatitude());
        bean.setLongitude(item.getLatLonPoint().getLongitude());
        return bean;
    }
}
