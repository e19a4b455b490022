/*
 * Declaration order matters, because RouteActivity checks the mode button at each constant's
 * ordinal.
 */
package com.qualera.model;

/**
 * Route and navigation modes.
 */
public enum NavigationType {
    DRIVE, WALK, BIKE, BUS, HISTORY
}
