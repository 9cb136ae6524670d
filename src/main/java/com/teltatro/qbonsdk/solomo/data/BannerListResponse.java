package com.teltatro.qbonsdk.solomo.data;

import java.util.ArrayList;

/**
 * items starts as an empty list.
 */
public class BannerListResponse extends BaseResponse {

    private ArrayList<Banner> items = new ArrayList<Banner>();

    public ArrayList<Banner> getItems() {
        return items;
    }
}
