/*
 * Holds one banner's image, link, category id, keyword, type and b as strings, which plain setters
 * store and getters return unchanged.
 */
package com.teltatro.qbonsdk.solomo.data;

public class Banner {
	
	/**
	 * Every field except b starts as "", so those getters return "" rather than null until a
	 * setter stores null.
	 */
	private String oriImage = "";
	private String bannerUrl = "";
	private String categoryId = "";
	private String keyword = "";
	private String b;
	private String bannerType = "";
	
	public String getB() {
		return b;
	}
	public String getBannerType() {
		return bannerType;
	}
	public String getBannerUrl() {
		return bannerUrl;
	}
	
	public String getCategoryId() {
		return categoryId;
	}
	
	public String getKeyword() {
		return keyword;
	}
	public String getOriImage() {
		return oriImage;
	}
	public void setB(String b) {
		this.b = b;
	}
	public void setBannerType(String bannerType) {
		this.bannerType = bannerType;
	}
	public void setBannerUrl(String bannerUrl) {
		this.bannerUrl = bannerUrl;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	public void setOriImage(String oriImage) {
		this.oriImage = oriImage;
	}
}
