/*
 * Lists the offers of one retailer and reuses OfferFliterSearchFragment's list machinery. init
 * reads the retailer id and title from fragment data and builds default OfferParams restricted to
 * that retailer. setLayout hides the filter menu, and getOfferListManager supplies a
 * TradeMarkListManager that shares this fragment's params and list. Clicks to add to the wallet
 * and clicks on an offer are handed to OfferControlUtil; a plain click first fetches a fresh
 * detail.
 */
package com.teltatro.qbonsdk.fragment;

import android.view.View;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.solomo.data.BaseResponse;
import com.teltatro.qbonsdk.solomo.data.Offer;
import com.teltatro.qbonsdk.solomo.data.OfferListResponse;
import com.teltatro.qbonsdk.solomo.trans.OfferParser;
import com.teltatro.qbonsdk.solomo.trans.ParserTool;
import com.teltatro.qbonsdk.util.ApiHandler;
import com.teltatro.qbonsdk.util.OfferControlUtil;
import com.teltatro.qbonsdk.util.OfferListManager;
import com.teltatro.qbonsdk.util.TradeMarkListManager;
import com.teltatro.qbonsdk.util.ViewUtil;
import com.teltatro.qbonsdk.view.layout.TradeMarkOfferListLayout;

public class TradeMarkOfferListFragment extends OfferFliterSearchFragment{
	
	String retailerId;
	String name;

	@Override
	protected void init() {
		// A missing or wrongly typed entry stops the params setup here, but the client, GPS and
		// image loader below are still obtained.
		try {
			retailerId = (String) getFragmantData().get(KEY_TRADE_WALL_SEARCH_ID);
			name = (String) getFragmantData().get(KEY_TRADE_WALL_TITLE_NAME);
			offerParams = m.getDefaultOfferParams();
			offerParams.setRetailerId(retailerId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		solomoSelf = Model.getInstance().getSolomoSelf(context, solomoSelf);
		gpsManager = m.getGpsManager(context);
		imageLoader = m.getImageLoader(context, R.drawable.qbon_img_list);
	}

	@Override
	protected void setLayout() {
		// Uses name from init, so init must run first. The menu is built and then hidden, along
		// with the view that reserves its height.
		fliterSearchLayout = new TradeMarkOfferListLayout(getActivity());
		fliterSearchLayout.titleText.setText(name);
		ViewUtil.setMenuLayout(this, fliterSearchLayout.menuLayout, false);
		fliterSearchLayout.menuLayout.setVisibility(View.GONE);
		fliterSearchLayout.menuHeightLayout.setVisibility(View.GONE);
	}
	
	@Override
	protected OfferListManager getOfferListManager() {
		// The manager receives this fragment's own offerParams and offerList, so both see the same
		// retailer filter and the same list contents.
		return new TradeMarkListManager(getActivity(), this, offerParams, offerList, solomoSelf, false);
	}

	@Override
	protected void onPageInVisible() {
		
	}

	@Override
	protected void onPageVisible() {

	}

	@Override
	protected void setListener() {
		fliterSearchLayout.backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				fragmentState.onBack();
			}
		});
	}

	@Override
	protected void showFastButtonWithState(boolean isHalf) {
		
	}

	@Override
	protected void clickOfferToAddWallet(final Offer offer, final View view) {
		OfferControlUtil.clickAddWalletWithTradeMarkOfferList(offer, this, fragmentState, getActivity(), 
				solomoSelf, gpsManager, true, fliterSearchLayout, view);
	}

	@Override
	protected void OfferFliterSearchBranch() {
		
	}
	
	@Override
	protected void clickOffer(Offer offer) {
		showProgressBar();
		// Fetches a fresh detail for this retailer at the current GPS location. A response with no
		// offer, such as for an expired one, opens nothing.
		solomoSelf.getOfferDetail(retailerId, String.valueOf(offer.getOfferId()), gpsManager.getLocation(), new ApiHandler(
				getActivity(), this) {
			
			@Override
			public void onSuccess(String contents) {
				dismissProgressBar();
				OfferListResponse offerDetailResponse = ParserTool.parse(new OfferParser(), contents).getParserObject();
				if (offerDetailResponse.getData().isEmpty()) {
					return;
				}
				// Only the first offer in the reply is opened.
				OfferControlUtil.onOfferClickWithTradeMarkOfferList(context, solomoSelf, offerDetailResponse.getData().get(0),
						TradeMarkOfferListFragment.this, fragmentState);
			}

			@Override
			public void onFail(BaseResponse reponse) {
				dismissProgressBar();
				// Shows the message from the failed response in a simple dialog.
				showSimpleDialog(reponse.getMessage());
			}
		});
	}
}
