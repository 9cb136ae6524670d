/*
 * Holds a trademark entry's image, name, original image, id and b as strings, all null until set.
 */
package com.teltatro.qbonsdk.solomo.data;

public class TradeMark {
	private String image;
	private String name;
	private String oriImage;
	private String retailerId;
	
	private String b;
	
	public String getB() {
		return b;
	}

	public void setB(String b) {
		this.b = b;
	}

	/**
	 * The brand id accessors read and write the retailerId field; no other member uses it.
	 */
	public String getBrandId() {
		return retailerId;
	}

	public String getImage() {
		return image;
	}

	public String getName() {
		return name;
	}

	public String getOriImage() {
		return oriImage;
	}

	public void setBrandId(String brandId) {
		this.retailerId = brandId;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOriImage(String oriImage) {
		this.oriImage = oriImage;
	}
}
