/*
 * Passed as the "type" extra when RouteActivity opens SearchAddressActivity.
 */
package com.qualera.model;

/**
 * Where a POI search looks: in the current city, or around the current position.
 */
public enum SearchType {
    CITY, NEARBY
}
