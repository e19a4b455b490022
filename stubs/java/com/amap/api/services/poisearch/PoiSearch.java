// Stand-in for the AMap SDK's PoiSearch: searches the POI data file (amap/pois.json) instead of
// AMap's servers, by keyword in a city or by distance around a point, one page at a time.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiData;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PoiSearch {
    /** rCode of a successful search. */
    private static final int SUCCESS = 1000;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String queryString;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        /** keyword matches name, address or type; type must be part of the place's type; an empty city means all. */
        public Query(String query, String ctgr, String city) {
            this.queryString = query;
            this.category = ctgr;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /** Pages start at 1. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public String getQueryString() {
            return queryString;
        }

        public String getCategory() {
            return category;
        }

        public String getCity() {
            return city;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getPageNum() {
            return pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int range;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.range = radiusInMeters;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return range;
        }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        // The context is ignored, since nothing is fetched from the network; the SDK uses it for
        // its server search.
        this.query = query;
    }

    /** With a bound, places within its radius are found, nearest first, and the city is not used. */
    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /** Searches now and hands the result to the listener from the main looper (rCode 1000). */
    public void searchPOIAsyn() {
        // The search runs on the calling thread before this returns, and only the listener call is
        // posted, whereas AMap searches off the caller's thread.
        PoiResult result = searchPOI();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                // rCode is always 1000 here; AMap passes other codes when a search fails.
                listener.onPoiSearched(result, SUCCESS);
            }
        });
    }

    public PoiResult searchPOI() {
        String keyword = text(query.getQueryString());
        String type = text(query.getCategory());
        String city = text(query.getCity());
        List<PoiItem> found = new ArrayList<>();
        Set<String> otherCities = new LinkedHashSet<>();
        for (PoiItem item : PoiData.all()) {
            if (!item.getTypeDes().contains(type) || !(item.getTitle().contains(keyword)
                    || item.getSnippet().contains(keyword) || item.getTypeDes().contains(keyword))) {
                continue;
            }
            PoiItem copy = new PoiItem(item.getPoiId(), item.getLatLonPoint(), item.getTitle(), item.getSnippet());
            copy.setCityName(item.getCityName());
            copy.setTypeDes(item.getTypeDes());
            if (bound != null) {
                LatLonPoint c = bound.getCenter();
                LatLonPoint p = item.getLatLonPoint();
                float distance = AMapUtils.calculateLineDistance(new LatLng(c.getLatitude(), c.getLongitude()),
                        new LatLng(p.getLatitude(), p.getLongitude()));
                if (distance <= bound.getRange()) {
                    copy.setDistance((int) distance);
                    found.add(copy);
                }
            } else if (city.isEmpty() || item.getCityName().contains(city) || city.contains(item.getCityName())) {
                found.add(copy);
            } else {
                otherCities.add(item.getCityName());
            }
        }
        if (bound != null) {
            Collections.sort(found, Comparator.comparingInt(PoiItem::getDistance));
        }
        int size = query.getPageSize() > 0 ? query.getPageSize() : 20;
        int from = Math.max(0, (query.getPageNum() - 1) * size);
        ArrayList<PoiItem> page = new ArrayList<>(found.subList(Math.min(from, found.size()), Math.min(from + size, found.size())));
        List<SuggestionCity> suggestions = new ArrayList<>();
        if (found.isEmpty()) {
            for (String name : otherCities) {
                suggestions.add(new SuggestionCity(name));
            }
        }
        return new PoiResult(query, page, (found.size() + size - 1) / size, suggestions);
    }

    private static String text(String s) {
        return s == null ? "" : s.trim();
    }
}
