/*
 * Holds one county's code and name for the address picker. toString gives the name alone, so a
 * wheel shows just that.
 */
package com.mall.ddbox.widget.picker.address.entity;

/**
 * A county (district) of the address picker; shown on a wheel by its name.
 */
public class CountyEntity {

    private String code;
    private String name;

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

    @Override
    public String toString() {
        return name;
    }
}
