/*
 * Keeps an offer list in step with a ListView. setParams binds the adapter, the scroll helper and
 * the StatusBack, and it must run before any refresh because the refresh paths call the callback
 * directly. refreshOfferData sets the paging start in OfferParams and asks
 * SolomoSelf.getOfferList. The ApiHandler callbacks then append the parsed offers into the same
 * offerList object the adapter shows. Reaching the list end through the scroll helper loads the
 * next page with a footer progress item. For the unfiltered list sorted by "1", the first page is
 * cached as JSON and read back when a load leaves the list empty.
 */
package com.teltatro.qbonsdk.util;

import android.app.Activity;
import android.content.Context;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teltatro.qbonsdk.adapter.OfferAdapter;
import com.teltatro.qbonsdk.adapter.OfferAdapter.OfferAdapterListener;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.data.OfferParams;
import com.teltatro.qbonsdk.fragment.BaseFragment;
import com.teltatro.qbonsdk.solomo.data.BaseResponse;
import com.teltatro.qbonsdk.solomo.data.Offer;
import com.teltatro.qbonsdk.solomo.data.OfferListResponse;
import com.teltatro.qbonsdk.solomo.trans.OfferParser;
import com.teltatro.qbonsdk.solomo.trans.ParserTool;
import com.teltatro.qbonsdk.util.ListScrollUpdateUtil.ScrollListener;

import java.util.ArrayList;

public class OfferListManager {
	Activity activity;
	BaseFragment baseFragment;
	OfferParams offerParams;
	/**
	 * Shared with the adapter built in getAdapter. Offers are appended to it in place, and only
	 * restoreTempOffer or destroy replace it.
	 */
	ArrayList<Offer> offerList;
	OfferAdapter offerAdapter;
	ListView listView;
	/**
	 * Turns on the temp cache read and write, and nothing else.
	 */
	boolean isOfferList = false;
	ListScrollUpdateUtil scrollUpdateUtil;
	SolomoSelf solomo;

	public OfferListManager(Activity activity, BaseFragment baseFragment, OfferParams offerParams,
			ArrayList<Offer> offerList, SolomoSelf solomo, boolean isOfferlist) {
		this.activity = activity;
		this.baseFragment = baseFragment;
		this.offerParams = offerParams;
		this.offerList = offerList;
		this.solomo = solomo;
		this.isOfferList = isOfferlist;
		scrollUpdateUtil = new ListScrollUpdateUtil(activity);
	}

	StatusBack callback;

	public interface StatusBack {
		public void onShowProgress();

		public void onDismissProgress();

		public void showDialog(String text);

		public void onShowEmpty(boolean isShow);

		public void showFastButton(boolean isShow);
	}

	/**
	 * The empty view is shown only when the list has no items and a callback has been set.
	 */
	final void checkEmptyViewShowState() {
		if (offerList.size() == 0 && callback != null) {
			callback.onShowEmpty(true);
		} else {
			callback.onShowEmpty(false);
		}
	}

	/**
	 * Callers pass isFirst here, so first loads close the full progress and later pages remove the
	 * footer item. Either way the helper's request flag is then cleared.
	 */
	final void refreshOfferDataBack(boolean isShowProgress) {
		if (isShowProgress) {
			callback.onDismissProgress();
		} else {
			scrollUpdateUtil.dismissProgressItem();
		}
		scrollUpdateUtil.setRequest(false);
	}

	/**
	 * Once offerList is null, any response still pending dismisses progress and returns before
	 * touching the list.
	 */
	public void destroy() {
		offerParams = null;
		listView = null;
		if (offerList != null) {
			offerList.clear();
			offerAdapter.notifyDataSetChanged();
			offerAdapter = null;
			offerList = null;
		}
		baseFragment = null;
	}

	/**
	 * The adapter is created lazily over the same list instance, so appended offers appear once
	 * setList or a notify runs.
	 */
	public OfferAdapter getAdapter() {
		if (offerAdapter == null) {
			offerAdapter = new OfferAdapter(activity, offerList);
		}
		return offerAdapter;
	}

	public int getOfferPosition(Offer offer) {
		return offerList.indexOf(offer);
	}

	public boolean isOfferEmpty() {
		return offerList == null || offerList.size() == 0;
	}

	public void refreshOfferData(boolean isFirst) {
		refreshOfferData(isFirst, null);
	}

	/**
	 * Three modes. With isFirst and a state, the start goes back to Const.API_START_NUMBER and the
	 * old rows stay until success clears them. With isFirst alone, the list is cleared now and
	 * full progress is shown, so the start is 0. Otherwise the next page starts at the current
	 * size, so 20 loaded items give a start of 20.
	 */
	public void refreshOfferData(final boolean isFirst, final IRefreshState state) {
		if (isFirst && state != null) {
			if (offerParams != null)
				offerParams.setStart(Const.API_START_NUMBER);
		} else if (isFirst) {
			offerList.clear();
			callback.onShowProgress();
			offerParams.setStart(offerList.size());
		} else {
			scrollUpdateUtil.showProgressItem();
			offerParams.setStart(offerList.size());
		}
		requestOffer(new ApiHandler(activity, baseFragment) {

			@Override
			public void onSuccess(String value) {
				callback.onDismissProgress();
				if (offerList == null)
					return;
				// Clearing here rather than before the request keeps the old rows visible until
				// new data arrives.
				if (isFirst && state != null)
					offerList.clear();
				OfferListResponse response = ParserTool.parse(new OfferParser(), value).getParserObject();
				refreshOfferDataBack(isFirst);
				ArrayList<Offer> offers = response.getData();
				// An empty page marks the helper done, so later scrolls ask for no more pages.
				if (offers.size() == 0) {
					scrollUpdateUtil.setUpdateDone(true);
				}
				// Runs before the append, so the empty-list check in saveTempOffer passes only
				// when the list started empty, as on first loads.
				saveTempOffer(activity, offers);

				for (Offer offer : offers) {
					offerList.add(offer);
				}

				if (offerAdapter != null)
					offerAdapter.setList(offerList);
				if (state != null)
					state.onFinish();
				// Runs after the append, so the cache is read back only when the response added
				// nothing.
				restoreTempOffer(activity);
				checkEmptyViewShowState();
			}

			@Override
			public void onConnectFail(String status, String message) {
				callback.onDismissProgress();
				if (offerList == null)
					return;
				if (state != null)
					state.onFinish();
				checkEmptyViewShowState();
				refreshOfferDataBack(isFirst);
			}

			@Override
			public void onFail(BaseResponse response) {
				callback.onDismissProgress();
				if (offerList == null)
					return;
				if (state != null)
					state.onFinish();
				checkEmptyViewShowState();
				refreshOfferDataBack(isFirst);
			}
		});
	}

	public interface IRefreshState {
		public void onFinish();
	}

	public void requestOffer(ApiHandler handler) {
		solomo.getOfferList(offerParams, handler);
	}

	/**
	 * Replaces offerList with the deserialised cache and gives it to the adapter. If parsing
	 * throws, the exception is printed and the list is unchanged.
	 */
	public void restoreTempOffer(Context context) {
		if (isOfferList && offerList != null && offerList.size() == 0 && offerParams.getSortField().equals("1")
				&& offerParams.getCategoryIds().size() == 0) {
			try {
				String offerstring = Model.getInstance().getTempOfferString(context);
				Gson gson = new Gson();
				offerList = gson.fromJson(offerstring, new TypeToken<ArrayList<Offer>>() {
				}.getType());
				offerAdapter.setList(offerList);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Also stamps the save time under KEY_LONG_OFFERLIST_TIME so other code can judge the cache's
	 * age.
	 */
	public void saveTempOffer(Context context, ArrayList<Offer> offers) {
		if (isOfferList && offerList != null && offerList.size() == 0 && offerParams.getSortField().equals("1")
				&& offerParams.getCategoryIds().size() == 0) {
			try {
				Gson gson = new Gson();
				String objectString = gson.toJson(offers);
				Model.getInstance().setOfferArray(context, objectString);
				new SpInfo(context).putLong(SpInfo.KEY_LONG_OFFERLIST_TIME, System.currentTimeMillis());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Needs the adapter from setParams or getAdapter to exist first.
	 */
	public void setAdapterListener(OfferAdapterListener listener) {
		offerAdapter.setAdapterListener(listener);
	}

	public void setListViewToTop() {

		scrollUpdateUtil.setListViewToTop();
	}

	/**
	 * A null argument is ignored and the earlier params are kept.
	 */
	public void setOfferParams(OfferParams offerParams) {
		if (offerParams != null) {
			this.offerParams = offerParams;
		}
	}

	public void setParams(ListView listView, StatusBack statusBack) {
		this.listView = listView;
		this.callback = statusBack;
		offerAdapter = getAdapter();
		listView.setAdapter(offerAdapter);
		scrollUpdateUtil.setParams(listView);
		scrollUpdateUtil.setChangeListener(new ScrollListener() {

			@Override
			public void onShowFastButton(boolean isShow) {
				if (OfferListManager.this.callback != null) {
					OfferListManager.this.callback.showFastButton(isShow);
				}
			}

			@Override
			public void onRefresh() {
				// A scroll-triggered refresh is always a next-page load.
				refreshOfferData(false);
			}
		});
	}

	public void setPreloadCount(int preloadCount) {
		scrollUpdateUtil.setPreloadCount(preloadCount);
	}

	public void setSelectionFromTop() {
		scrollUpdateUtil.setSelectionFromTop();
	}

	/**
	 * Shows the given list in the adapter without changing offerList.
	 */
	public void setTempData(ArrayList<Offer> list) {
		offerAdapter.setList(list);
		offerAdapter.notifyDataSetChanged();
	}

	public void setUpdateDone(boolean status) {
		scrollUpdateUtil.setUpdateDone(status);
	}

}
