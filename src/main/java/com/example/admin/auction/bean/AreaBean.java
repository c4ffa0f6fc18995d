/*
 * Gson shape of each element of assets/area.json, which AreaActivity reads as a list; both classes
 * are Serializable so a province's city list can travel to CityActivity as the "city" extra.
 */
package com.example.admin.auction.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A province with its cities; each city lists its counties by name.
 */
public class AreaBean implements Serializable {

    private String name;
    private List<CityBean> city;

    public String getName() {
        return name;
    }

    public List<CityBean> getCity() {
        return city;
    }

    public static class CityBean implements Serializable {
        private String name;
        /**
         * County names only, as plain strings.
         */
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
