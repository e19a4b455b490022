// Stand-in for the maker's network library: paid features a user can hold.
package com.viewstreetvr.net.net.constants;

public enum FeatureEnum {
    MAP_VR
}
