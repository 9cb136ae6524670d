/*
 * Holds one category's id, name, display text, subcategory count and a check flag, each stored and
 * returned unchanged.
 */
package com.teltatro.qbonsdk.solomo.data;

public class Category {
	
	/**
	 * check starts false and every string starts as "", so a new Category returns no nulls until a
	 * setter stores one.
	 */
	private boolean check = false;
	private String categoryId = "";
	private String name = "";
	private String display = "";
	private String subCategoryCount = "";
	
	public String getCategoryId() {
		return categoryId;
	}
	public boolean getCheck() {
		return check;
	}
	public String getDisplay() {
		return display;
	}
	public String getName() {
		return name;
	}
	public String getSubCategoryCount() {
		return subCategoryCount;
	}
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
	public void setCheck(boolean check) {
		this.check = check;
	}
	public void setDisplay(String display) {
		this.display = display;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setSubCategoryCount(String subCategoryCount) {
		this.subCategoryCount = subCategoryCount;
	}
	
}
