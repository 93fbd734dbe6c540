/*
 * Holds one city's code, name and county list for the address picker, with plain getters and
 * setters. toString gives the name alone, so a wheel that prints its items shows just the city
 * name.
 */
package com.mall.ddbox.widget.picker.address.entity;

import java.util.List;

/**
 * A city of the address picker, with its counties; shown on a wheel by its name.
 */
public class CityEntity {

    private String code;
    private String name;
    private List<CountyEntity> countyList;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CountyEntity> getCountyList() {
        return countyList;
    }

    public void setCountyList(List<CountyEntity> countyList) {
        this.countyList = countyList;
    }

    @Override
    public String toString() {
        // Returns null when no name has been set.
        return name;
    }
}
