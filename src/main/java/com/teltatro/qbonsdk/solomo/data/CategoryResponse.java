package com.teltatro.qbonsdk.solomo.data;

import java.util.ArrayList;

/**
 * items starts as an empty list.
 */
public class CategoryResponse extends BaseResponse {

    private ArrayList<Category> items = new ArrayList<Category>();

    public ArrayList<Category> getItems() {
        return items;
    }
}
