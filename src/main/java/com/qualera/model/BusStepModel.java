/*
 * Holds one leg of a bus journey as six text fields, with setters that return this for chaining.
 */
package com.qualera.model;

public class BusStepModel {

    private String startStationName;
    /**
     * Cost, distance, time, walking distance and station count are all kept as Strings, so no
     * parsing, units or range checks happen here; callers must convert them and may get null for
     * any field never set.
     */
    private String cost;
    private String distance;
    private String time;
    private String walkDis;
    private String stationNum;

    public String getStartStationName() {
        return startStationName;
    }

    public BusStepModel setStartStationName(String startStationName) {
        this.startStationName = startStationName;
        return this;
    }

    public String getCost() {
        return cost;
    }

    public BusStepModel setCost(String cost) {
        this.cost = cost;
        return this;
    }

    public String getDistance() {
        return distance;
    }

    public BusStepModel setDistance(String distance) {
        this.distance = distance;
        return this;
    }

    public String getTime() {
        return time;
    }

    public BusStepModel setTime(String time) {
        this.time = time;
        return this;
    }

    public String getWalkDis() {
        return walkDis;
    }

    public BusStepModel setWalkDis(String walkDis) {
        this.walkDis = walkDis;
        return this;
    }

    public String getStationNum() {
        return stationNum;
    }

    public BusStepModel setStationNum(String stationNum) {
        this.stationNum = stationNum;
        return this;
    }
}
