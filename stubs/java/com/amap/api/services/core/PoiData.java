// Helper of the AMap stand-ins (not an SDK class): the places of the data file amap/pois.json.
package com.amap.api.services.core;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PoiData {
    /** A place within this many metres of a point names the point's city. */
    private static final float CITY_RANGE = 50000;
    private static List<PoiItem> items;

    private PoiData() {
    }

    /** All places in file order; read-only, copy an item before changing it. */
    public static synchronized List<PoiItem> all() {
        if (items == null) {
            List<PoiItem> list = new ArrayList<>();
            try (InputStream in = PoiData.class.getResourceAsStream("/amap/pois.json")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                JSONArray array = new JSONObject(out.toString("UTF-8")).getJSONArray("pois");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    PoiItem item = new PoiItem(o.getString("id"), new LatLonPoint(o.getDouble("lat"), o.getDouble("lng")),
                            o.getString("name"), o.getString("address"));
                    item.setCityName(o.getString("city"));
                    item.setTypeDes(o.getString("type"));
                    list.add(item);
                }
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("amap/pois.json unreadable", e);
            }
            items = Collections.unmodifiableList(list);
        }
        return items;
    }

    /** The city of the nearest place within 50 km, or null. */
    public static String cityNear(double latitude, double longitude) {
        LatLng point = new LatLng(latitude, longitude);
        String city = null;
        float nearest = CITY_RANGE;
        for (PoiItem item : all()) {
            float d = AMapUtils.calculateLineDistance(point,
                    new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude()));
            if (d <= nearest) {
                nearest = d;
                city = item.getCityName();
            }
        }
        return city;
    }
}
