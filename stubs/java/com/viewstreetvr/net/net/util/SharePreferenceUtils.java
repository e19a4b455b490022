// Stand-in for the maker's network library: key/value storage on SharedPreferences.
package com.viewstreetvr.net.net.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceUtils {

    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("net_cache", Context.MODE_PRIVATE);
    }

    /**
     * The stored value typed by the default's class (Boolean, Integer, Long, Float, else String).
     */
    public static Object get(String key, Object def) {
        if (def instanceof Boolean) return sp.getBoolean(key, (Boolean) def);
        if (def instanceof Integer) return sp.getInt(key, (Integer) def);
        if (def instanceof Long) return sp.getLong(key, (Long) def);
        if (def instanceof Float) return sp.getFloat(key, (Float) def);
        return sp.getString(key, def == null ? null : def.toString());
    }

    /**
     * Stores the value by its type; null removes the key.
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value == null) editor.remove(key);
        else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else editor.putString(key, value.toString());
        editor.apply();
    }
}
