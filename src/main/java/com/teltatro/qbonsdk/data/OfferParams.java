/*
 * Carries one offer-list query: location and search range, keyword, category ids, filters, sort
 * field, location id, mission flag, start and limit, plus the nearest city and area and the
 * banner-search settings. Model.getDefaultOfferParams fills the main query fields, and
 * Model.setNearLocation fills myLocationCity and myLocationArea. clone gives a copy whose lists
 * can be edited on their own.
 */
package com.teltatro.qbonsdk.data;

import android.location.Location;

import java.util.ArrayList;

public class OfferParams {
    private Location location = new Location("");
    /**
     * Model.getDefaultOfferParams stores the result of SolomoUtil.kmToMile here.
     */
    private double searchRange = 0;
    private String keyword = "";
    private ArrayList<String> categoryIds = new ArrayList<>();
    private ArrayList<Long> filters = new ArrayList<>();
    /**
     * Stays null until set; Model's default takes the first entry of Const.OfferList_SEARCH_SORTS.
     */
    private String sortField = null;
    private Long locationId = 0L;
    private boolean includeMission = false;
    /**
     * Model's defaults take start and limit from Const.API_START_NUMBER and
     * Const.OFFER_LIST_LIMIT.
     */
    private int start = 0;
    private int limit = 0;
    /**
     * Starts as null, unlike the other strings, which start empty.
     */
    private String retailerId;

    /**
     * Model.setNearLocation fills these two from the area nearest the device; city and area below
     * are set separately.
     */
    private String myLocationCity = "";
    private String myLocationArea = "";
    private String city = "";
    private String area = "";
    private boolean isMarkLocation = false;
    private boolean needRefresh = false;

    private ArrayList<String> baseCategory = new ArrayList<>();

    private boolean bannerSearch = false;
    private String bannerKeyword = "";

    /**
     * The three lists get shallow copies, so adding or removing entries in the copy leaves this
     * object untouched. location is shared, not copied, so changing the Location's coordinates
     * affects both objects. A null list on this object is first replaced with an empty one; after
     * Model.getDefaultOfferParams sets filters to null, cloning leaves both objects with empty
     * filters.
     */
    @Override
    public OfferParams clone() {
        OfferParams model = new OfferParams();

        model.location = this.location;
        model.searchRange = this.searchRange;
        model.keyword = this.keyword;
        if (null == categoryIds) {
            this.categoryIds = new ArrayList<>();
        }
        // ArrayList.clone copies the list but not its elements; the elements are immutable Strings
        // and Longs.
        model.categoryIds = (ArrayList<String>) this.categoryIds.clone();
        if (null == filters) {
            this.filters = new ArrayList<>();
        }
        model.filters = (ArrayList<Long>) this.filters.clone();
        model.sortField = this.sortField;
        model.locationId = this.locationId;
        model.includeMission = this.includeMission;
        model.start = this.start;
        model.limit = this.limit;
        model.retailerId = this.retailerId;

        model.myLocationCity = this.myLocationCity;
        model.myLocationArea = this.myLocationArea;
        model.city = this.city;
        model.area = this.area;
        model.isMarkLocation = this.isMarkLocation;
        model.needRefresh = this.needRefresh;
        if (null == baseCategory) {
            this.baseCategory = new ArrayList<>();
        }
        model.baseCategory = (ArrayList<String>) this.baseCategory.clone();

        return model;
    }

    public String getArea() {
        return area;
    }

    public String getBannerKeyword() {
        return bannerKeyword;
    }

    public ArrayList<String> getBaseCategory() {
        return baseCategory;
    }

    public ArrayList<String> getCategoryIds() {
        return categoryIds;
    }

    public String getCity() {
        return city;
    }

    public ArrayList<Long> getFilters() {
        return filters;
    }

    public boolean getIncludeMission() {
        return includeMission;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getLimit() {
        return limit;
    }

    public Location getLocation() {
        return location;
    }

    public Long getLocationId() {
        return locationId;
    }

    public String getMyLocationArea() {
        return myLocationArea;
    }

    public String getMyLocationCity() {
        return myLocationCity;
    }

    public boolean getNeedRefresh() {
        return needRefresh;
    }

    public String getRetailerId() {
        return retailerId;
    }

    public double getSearchRange() {
        return searchRange;
    }

    public String getSortField() {
        return sortField;
    }

    public int getStart() {
        return start;
    }

    public boolean isBannerSearch() {
        return bannerSearch;
    }

    public boolean isMarkLocation() {
        return isMarkLocation;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setBannerKeyword(String bannerKeyword) {
        this.bannerKeyword = bannerKeyword;
    }

    public void setBannerSearch(boolean bannerSearch) {
        this.bannerSearch = bannerSearch;
    }

    public void setBaseCategory(ArrayList<String> baseCategory) {
        this.baseCategory = baseCategory;
    }

    public void setCategoryIds(ArrayList<String> categoryIds) {
        this.categoryIds = categoryIds;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setFilters(ArrayList<Long> filters) {
        this.filters = filters;
    }

    public void setIncludeMission(boolean includeMission) {
        this.includeMission = includeMission;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setLocationId(Long locationId) {
        this.locationId = locationId;
    }

    public void setMarkLocation(boolean isMarkLocation) {
        this.isMarkLocation = isMarkLocation;
    }

    public void setMyLocationArea(String myLocationArea) {
        this.myLocationArea = myLocationArea;
    }

    public void setMyLocationCity(String myLocationCity) {
        this.myLocationCity = myLocationCity;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public void setRetailerId(String retailerId) {
        this.retailerId = retailerId;
    }

    public void setSearchRange(double searchRange) {
        this.searchRange = searchRange;
    }

    public void setSortField(String sortField) {
        this.sortField = sortField;
    }

    public void setStart(int start) {
        this.start = start;
    }
}
