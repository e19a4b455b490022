/*
 * Search-result cards reuse HometownListAdapter unchanged; the listener starts as null and is set
 * through the chaining setter.
 */
package com.qualera.ui.adapter;

import android.content.Context;

/**
 * The search results: the same cards as HometownListAdapter, with the listener set after creation.
 */
public class PanoramaListAdapter extends HometownListAdapter {

    public PanoramaListAdapter(Context context) {
        // The context is not kept.
        super(null);
    }

    public PanoramaListAdapter setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }
}
