/*
 * Specializes the offer list manager for trade-mark offers. The adapter is a TradeMarkOfferAdapter
 * over the inherited offer list, built on first request and reused afterwards. Pages are fetched
 * through the solomo client's trade-mark call, using the retailer id, start and limit from the
 * offer params.
 */
package com.teltatro.qbonsdk.util;

import android.app.Activity;
import android.content.Context;

import com.teltatro.qbonsdk.adapter.OfferAdapter;
import com.teltatro.qbonsdk.adapter.TradeMarkOfferAdapter;
import com.teltatro.qbonsdk.data.OfferParams;
import com.teltatro.qbonsdk.fragment.BaseFragment;
import com.teltatro.qbonsdk.solomo.data.Offer;

import java.util.ArrayList;

public class TradeMarkListManager extends OfferListManager {
	
	public TradeMarkListManager(Activity activity, BaseFragment fragment, OfferParams offerParams, ArrayList<Offer> offerList, SolomoSelf solomo, boolean isOfferList){
		super(activity, fragment, offerParams, offerList, solomo, isOfferList);
	}

    @Override
    public void saveTempOffer(Context context, ArrayList<Offer> offerList){
    	
    }
    
    @Override
    public OfferAdapter getAdapter(){
    	if(offerAdapter==null){
    		offerAdapter = new TradeMarkOfferAdapter(activity, offerList);
    	}
    	return offerAdapter;
    	
    }
    
    @Override
    public void requestOffer(ApiHandler handler){
		// Start and limit go to the request as decimal strings; offer 20, limit 10 is sent as "20"
		// and "10".
		this.solomo.getTradeMarkOfferList(this.offerParams.getRetailerId(),String.valueOf(offerParams.getStart()),String.valueOf(this.offerParams.getLimit()), handler);
    }

    
}
