/*
 * Wraps one list of city entries, each holding an adcode, a spelling and a city name as strings,
 * with plain void setters and no validation.
 */
package com.qualera.model;

import java.util.List;

/**
 * 城市名称和编码列表
 */

public class CityCodeBean {


    private List<CitylistBean> citylist;

    public List<CitylistBean> getCitylist() {
        return citylist;
    }

    public void setCitylist(List<CitylistBean> citylist) {
        this.citylist = citylist;
    }

    /**
     * One entry; all three fields stay null until set, and nothing checks them against each other.
     */
    public static class CitylistBean {

        private String adcode;
        private String spell;
        private String cityname;


        public String getAdcode() {
            return adcode;
        }

        public void setAdcode(String adcode) {
            this.adcode = adcode;
        }

        public String getSpell() {
            return spell;
        }

        public void setSpell(String spell) {
            this.spell = spell;
        }

        public String getCityname() {
            return cityname;
        }

        public void setCityname(String cityname) {
            this.cityname = cityname;
        }
    }
}
