// Stand-in for the AMap SDK's SuggestionCity: a city where a keyword search would find places.
package com.amap.api.services.core;

public class SuggestionCity {
    private final String cityName;

    public SuggestionCity(String cityName) {
        this.cityName = cityName;
    }

    public String getCityName() {
        return cityName;
    }
}
