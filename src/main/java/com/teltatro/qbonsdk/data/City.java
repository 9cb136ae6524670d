package com.teltatro.qbonsdk.data;

import java.util.ArrayList;

/**
 * A city of Const.assestFile with its areas; data starts as an empty list.
 */
public class City {

    private String city;
    private String id;
    private ArrayList<Area> data = new ArrayList<Area>();

    public String getCity() {
        return city;
    }

    public ArrayList<Area> getData() {
        return data;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setData(ArrayList<Area> data) {
        this.data = data;
    }

    public void setId(String id) {
        this.id = id;
    }
}
