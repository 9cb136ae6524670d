package com.teltatro.qbonsdk.data;

/**
 * An area of a city, with its postal code and coordinates as strings; lat and longi stay null
 * when the table gives none.
 */
public class Area {

    private String area;
    private String code;
    private String lat;
    private String longi;

    public String getArea() {
        return area;
    }

    public String getLat() {
        return lat;
    }

    public String getLongi() {
        return longi;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLongi(String longi) {
        this.longi = longi;
    }
}
