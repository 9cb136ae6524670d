/*
 * Shows trade marks as a paged list whose rows are TradeListData groups, loaded through
 * SolomoSelf.getTradeMarkWall. init builds the shared SolomoSelf, image loader and scroll helper
 * that onCreate then uses. Scrolling to the end appends a page, and onCreate starts a full
 * refresh. Every load first runs initSolomoWithSelf, and only its callback calls refreshTrade,
 * which regroups the results into rows for the adapter. Clicking an item opens
 * TradeMarkOfferListFragment for that brand.
 */
package com.teltatro.qbonsdk.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.adapter.ObjectAdapter.ObjectAdapterListener;
import com.teltatro.qbonsdk.adapter.TradeMarkAdapter;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.data.Model.SolomoSelfInitListener;
import com.teltatro.qbonsdk.solomo.data.BaseResponse;
import com.teltatro.qbonsdk.solomo.data.TradeListData;
import com.teltatro.qbonsdk.solomo.data.TradeMark;
import com.teltatro.qbonsdk.solomo.data.TradeMarkWallResponse;
import com.teltatro.qbonsdk.solomo.trans.ParserTool;
import com.teltatro.qbonsdk.solomo.trans.TradeMarkParser;
import com.teltatro.qbonsdk.util.ApiHandler;
import com.teltatro.qbonsdk.util.ListScrollUpdateUtil;
import com.teltatro.qbonsdk.util.SolomoSelf;
import com.teltatro.qbonsdk.util.ViewUtil;
import com.teltatro.qbonsdk.view.layout.TradeMarkWallLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class TradeMarkWallFragment extends BaseFragment {
	/**
	 * One element per list row; setLayout hands this same list object to the adapter.
	 */
	ArrayList<TradeListData> tradeMarkArray = new ArrayList<TradeListData>();
	private TradeMarkWallLayout layout;
	private SolomoSelf solomoSelf;
	protected ListScrollUpdateUtil listViewUtil;
	TradeMarkAdapter adapter;
	private ImageLoader imageLoader;

	@Override
	public ViewGroup getLayout() {
		return layout;
	}

	@Override
	protected void init() {
		this.m.setCurrentMenu(INDEX_TRADEWALL);
		solomoSelf = Model.getInstance().getSolomoSelf(context, solomoSelf);
		imageLoader = this.m
				.getImageLoader(context, R.drawable.qbon_img_list);

		listViewUtil = new ListScrollUpdateUtil(context);

		// Seeds the flag so the Boolean cast in onPageVisible finds a value; a missing entry would
		// fail when unboxed.
		getFragmantData().put(KEY_REFRESH_LIST, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		listViewUtil.setPreloadCount(Const.TRADE_MARK_PRELOAD_COUNT);
		listViewUtil.setChangeListener(new ListScrollUpdateUtil.ScrollListener() {

			@Override
			public void onShowFastButton(boolean isShow) {
			}

			@Override
			public void onRefresh() {
				initSolomoWithRefreshTrade(false);
			}
		});

		initSolomoWithRefreshTrade(true);
	}

	@Override
	protected void onPageInVisible() {

	}

	@Override
	protected void onPageVisible() {
		this.m.setCurrentMenu(INDEX_TRADEWALL);
		imageLoader = this.m
				.getImageLoader(context, R.drawable.qbon_img_list);
		
		adapter.setImageLoader(imageLoader);
		
		// A full reload happens only when KEY_REFRESH_LIST holds true, and the flag is reset to
		// false below either way.
		boolean isRefresh = (Boolean)getFragmantData().get(KEY_REFRESH_LIST);

		listViewUtil.setSelectionFromTop();
		if (isRefresh) {
			// Clears the end-of-data state so that paging can continue after the reload.
			listViewUtil.setUpdateDone(false);
			
			initSolomoWithRefreshTrade(true);

		}

		getFragmantData().put(KEY_REFRESH_LIST, false);
	}

	@Override
	protected void setLayout() {
		this.layout = new TradeMarkWallLayout(getActivity());

		layout.titleText
				.setText(context.getString(R.string.qbon_title_trade_mark));

		// Menu Layout
		ViewUtil.setMenuLayout(this, layout.menuLayout);
		layout.menuHeightLayout.setVisibility(View.VISIBLE);

		
		// The scroll helper is bound to the list view before the adapter is attached to it.
		listViewUtil.setParams(layout.listView);
		adapter = new TradeMarkAdapter(getActivity(), tradeMarkArray);	
		adapter.setImageLoader(imageLoader);
		this.layout.listView.setAdapter(adapter);
	}

	@Override
	protected void setListener() {

		// Adapter Click Listener
		adapter.setAdapterListener(new ObjectAdapterListener() {

			@Override
			public void onItemClick(Object obj) {
				TradeMark trade = (TradeMark) obj;
				HashMap<String, Object> fragData = new HashMap<String, Object>();
				// The offer list fragment receives the brand id and name through its fragment data
				// map.
				fragData.put(KEY_TRADE_WALL_SEARCH_ID,
						trade.getBrandId());
				fragData.put(KEY_TRADE_WALL_TITLE_NAME,
						trade.getName());
				TradeMarkOfferListFragment fragment = new TradeMarkOfferListFragment();
				fragment.setFragmentData(fragData);
				// fragmentState swaps this fragment for the offer list.
				fragmentState.onChange(TradeMarkWallFragment.this, fragment);
			}
		});
		
		layout.closeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fragmentState.onFragmentAllClose();
			}
		});
	}

	/**
	 * The next page offset is the number of items already held, summed over the rows; rows of 3, 3
	 * and 2 items give "8".
	 */
	private String getTradeStart() {
		int total = 0;
		for (TradeListData row : tradeMarkArray) {
			total += row.size();
		}
		return String.valueOf(total);
	}

	/**
	 * Initializes the Solomo session, then loads the trade marks.
	 */
	final void initSolomoWithRefreshTrade(final boolean isRefresh) {
		
			Model.getInstance().initSolomoWithSelf(solomoSelf,
					new SolomoSelfInitListener() {

						@Override
						public void call() {
							refreshTrade(isRefresh);
						}

					});
	}

	/**
	 * Loads trade marks; a refresh starts over, otherwise the next page is appended.
	 * @param isRefresh
	 */
	final void refreshTrade(final boolean isRefresh) {
		// A refresh starts at Const.API_START_NUMBER with the full-screen progress bar. Paging
		// starts at the held item count and shows a progress row instead.
		String startNumber = String.valueOf(Const.API_START_NUMBER);
		if (isRefresh) {
			showProgressBar();
		} else {
			startNumber = getTradeStart();
			listViewUtil.showProgressItem();
		}

		solomoSelf.getTradeMarkWall(
				startNumber,
				String.valueOf(Const.TRADE_MARK_WALL_LIMIT), 
				new ApiHandler(getActivity(), TradeMarkWallFragment.this) {
					@Override
					public void onFail(BaseResponse res) {
						dismissProgressBar();
						// A failed load takes its progress row away and lets scrolling ask again.
						listViewUtil.dismissProgressItem();
						// Clearing the request state lets the next scroll ask for this page again.
						listViewUtil.setRequest(false);
						showSimpleDialog(res.getMessage());
					}

					@Override
					public void onConnectFail(String url, String exception) {
						listViewUtil.dismissProgressItem();
						listViewUtil.setRequest(false);
						super.onConnectFail(url, exception);
					}

					@Override
					public void onSuccess(String jsonString) {
						dismissProgressBar();
						TradeMarkParser pt = ParserTool
								.parse(new TradeMarkParser(), jsonString);
						TradeMarkWallResponse response = pt.getParserObject();

						// On a refresh the old rows are cleared only here, after a successful
						// response, so earlier data stays visible while the request runs.
						if (isRefresh) {
							dismissProgressBar();
							tradeMarkArray.clear();
						} else
							listViewUtil.dismissProgressItem();

						// Reuse the last row if it is not yet full (3 items per row)
						TradeListData current = null;
						// A partly filled last row is removed so the new items can fill it, and it
						// is re-added by the loop or the final check. A full last row stays in
						// place and a new row is started.
						if (tradeMarkArray.size() > 0) {
							current = tradeMarkArray.get(tradeMarkArray.size() - 1);
							if (current.size() == 3)
								current = new TradeListData();
							else
								current = tradeMarkArray.remove(tradeMarkArray
										.size() - 1);
						} else
							current = new TradeListData();

						// An empty page marks the end of the data so scrolling stops requesting
						// more.
						if (response.getData().size() == 0)
							listViewUtil.setUpdateDone(true);

						for (TradeMark trade : response.getData()) {
							boolean isRowFull = current.addTrade(trade);
							
							// When addTrade reports the row full, the row is stored and a fresh
							// one started. A partial row left after the loop is added below.
							if (isRowFull) {
								tradeMarkArray.add(current);
								current = new TradeListData();
							}
						}

						if (current.size() > 0)
							tradeMarkArray.add(current);

						adapter.setList(tradeMarkArray);
						// The request state is released only after the adapter has the new list,
						// so no second page can start while rows are being rebuilt.
						listViewUtil.setRequest(false);
					}
				});
	}

	public void topClick() {
		// Scrolls the list back to its first row.
		listViewUtil.setListViewToTop();
	}
}
