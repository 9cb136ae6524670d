/*
 * Adds one Offer to BaseResponse; it starts as a new Offer, so the getter is non-null until null
 * is set.
 */
package com.teltatro.qbonsdk.solomo.data;

public class OfferDetailResponse extends BaseResponse {

	private Offer offerDetail = new Offer();
	
	public Offer getOfferDetail() {
		return offerDetail;
	}
	
	public void setOfferDetail(Offer value) {
		offerDetail = value;
	}
}
