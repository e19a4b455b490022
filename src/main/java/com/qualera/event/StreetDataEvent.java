/*
 * Carries a JSON string; json is null until setJson, which returns the event so it can be built
 * and posted in one expression.
 */
package com.qualera.event;

/**
 * The street-data server's reply for a street-view query.
 */
public class StreetDataEvent {
    private String json;

    public StreetDataEvent setJson(String json) {
        this.json = json;
        return this;
    }

    public String getJson() {
        return json;
    }
}
