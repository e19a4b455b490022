/*
 * Pairs a route name with a BusType and nothing else; each setter returns this, so a route can be
 * built in one chained expression.
 */
package com.qualera.model;

public class BusRouteModel {

    private String routeName;
    private BusType busType;

    public String getRouteName() {
        return routeName;
    }

    public BusRouteModel setRouteName(String routeName) {
        this.routeName = routeName;
        return this;
    }

    public BusType getBusType() {
        return busType;
    }

    public BusRouteModel setBusType(BusType busType) {
        this.busType = busType;
        return this;
    }
}
