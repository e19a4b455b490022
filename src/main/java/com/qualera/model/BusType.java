package com.qualera.model;

/**
 * Constant names are lowercase. Renaming one changes what name() returns and what valueOf()
 * accepts.
 */
public enum BusType {
    subway,//地铁
    busway,//公交车
    railway//火车
}
