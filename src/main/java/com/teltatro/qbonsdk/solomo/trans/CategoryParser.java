/*
 * Parses a category reply into a CategoryResponse, then on an "ok" status removes from the parsed
 * list, in place, every category whose name contains "#". The outcome code is 0, 1 or 2 as in the
 * other parsers, and getParserObject returns the filtered response.
 */
package com.teltatro.qbonsdk.solomo.trans;

import com.google.gson.Gson;
import com.teltatro.qbonsdk.solomo.data.Category;
import com.teltatro.qbonsdk.solomo.data.CategoryResponse;

import java.util.ArrayList;
import java.util.Iterator;

public class CategoryParser extends ObjectParser {

	CategoryResponse response = new CategoryResponse();
	private int type = -1;

	@Override
	public int getType() {
		return type;
	}

	@Override
	public CategoryResponse getParserObject() {
		return response;
	}

	public void parse(String json) {

		try {
			response = new Gson().fromJson(json, CategoryResponse.class);
			if (response.getStatus().equals("ok")) {
				// Set before filtering, so an exception in fliterCategory, such as from a null
				// item list or name, overwrites it with 2 and may leave the list partly filtered.
				type = 0;
				fliterCategory(response.getItems());
			} else {
				type = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			type = 2;
		}
	}

	private void fliterCategory(ArrayList<Category> categories) {
		Iterator<Category> iterator = categories.iterator();
		while (iterator.hasNext()) {
			Category category = iterator.next();
			if (category.getName().contains("#")) {
				// Removing through the iterator avoids ConcurrentModificationException; for names
				// "Food", "#test", "Shops" only "#test" is dropped.
				iterator.remove();
			}
		}
	}
}
