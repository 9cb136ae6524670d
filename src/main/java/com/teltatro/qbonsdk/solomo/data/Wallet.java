/*
 * Holds one wallet entry: an offer's name, type, prices, coordinates and location contact text,
 * plus redemption data such as status, type, barcode, serial number, code, expiration and used
 * date. Values go in through setters and come back unchanged, except getOfferType, which
 * lowercases. transactionId is the only field without a non-null initial value.
 */
package com.teltatro.qbonsdk.solomo.data;

public class Wallet {

	/**
	 * getTransactionId returns null until it is set, so unboxing it into a long before then throws
	 * NullPointerException.
	 */
	private Long transactionId;
	private String oriImage = "";
	private String offerName = "";
	private String detail = "";
	/**
	 * Coordinates default to 0.0, so an entry with no location set reads as latitude 0, longitude
	 * 0.
	 */
	private Double latitude = 0.0;
	private Double longitude = 0.0;
	private String locationName = "";
	private String finePrint = "";
	private Double estimatedValue = 0.0;
	private String locationDisplay = "";
	private String locationPhone = "";
	private String locationHour = "";
	private String locationWeb = "";
	private String offerType = "";
	/**
	 * Numeric fields are boxed, so setters accept null, and the matching getter then returns null
	 * instead of the default.
	 */
	private Integer redemptionStatus = 0;
	private Double discountPercentage = 0.0;
	private Long redemptionsRemaining = 0L;
	private Double voucherDiscountPrice = 0.0;
	private Double voucherPrice = 0.0;
	private Long offerLocationId = 0L;
	/**
	 * offerId starts at 0 here, whereas Offer leaves its offerId null.
	 */
	private Long offerId = 0L;

	/**
	 * redeemType starts at -1, apart from the 0 or 0.0 defaults of the other numeric fields.
	 */
	private Integer redeemType = -1;
	private String barcodeEntry = "";
	private String serialNumber = "";
	
	/**
	 * The offer's active state is held as text, starting empty.
	 */
	private String offerActive = "";
	
	/**
	 * expiration and usedDate start at 0 and are stored without conversion.
	 */
	private Long expiration = 0L;
	/**
	 * redemptionCode, like barcodeEntry and serialNumber, starts as "" rather than null.
	 */
	private String redemptionCode = "";
	private Long usedDate = 0L;
	
	public String getBarcodeEntry() {
		return barcodeEntry;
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
	
	public Long getExpiration() {
		return expiration;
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
	public String getOfferActive() {
		return offerActive;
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
	 * Lowercases on each read, so "Voucher" comes back as "voucher"; a stored null makes
	 * toLowerCase throw NullPointerException.
	 */
	public String getOfferType() {
		return offerType.toLowerCase();
	}
	public String getOriImage() {
		return oriImage;
	}
	/**
	 * Returns -1 until setRedeemType runs.
	 */
	public Integer getRedeemType() {
		return redeemType;
	}
	public String getRedemptionCode() {
		return redemptionCode;
	}
	public Integer getRedemptionStatus() {
		return redemptionStatus;
	}
	public Long getRedemptionsRemaining() {
		return redemptionsRemaining;
	}
	public String getSerialNumber() {
		return serialNumber;
	}
	public Long getTransactionId() {
		return transactionId;
	}
	/**
	 * getUseddate and setUseddate are the accessors of usedDate.
	 */
	public Long getUseddate() {
		return usedDate;
	}
	public Double getVoucherDiscountPrice() {
		return voucherDiscountPrice;
	}
	public Double getVoucherPrice() {
		return voucherPrice;
	}
	
	
	public void setBarcodeEntry(String barcodeEntry) {
		this.barcodeEntry = barcodeEntry;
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
	public void setExpiration(Long expiration) {
		this.expiration = expiration;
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
	public void setOfferActive(String offerActive) {
		this.offerActive = offerActive;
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
	 * Stores the value as given; only getOfferType lowercases it.
	 */
	public void setOfferType(String offerType) {
		this.offerType = offerType;
	}
	public void setOriImage(String oriImage) {
		this.oriImage = oriImage;
	}
	public void setRedeemType(Integer redeemType) {
		this.redeemType = redeemType;
	}
	public void setRedemptionCode(String redemptionCode) {
		this.redemptionCode = redemptionCode;
	}
	public void setRedemptionStatus(Integer redemptionStatus) {
		this.redemptionStatus = redemptionStatus;
	}
	public void setRedemptionsRemaining(Long redemptionsRemaining) {
		this.redemptionsRemaining = redemptionsRemaining;
	}
	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}
	public void setTransactionId(Long transactionId) {
		this.transactionId = transactionId;
	}
	public void setUseddate(Long usedDate) {
		this.usedDate = usedDate;
	}
	public void setVoucherDiscountPrice(Double voucherDiscountPrice) {
		this.voucherDiscountPrice = voucherDiscountPrice;
	}
	public void setVoucherPrice(Double voucherPrice) {
		this.voucherPrice = voucherPrice;
	}
}
