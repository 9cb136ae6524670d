/*
 * Shows the offer list screen, with a rotating banner, a sort and category view, a search popup
 * and pull-to-refresh, and fetches the list through the SOLOMO API around the device's GPS
 * location. Nothing is built in onCreate itself: once Model reports the SolomoSelf ready, the
 * listener creates the banner, sort and list helpers and then checks the SDK version. All three
 * helpers read views from offerLayout, so setLayout must already have run by then. The offerParams
 * object is handed to OfferListManager and then changed in place by the sort callbacks. Search and
 * banner clicks instead pass a clone to OfferFliterSearchFragment.
 */
package com.teltatro.qbonsdk.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.data.OfferParams;
import com.teltatro.qbonsdk.popup.NoInternetPopup;
import com.teltatro.qbonsdk.popup.SearchPopup;
import com.teltatro.qbonsdk.popup.SearchPopup.PopupCallback;
import com.teltatro.qbonsdk.solomo.SolomoUtil;
import com.teltatro.qbonsdk.solomo.data.Banner;
import com.teltatro.qbonsdk.solomo.data.BaseResponse;
import com.teltatro.qbonsdk.solomo.data.Offer;
import com.teltatro.qbonsdk.solomo.data.VersionInfo;
import com.teltatro.qbonsdk.solomo.trans.CategoryParser;
import com.teltatro.qbonsdk.solomo.trans.ParserTool;
import com.teltatro.qbonsdk.solomo.trans.VersionParser;
import com.teltatro.qbonsdk.adapter.OfferAdapter;
import com.teltatro.qbonsdk.util.ApiHandler;
import com.teltatro.qbonsdk.util.AppInfoUtil;
import com.teltatro.qbonsdk.util.BannerUtil;
import com.teltatro.qbonsdk.util.CustomDialog;
import com.teltatro.qbonsdk.util.FliterSortUtil;
import com.teltatro.qbonsdk.util.GpsManager;
import com.teltatro.qbonsdk.util.OfferControlUtil;
import com.teltatro.qbonsdk.util.OfferListManager;
import com.teltatro.qbonsdk.util.SolomoSelf;
import com.teltatro.qbonsdk.util.ViewUtil;
import com.teltatro.qbonsdk.view.item.OfferItem;
import com.teltatro.qbonsdk.view.layout.OfferListLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class OfferListFragment extends BaseFragment {
	
	/**
	 * Update status values from the version check: APP_VAILD means no update is needed, and
	 * APP_UPDATE_RECOMMAND adds a postpone button to the update dialog. Any other status shows the
	 * same dialog with no postpone button, and it cannot be cancelled.
	 */
	private final static String APP_UPDATE_RECOMMAND = "1";
	private final static String APP_VAILD = "0";
	
	/**
	 * Created only inside the Model init listener, so onPageVisible, backClick and topClick would
	 * throw if they ran before that listener.
	 */
	OfferListManager listManager;
	
	OfferListLayout offerLayout;
	
	OfferParams offerParams;
	
	/**
	 * 底图會自己下載，圖片只要給連結 string
	 */
	private ImageLoader imageLoader;
	
	GpsManager gpsManager;
	
	SolomoSelf solomoSelf;
	BannerUtil bannerUtil;
	
	FliterSortUtil sortUtil;

	/**
	 * cache的offer
	 */
	private ArrayList<Offer> offerList = new ArrayList<Offer>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d("Qbon", "onCreate()");
		super.onCreate(savedInstanceState);
		// The order inside call() matters: checkAppVersion's success handler reads bannerUtil and
		// listManager, so both must exist before it is called.
		Model.getInstance().initSolomoWithSelf(solomoSelf, new Model.SolomoSelfInitListener(){
			@Override
			public void call() {
				setBannerUtil();
				setSortUtil();
				// 設置與屬性相連的 list 物件
				setListManagerWithRefreshListview();
				checkAppVersion();
				
				Log.d("Qbon", "checkAppVersion()");
				/**
				 * 如果是由 trade mark index 開啟的 要把資料帶下去
				 */
				HashMap<String, Object> data = getFragmantData();
				// If the fragment was opened with this marker, the whole data map is forwarded at
				// once to TradeMarkOfferListFragment, after this list has already been set up and
				// loaded.
				if(data.get("CHANGE_FRAGMENT") != null && data.get("CHANGE_FRAGMENT").equals("FRAGMENT_TRADE_MARK_OFFER_LIST")){
					TradeMarkOfferListFragment fragment = new TradeMarkOfferListFragment();
					fragment.setFragmentData(data);
					fragmentState.onChangeWithAnimation(OfferListFragment.this, fragment);
				}
			}
		});
	}
	
	/**
	 * The cast runs inside try, so a value of the wrong type under KEY_OFFER_PARAMS is logged and
	 * treated like a missing one.
	 */
	private void initOfferParams(){
		try {
			offerParams = (OfferParams) getFragmantData().get(KEY_OFFER_PARAMS);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// Only the default params also load the default city and set the near location from the
		// params' own location; params passed in are used as they are.
		if(offerParams == null){
			/**
			 * 取得預設 offer params
			 */
			offerParams = m.getDefaultOfferParams();		
			/**
			 * 載入預設的城市
			 */
			m.initCity();
			m.setNearLocation(offerParams.getLocation(), offerParams);
 		}

	}
	
	@Override
	protected void init() {
		//set 選單選了哪個項目
		m.setCurrentMenu(INDEX_OFFERLIST);
		// Any previous GPS manager is stopped before a new one is taken, so a second init does not
		// leave the old one running.
		if(gpsManager != null){
			gpsManager.stop();
			gpsManager = null;
		}
		/**
		 * 取得 base solomo api
		 */
		this.solomoSelf = Model.getInstance().getSolomoSelf(context, solomoSelf);
		/**
		 * 取得 定位物件
		 */
		gpsManager = m.getGpsManager(context);
		/**
		 * 初始offer params
		 */
		initOfferParams();
		/**
		 * 底圖會自己下載，所以圖片只要給連結 string
		 */
		imageLoader = m.getImageLoader(context, R.drawable.qbon_img_list);
	}
	
	@Override
	protected void setLayout() {
		/**
		 * 畫面 框架初始
		 */
		offerLayout = new OfferListLayout(getActivity());
		ViewUtil.setMenuLayout(this, offerLayout.menuLayout);
	}
	
	@Override
	protected void onPageVisible(){
		// The current menu is set again on every return, because another screen may have changed
		// it.
		m.setCurrentMenu(INDEX_OFFERLIST);
		m.getImageLoader(context, R.drawable.qbon_img_list);
		// The adapter gets the imageLoader field that init stored.
		listManager.getAdapter().setImageLoader(imageLoader);
		/**
		 * 有沒有更新過offer params 或 activity list 是空的 就可以刷新了，否則是 pause resume
		 */
		if (offerParams.getNeedRefresh() || listManager.getAdapter().getList().size() == 0) {
			// Refresh rules, traced: needRefresh true reloads; needRefresh false with an empty
			// adapter list reloads; otherwise the list reloads only when the cache time has run
			// out. If none apply, the cached rows stay and only the scroll position is restored.
			listManager.setUpdateDone(false);
			listManager.refreshOfferData(true);
			/**
			 * 隔太久沒刷新就強制刷新
			 */
		} else if (AppInfoUtil.isOutCacheTime(getActivity())) {
			listManager.setUpdateDone(false);
			listManager.refreshOfferData(true);
		}
		
		listManager.setSelectionFromTop();
		bannerUtil.startBanner();
	}
	
	@Override
	protected void onPageInVisible(){
		/**
		 * 離開時取消強制更新
		 */
		offerParams.setNeedRefresh(false);
		// Clearing needRefresh on leave means a later return reloads only for the empty-list or
		// cache-time reasons, unless someone sets the flag again. The banner stops rotating while
		// the page is hidden.
		bannerUtil.stopBanner();
	}
	
	
	
	/**
	 * Milliseconds between restarting the location provider on a swipe and reading the location to
	 * refresh with.
	 */
	private static final int REFRESH_WAIT_TIME = 3000;
	 Handler refreshHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// The location is read when the delayed message is handled, 3000 ms after the swipe,
			// not at the swipe itself. onFinish is the only place that stops the spinner on this
			// path.
			offerParams.setLocation(gpsManager.getLocation());
			listManager.refreshOfferData(true, new OfferListManager.IRefreshState(){
				@Override
				public void onFinish() {
					listManager.setUpdateDone(false);
					offerLayout.refreshLayout.setRefreshing(false);
				}
			});
		};
	};
	
	@Override
	protected void setListener() {
		/**
		 * set searvh
		 */
		offerLayout.closeLayout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				sortUtil.backClick();
				checkSortViewSetMenuState();
				showSearchPopup();
			}
		});
		offerLayout.searchLayout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				sortUtil.backClick();
				checkSortViewSetMenuState();
				showSearchPopup();
			}
		});
		
		/**
		 * 更新
		 */
		offerLayout.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
			@Override
			public void onRefresh() {
				// Each early return stops the spinner itself, because no refresh will run to end
				// it: first when there is no network, then when GPS is off.
				if(!AppInfoUtil.isInternetConnection(getActivity())){
					showSimpleDialog(getString(R.string.qbon_connect_fail));
					offerLayout.refreshLayout.setRefreshing(false);
					return;
				}
				if(!gpsManager.isOpen(context)){
					AppInfoUtil.showDisableGpsMessage(getActivity());
					offerLayout.refreshLayout.setRefreshing(false);
					return;
				}
				/**
				 * 重新取得 gps
				 */
				gpsManager.initLocationProvider(context);
				/**
				 * 等 3 秒後再取定位點刷新
				 */
				refreshHandler.sendEmptyMessageDelayed(0, REFRESH_WAIT_TIME);
				
			}
		});
		// Colours the spinner cycles through while a pull-to-refresh is running.
		offerLayout.refreshLayout.setColorSchemeColors(
				Color.parseColor(Const.COLOR_YELLOW_1),
				Color.parseColor(Const.COLOR_ORANGE_BASE_ON),
				Color.parseColor(Const.COLOR_BLUE_1),
				Color.parseColor(Const.COLOR_GREEN_BLUE));
	}
	

	private SearchPopup popup;
	void showSearchPopup() {
		// The popup is created once and reused; onDestroyView sets it to null, so a new view gets
		// a new popup.
		if (popup == null) {
			popup = new SearchPopup(getActivity());
			popup.setCallback(getPopupCallback());
		}
		// The keyword is reset on every show, so the previous search text does not come back.
		popup.setKeyword("");
		popup.showDialog();
	}

	private PopupCallback getPopupCallback() {
		return new PopupCallback() {

			@Override
			public void onSearchClick(String keyword) {
				// The keyword and needRefresh are set on a clone, so this list's own params keep
				// their keyword and refresh flag.
				OfferParams params = offerParams.clone();
				params.setKeyword(keyword.trim());
				params.setNeedRefresh(true);
				OfferFliterSearchFragment fragment = new OfferFliterSearchFragment();
				fragment.getFragmantData().put(KEY_OFFER_PARAMS, params);
				fragmentState.onChange(OfferListFragment.this, fragment);
			}

			@Override
			public void onClose() {
			}

		};
	}

	void setSortUtil() {
		sortUtil = new FliterSortUtil(this, offerLayout.sortView);
		sortUtil.initSortView();
		sortUtil.setSortArrayForOfferlist();
		sortUtil.setFliterSortCallback(new FliterSortUtil.FliterSortCallback() {

			@Override
			public void showProgress(boolean show) {
				if (show) {
					showProgressBar();
				} else {
					dismissProgressBar();
				}
			}

			@Override
			public void sortByField(String filed) {
				// The field is set on the same offerParams object given to OfferListManager at
				// construction, so the refresh uses it. needRefresh is then cleared because the
				// list has just been reloaded.
				offerParams.setSortField(filed);
				listManager.refreshOfferData(true);
				offerParams.setNeedRefresh(false);
				checkSortViewSetMenuState();
			}

			@Override
			public void sortByCategory(ArrayList<String> categoryIds) {
				offerParams.setCategoryIds(categoryIds);
				listManager.refreshOfferData(true);
				offerParams.setNeedRefresh(false);
				checkSortViewSetMenuState();
			}

			@Override
			public void getCategory(long parentCategoryId) {
				// Categories are requested for the current GPS location. getcallback fills the
				// sort view on success and closes it on failure.
				solomoSelf.getCategories(0, gpsManager.getLocation(), getcallback());
			}

			@Override
			public void leftClick() {
				checkSortViewSetMenuState();
			}

			@Override
			public void rightClick() {
				checkSortViewSetMenuState();
			}

		});
	}

	void checkSortViewSetMenuState() {
		// While the sort list is open, the menu and its height spacer are both removed from the
		// layout (GONE), not just hidden, and both come back together.
		if (sortUtil.isListviewVisible()) {
			offerLayout.menuLayout.setVisibility(View.GONE);
			offerLayout.menuHeightLayout.setVisibility(View.GONE);
		} else {
			offerLayout.menuLayout.setVisibility(View.VISIBLE);
			offerLayout.menuHeightLayout.setVisibility(View.VISIBLE);
		}
	}

	void setListManagerWithRefreshListview() {
		listManager = new OfferListManager(getActivity(), this,
				offerParams, offerList, solomoSelf, true);
		listManager.setParams(offerLayout.offerListView, new OfferListManager.StatusBack() {

			@Override
			public void onShowProgress() {
				showProgressBar();
			}

			@Override
			public void onShowEmpty(boolean show) {
				if (show)
					offerLayout.emptyView.setVisibility(View.VISIBLE);
				else
					offerLayout.emptyView.setVisibility(View.GONE);
			}

			@Override
			public void onDismissProgress() {
				dismissProgressBar();
			}

			@Override
			public void showFastButton(boolean show) {
			}

			@Override
			public void showDialog(String msg) {
				showSimpleDialog(msg);
			}
		});
		listManager.getAdapter().setImageLoader(this.imageLoader);
		listManager
				.setAdapterListener(new OfferAdapter.OfferAdapterListener() {

					@Override
					public void onLongClick(Offer offer) {
					}

					@Override
					public void onOfferDetailClick(Offer offer) {
						OfferControlUtil.onOfferClickWithOfferList(context, solomoSelf, offer,
								OfferListFragment.this, fragmentState);
					}

					@Override
					public void onAddWalletClick(Offer offer) {
						// The offer's position is used to find its on-screen row, which is passed
						// on with the layout.
						int position = listManager
								.getOfferPosition(offer);
						View cell = ViewUtil.getListviewCell(
								offerLayout.offerListView, position);
						// The offer is tagged with wallet source "3" before the add-to-wallet
						// flow.
						offer.setWalletSource("3");
						OfferControlUtil.clickAddWalletWithOfferList(offer,
								OfferListFragment.this, fragmentState,
								getActivity(), solomoSelf, gpsManager, true,
								offerLayout, cell);
					}

					@Override
					public void onItemClick(Object object) {
						// 點進店家搜尋
						OfferControlUtil.onOfferClickWithOfferList(context, solomoSelf,
								(Offer)object, OfferListFragment.this, fragmentState);
					}

				});
		// First load: if the cache time has run out, offers come from the network. Otherwise the
		// saved offers are restored, and a network load runs only if that gives a null or empty
		// list.
		if (AppInfoUtil.isOutCacheTime(getActivity())) {
			listManager.refreshOfferData(true);
		} else {
			listManager.restoreTempOffer(context);
			if (listManager.getAdapter().getList() == null
					|| listManager.getAdapter().getList().size() == 0)
				listManager.refreshOfferData(true);
		}
	}

	void setBannerUtil() {
		// The constructor gets the imageLoader field, so init must have set it before the Model
		// listener runs.
		bannerUtil = new BannerUtil(solomoSelf, this,
				offerLayout.bannerView,imageLoader);
		bannerUtil.getBanner();
		bannerUtil.setBannerListener(new BannerUtil.BannerListener() {

			@Override
			public void onClick(Banner banner) {
				String bannerType = banner.getBannerType();
				// 開外連
				if (bannerType.equals("2")) {
					String bannerUrl = banner.getBannerUrl();
					if (TextUtils.isEmpty(bannerUrl)) {
						return;
					}
					HashMap<String, Object> dataMap = new HashMap<String, Object>();
					dataMap.put(KEY_STOREINFO_WEBVIEW_TITLE, ""); // 不需要显示
					dataMap.put(KEY_STOREINFO_WEBVIEW_URL, bannerUrl);
					CustomWebFragment fragment = new CustomWebFragment();
					fragment.setFragmentData(dataMap);
					fragmentState.onChangeWithAnimation(OfferListFragment.this,
							fragment);
					// 开搜尋結果
				} else if (bannerType.equals("3")
						|| bannerType.equals("4")) {
					OfferParams params = offerParams.clone();
					params.setBannerSearch(true);
					// The search range constant is converted from km to miles before it goes into
					// the params.
					params.setSearchRange(SolomoUtil.kmToMile(Const.OFFER_SEARCH_RANGE));
					params.setBannerKeyword(banner.getKeyword());
					params.setNeedRefresh(true);
					OfferFliterSearchFragment fragment = new OfferFliterSearchFragment();
					// 一般搜尋綁定 category id
					if (bannerType.equals("3")) {
						ArrayList<String> categoryIds = new ArrayList<String>();
						try {
							// The comma-separated ids are split as they are, with no trimming:
							// "5,7" gives ["5","7"], while "5, 7" gives ["5"," 7"]. If splitting
							// throws, the exception is logged and an empty id list is set.
							String[] array = banner.getCategoryId().split(",");
							for (String subString : array) {
								categoryIds.add(subString);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						params.setCategoryIds(categoryIds);
						// 關鍵字搜尋綁定 keryword
					} else if (bannerType
							.equals("4")) {
						// Keyword banners put the banner keyword both in the banner keyword set
						// above and in the normal search keyword.
						params.setKeyword(banner.getKeyword());
					}
					fragment.getFragmantData().put(KEY_OFFER_PARAMS, params);
					fragmentState.onChange(OfferListFragment.this, fragment);
				}
			}
		});
	}

	void checkGps() {
		// Used after the version check is done, so the GPS prompt does not overlap the progress
		// bar or update dialog.
		if (!gpsManager.isOpen(context)) {
			AppInfoUtil.showDisableGpsMessage(getActivity());
		}
	}
	
	/**
	 * 沒網路 popup 取出的判斷
	 * @return
	 */
	public boolean isNoInternetShowing(){
		// Returns false when the popup has never been created.
		return noInternetPopup  == null ? false : noInternetPopup.isShowing();
	}

	/**
	 * check solomo api , update 
	 */
	final void checkAppVersion() {
		// There are three outcomes. A failure response only checks GPS. A connection failure opens
		// the no-internet popup, whose retry calls this method again. Success closes that popup,
		// then runs the banner and offer loads again if they came back empty, for example while
		// offline, before reading the version.
		showProgressBar();
		solomoSelf.checkVersion(AppInfoUtil.getSDKVersion(),
				new ApiHandler(getActivity(), this) {
					@Override
					public void onFail(BaseResponse baseResponse) {
						dismissProgressBar();
						checkGps();
					}

					@Override
					public void onSuccess(String jsonString) {
						dismissProgressBar();
						closeNoInternetPopup();
						if (bannerUtil.isBannerEmpty()) {
							bannerUtil.getBanner();
						}
						if (listManager.isOfferEmpty()) {
							listManager.refreshOfferData(true);
						}
						VersionParser versionParser = ParserTool.parse(
								new VersionParser(), jsonString);
						final VersionInfo info = versionParser.getParserObject()
								.getItems();
						// Status "0" just checks GPS. For "1" the dialog has a "next time" button
						// that goes on to the GPS check; for any other status the only button is
						// "update now".
						if (info.getUpdateStatus().equals(APP_VAILD)) {
							/**
							 * 無更新
							 */
							checkGps();
						} else {
							CustomDialog dialog = new CustomDialog(getActivity());
							dialog.setCancelable(false);
							dialog.setTitle(String.format(getActivity().getString(R.string.qbon_update_version), info.getAppVersion()));
							dialog.setMessage(info.getDetails());
							if(info.getUpdateStatus().equals(APP_UPDATE_RECOMMAND))
								dialog.setPositive(getActivity().getString(R.string.qbon_update_next_time), new CustomDialog.IDialogBack(){
									@Override
									public void onclick() {
										checkGps();
									}
								});
							dialog.setNegative(getActivity().getString(R.string.qbon_update_right_now), new CustomDialog.IDialogBack(){
								@Override
								public void onclick() {
									try {
										// Opens the update URL and closes every fragment. If
										// anything throws, the exception is logged and the
										// fragments stay open.
										Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(info.getUrl()));
										startActivity(it);
										fragmentState.onFragmentAllClose();
									} catch (Exception e) {
										e.printStackTrace();
									}						
								}
							});
							dialog.showDialog();
						}
					}

					@Override
					public void onConnectFail(String message, String code) {
						dismissProgressBar();
						openNoInternetPopup();
					}
		});
	}
	
	/**
	 * 沒網路時的popup
	 */
	private NoInternetPopup noInternetPopup;
	
	void openNoInternetPopup(){
		// The popup is created once. Cancel sends a back press to the activity, and try again
		// repeats the version check.
		if(noInternetPopup == null){
			noInternetPopup = new NoInternetPopup(getActivity());
			noInternetPopup.setNoInternetCallback(new NoInternetPopup.NoInternetCallback() {

				@Override
				public void onCancelClick() {
					getActivity().onBackPressed();
				}

				@Override
				public void onClickTryAgain() {
					checkAppVersion();
				}

			});
		}
		noInternetPopup.showDialog();
	}
	
	void closeNoInternetPopup(){
		if(noInternetPopup != null){
			// Does nothing if the popup was never opened.
			noInternetPopup.cancel();
		}
	}
	
	
	final ApiHandler getcallback() {
		return new ApiHandler(getActivity(), this) {
			@Override
			public void onFail(BaseResponse baseResponse) {
				// On failure the server message is shown and the sort view is closed, so it is not
				// left open with no categories.
				dismissProgressBar();
				showSimpleDialog(baseResponse.getMessage());
				sortUtil.backClick();
				checkSortViewSetMenuState();
			}

			@Override
			public void onSuccess(String jsonString) {
				dismissProgressBar();
				CategoryParser categoryParser = ParserTool.parse(
						new CategoryParser(), jsonString);
				// The parsed categories go to the sort view, and the menu state is then brought in
				// line with whether its list is showing.
				sortUtil.setCategoryData(categoryParser.getParserObject().getItems());
				checkSortViewSetMenuState();
			}

		};
	}

	@Override
	public ViewGroup getLayout() {
		return offerLayout;
	}

	@Override
	public void onDestroyView() {
		// A pull-to-refresh still waiting for its location is dropped with the view it would update.
		refreshHandler.removeMessages(0);
		// 位圖回收
		try {
			/**
			 * destroy adapter item view
			 */
			HashSet<OfferItem> viewSet = listManager.getAdapter()
					.getOfferItem();
			// For each adapter row, the image bitmaps are unbound, the drawables released and the
			// child views removed, then the set is emptied. The list's drawables are recycled
			// after that.
			for (OfferItem item : viewSet) {
				unbindImageBitmap(item.offerImage);
				unbindImageBitmap(item.unUseWalletImage);
				unbindDrawables(item);
				/**
				 * 清除 loading view
				 */
				item.removeAllViews();
			}
			viewSet.clear();
			for (Drawable drawable : listManager.getAdapter().getListDrawable()) {
				ViewUtil.recycle(drawable);
			}
			/**
			 * destroy listview
			 */
			listManager.destroy();
			// Everything is inside one try, so an exception skips the remaining steps, including
			// clearing offerLayout. The popup is still cleared and super is still called.
			offerLayout = null;
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		popup = null;
		super.onDestroyView();
	}
	
	public boolean backClick(){
		// Returns what sortUtil.backClick reports, after updating the menu to match the sort view.
		boolean isBackClick = sortUtil.backClick();
		checkSortViewSetMenuState();
		return isBackClick;
	}
	
	/**
	 * 點上按鈕，auto到列表頂端
	 */
	public void topClick(){
		listManager.setListViewToTop();
	}

}
