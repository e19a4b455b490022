/*
 * Mirrors a nested response: a status string plus a DataBean that wraps a list of city entries.
 * Reading a city means getData().getAllRealtimeCity().get(i), and either link can be null if the
 * source left it out, so callers should check each step. The outer two classes use plain void
 * setters, while the city entry's setters return this for chaining.
 */
package com.qualera.model;

import java.util.List;

public class CityBean {

    private DataBean data;
    private String status;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Middle layer whose only job is to carry the city list.
     */
    public static class DataBean {
        private List<AllRealtimeCityBean> allRealtimeCity;

        public List<AllRealtimeCityBean> getAllRealtimeCity() {
            return allRealtimeCity;
        }

        public void setAllRealtimeCity(List<AllRealtimeCityBean> allRealtimeCity) {
            this.allRealtimeCity = allRealtimeCity;
        }

        /**
         * One city; its int fields default to 0 and its string fields to null until set.
         */
        public static class AllRealtimeCityBean {

            private String cityName;
            private String pinyin;
            /**
             * cityVersion, hot and supportSubway are stored as plain ints with no range check, so
             * any value the source gives is kept as is.
             */
            private int cityVersion;
            private String cityId;
            private int hot;
            private int supportSubway;

            public String getPinyin() {
                return pinyin;
            }

            public AllRealtimeCityBean setPinyin(String pinyin) {
                this.pinyin = pinyin;
                return this;
            }

            public int getCityVersion() {
                return cityVersion;
            }

            public AllRealtimeCityBean setCityVersion(int cityVersion) {
                this.cityVersion = cityVersion;
                return this;
            }

            public String getCityName() {
                return cityName;
            }

            public AllRealtimeCityBean setCityName(String cityName) {
                this.cityName = cityName;
                return this;
            }

            public String getCityId() {
                return cityId;
            }

            public AllRealtimeCityBean setCityId(String cityId) {
                this.cityId = cityId;
                return this;
            }

            public int getHot() {
                return hot;
            }

            public AllRealtimeCityBean setHot(int hot) {
                this.hot = hot;
                return this;
            }

            public int getSupportSubway() {
                return supportSubway;
            }

            public AllRealtimeCityBean setSupportSubway(int supportSubway) {
                this.supportSubway = supportSubway;
                return this;
            }
        }
    }
}
