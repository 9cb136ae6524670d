/*
 * Holds one offer's name, type, prices, discount, coordinates, redemption count, location contact
 * text and mission details, filled through setters and read through getters. Every accessor passes
 * its value straight through except getOfferType, which lowercases. Most fields start at 0, 0.0 or
 * an empty string; offerId, oriImage, b and locationName start null, and missionId starts as the
 * text "0".
 */
package com.teltatro.qbonsdk.solomo.data;

public class Offer {
	private String detail = "";
	/**
	 * Numbers are boxed Double and Long, so a setter can store null, and unboxing that getter's
	 * result then throws NullPointerException.
	 */
	private Double discountPercentage = 0.0;
	private Double estimatedValue = 0.0;
	private String finePrint = "";
	/**
	 * Latitude and longitude default to 0.0, so an offer with no coordinates set reads as 0, 0.
	 */
	private Double latitude = 0.0;
	private Double longitude = 0.0;
	/**
	 * Has no initializer, so getOfferId returns null until setOfferId runs, unlike
	 * offerLocationId, which starts at 0.
	 */
	private Long offerId;
	private Long offerLocationId = 0L;
	private String offerName = "";
	private String offerType = "";
	/**
	 * oriImage also starts null, unlike the other string fields above it.
	 */
	private String oriImage;
	private Long redemptionsRemaining = 0L;
	private String b;
	private Double voucherDiscountPrice = 0.0;
	private Double voucherPrice = 0.0;
	
	// locations info
	private String locationName;
	/**
	 * These location strings start empty; locationName just above has no initializer and starts
	 * null.
	 */
	private String locationDisplay = "";
	private String locationPhone = "";
	private String locationHour = "";
	private String locationWeb = "";
	
	// mission info
	private String missionTitle = "";
	private String missionType = "";
	private String missionDescroption = "";
	/**
	 * The mission id is kept as text and starts as "0", not "".
	 */
	private String missionId = "0";
	private String rewardUrl = "";
	private String walletSource = "";
	
	public String getB() {
		return b;
	}
	
	public String getDetail() {
		return detail;
	}
	public Double getDiscountPercentage() {
		return discountPercentage;
	}
	public Double getEstimatedValue() {
		return estimatedValue;
	}
	public String getFinePrint() {
		return finePrint;
	}
	public Double getLatitude() {
		return latitude;
	}
	public String getLocationDisplay() {
		return locationDisplay;
	}
	public String getLocationHour() {
		return locationHour;
	}
	/**
	 * Returns null unless setLocationName has run.
	 */
	public String getLocationName() {
		return locationName;
	}
	public String getLocationPhone() {
		return locationPhone;
	}
	public String getLocationWeb() {
		return locationWeb;
	}
	public Double getLongitude() {
		return longitude;
	}
	public String getMissionDescroption() {
		return missionDescroption;
	}
	public String getMissionId() {
		return missionId;
	}
	public String getMissionTitle() {
		return missionTitle;
	}
	public String getMissionType() {
		return missionType;
	}
	public Long getOfferId() {
		return offerId;
	}
	public Long getOfferLocationId() {
		return offerLocationId;
	}
	public String getOfferName() {
		return offerName;
	}
	/**
	 * Lowercases on each read, so a stored "Coupon" comes back as "coupon" while the field keeps
	 * its case; if null was stored, toLowerCase throws NullPointerException.
	 */
	public String getOfferType() {
		return offerType.toLowerCase();
	}
	public String getOriImage() {
		return oriImage;
	}
	public Long getRedemptionsRemaining() {
		return redemptionsRemaining;
	}
	public String getRewardUrl() {
		return rewardUrl;
	}
	public Double getVoucherDiscountPrice() {
		return voucherDiscountPrice;
	}
	public Double getVoucherPrice() {
		return voucherPrice;
	}
	public String getWalletSource() {
		return walletSource;
	}
	public void setB(String b) {
		this.b = b;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
	public void setDiscountPercentage(Double discountPercentage) {
		this.discountPercentage = discountPercentage;
	}
	public void setEstimatedValue(Double estimatedValue) {
		this.estimatedValue = estimatedValue;
	}
	public void setFinePrint(String finePrint) {
		this.finePrint = finePrint;
	}
	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}
	public void setLocationDisplay(String locationDisplay) {
		this.locationDisplay = locationDisplay;
	}
	public void setLocationHour(String locationHour) {
		this.locationHour = locationHour;
	}
	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}
	public void setLocationPhone(String locationPhone) {
		this.locationPhone = locationPhone;
	}
	public void setLocationWeb(String locationWeb) {
		this.locationWeb = locationWeb;
	}
	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}
	public void setMissionDescroption(String missionDescroption) {
		this.missionDescroption = missionDescroption;
	}
	public void setMissionId(String missionId) {
		this.missionId = missionId;
	}
	public void setMissionTitle(String missionTitle) {
		this.missionTitle = missionTitle;
	}
	public void setMissionType(String missionType) {
		this.missionType = missionType;
	}
	public void setOfferId(Long offerId) {
		this.offerId = offerId;
	}
	public void setOfferLocationId(Long offerLocationId) {
		this.offerLocationId = offerLocationId;
	}
	public void setOfferName(String offerName) {
		this.offerName = offerName;
	}
	/**
	 * Stores the value as given; only getOfferType normalizes its case.
	 */
	public void setOfferType(String offerType) {
		this.offerType = offerType;
	}
	public void setOriImage(String oriImage) {
		this.oriImage = oriImage;
	}
	public void setRedemptionsRemaining(Long redemptionsRemaining) {
		this.redemptionsRemaining = redemptionsRemaining;
	}
	public void setRewardUrl(String rewardUrl) {
		this.rewardUrl = rewardUrl;
	}
	public void setVoucherDiscountPrice(Double voucherDiscountPrice) {
		this.voucherDiscountPrice = voucherDiscountPrice;
	}
	public void setVoucherPrice(Double voucherPrice) {
		this.voucherPrice = voucherPrice;
	}
	public void setWalletSource(String walletSource) {
		this.walletSource = walletSource;
	}
	
	
}
