/*
 * Holds one province's code, name and city list for the address picker, with plain getters and
 * setters. Provinces contain CityEntity lists, which contain CountyEntity lists, giving the three
 * levels of the picker.
 */
package com.mall.ddbox.widget.picker.address.entity;

import java.util.List;

/**
 * A province of the address picker, with its cities; shown on a wheel by its name.
 */
public class ProvinceEntity {

    private String code;
    private String name;
    private List<CityEntity> cityList;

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

    public List<CityEntity> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityEntity> cityList) {
        this.cityList = cityList;
    }

    @Override
    public String toString() {
        // Returns null when no name has been set.
        return name;
    }
}
