/*
 * Stores the favourite places as one JSON array in a private preference file. Every call reads and
 * parses the whole list, changes it and writes it back, so there is no cached copy to keep in
 * step. isFavorite and removeFavorite find a place through indexOf, while addFavorite checks only
 * the name.
 */
package com.qualera.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualera.model.PoiBean;

import java.util.List;

/**
 * The favourite places, kept across restarts. A place is a favourite when one with the same name
 * and position is saved; names are unique, so adding a second place under a saved name fails.
 */
public class FavoritePoiManager {
    private static final String KEY = "favorites";
    private final SharedPreferences preferences;

    public FavoritePoiManager(Context context) {
        // Opened from the application context, so the manager holds no reference to an activity.
        preferences = context.getApplicationContext().getSharedPreferences("favorites", Context.MODE_PRIVATE);
    }

    public List<PoiBean> getFavorites() {
        // An empty store reads as "[]", which gives an empty list rather than null.
        return new Gson().fromJson(preferences.getString(KEY, "[]"), new TypeToken<List<PoiBean>>() {
        }.getType());
    }

    public boolean isFavorite(PoiBean poi) {
        return indexOf(getFavorites(), poi) >= 0;
    }

    /**
     * Returns the number of favourites after adding, or 0 when the name is already taken.
     */
    public int addFavorite(PoiBean poi) {
        List<PoiBean> list = getFavorites();
        for (PoiBean saved : list) {
            // Positions are not compared here, so the same name at another position still counts
            // as taken; a saved place with a null name never blocks an add.
            if (saved.getName() != null && saved.getName().equals(poi.getName())) {
                return 0;
            }
        }
        list.add(poi);
        save(list);
        // The count is at least 1 after a successful add, so 0 can only mean the name was taken.
        return list.size();
    }

    public boolean removeFavorite(PoiBean poi) {
        List<PoiBean> list = getFavorites();
        int index = indexOf(list, poi);
        if (index < 0) {
            return false;
        }
        list.remove(index);
        save(list);
        return true;
    }

    private static int indexOf(List<PoiBean> list, PoiBean poi) {
        for (int i = 0; i < list.size(); i++) {
            PoiBean saved = list.get(i);
            // Coordinates are compared with exact ==, so a place that differs in any digit is not
            // found; a saved entry with a null name never matches.
            if (saved.getName() != null && saved.getName().equals(poi.getName())
                    && saved.getLatitude() == poi.getLatitude() && saved.getLongitude() == poi.getLongitude()) {
                return i;
            }
        }
        return -1;
    }

    private void save(List<PoiBean> list) {
        // apply writes to disk in the background, but the next read from these preferences already
        // returns the new list.
        preferences.edit().putString(KEY, new Gson().toJson(list)).apply();
    }
}
