/*
 * Top-level holder for the map group list; only a getter exists.
 */
package com.qualera.model;

import java.util.List;

public class MapData {

    private List<MapGroup> groupList;

    public List<MapGroup> getGroupList() {
        return groupList;
    }

}
