/*
 * Shows the filtered offer search list. The keyword comes from a search popup, and the sort field
 * and categories come from FliterSortUtil. All three are written into one shared OfferParams,
 * which the list manager reads each time it reloads. The first load waits for the solomo init to
 * succeed. The search, sort and category callbacks clear needRefresh after reloading, and
 * onPageVisible reloads from scratch only while that flag is still set. The map button hands the
 * same params and result list to SearchMapFragment, and onDestroyView releases item images and
 * drawables before destroying the list manager.
 */
package com.teltatro.qbonsdk.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.adapter.OfferAdapter.OfferAdapterListener;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.data.OfferParams;
import com.teltatro.qbonsdk.popup.SearchPopup;
import com.teltatro.qbonsdk.popup.SearchPopup.PopupCallback;
import com.teltatro.qbonsdk.solomo.data.BaseResponse;
import com.teltatro.qbonsdk.solomo.data.Offer;
import com.teltatro.qbonsdk.solomo.trans.CategoryParser;
import com.teltatro.qbonsdk.solomo.trans.ParserTool;
import com.teltatro.qbonsdk.util.ApiHandler;
import com.teltatro.qbonsdk.util.FliterSortUtil;
import com.teltatro.qbonsdk.util.FliterSortUtil.FliterSortCallback;
import com.teltatro.qbonsdk.util.GpsManager;
import com.teltatro.qbonsdk.util.OfferControlUtil;
import com.teltatro.qbonsdk.util.OfferFliterListManager;
import com.teltatro.qbonsdk.util.OfferListManager;
import com.teltatro.qbonsdk.util.OfferListManager.StatusBack;
import com.teltatro.qbonsdk.util.SolomoSelf;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.util.ViewUtil;
import com.teltatro.qbonsdk.view.CustomImage;
import com.teltatro.qbonsdk.view.item.OfferItem;
import com.teltatro.qbonsdk.view.layout.OfferFliterSearchLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

/**
 * @see 过滤页面
 *
 */
public class OfferFliterSearchFragment extends BaseFragment {

	/**
	 * Root view built in setLayout and returned by getLayout; setListManager and
	 * OfferFliterSearchBranch read its child views, so it must exist before onCreate runs them.
	 */
	protected OfferFliterSearchLayout fliterSearchLayout;
	
	private SearchPopup popup;
	
	/**
	 * One object holds the keyword, sort field, category ids and needRefresh flag; the list
	 * manager, the map fragment and every callback here read or change this same instance.
	 */
	protected OfferParams offerParams;
	
	FliterSortUtil sortUtil;
	
	/**
	 * Rows backing the adapter; the list manager fills it, and onPageVisible empties it before a
	 * forced reload.
	 */
	protected ArrayList<Offer> offerList = new ArrayList<Offer>();
	protected OfferListManager listManager;
	protected SolomoSelf solomoSelf;
	
	protected GpsManager gpsManager;
	protected ImageLoader imageLoader;
	
	/**
	 * Map mode: opens these results and their params in the map search.
	 */
	CustomImage mapModeImage;

	public ViewGroup getLayout() {
		return fliterSearchLayout;
	}

	@Override
	protected void setLayout() {
		fliterSearchLayout = new OfferFliterSearchLayout(context);
		ViewUtil.setMenuLayout(this, fliterSearchLayout.menuLayout, false);
		
		// The menu and its spacer are hidden, so this page has no menu bar even though
		// setMenuLayout attached one.
		fliterSearchLayout.menuLayout.setVisibility(View.GONE);
		fliterSearchLayout.menuHeightLayout.setVisibility(View.GONE);
		
		// Lower left, opposite the go-to-top button.
		mapModeImage = fliterSearchLayout.addFreeView(new CustomImage(context, R.drawable.qbon_icon_map), 63, 63, new int[]{RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_LEFT});
		fliterSearchLayout.setMargin(mapModeImage, ViewCaculate.getPadding(10), 0, 0, ViewCaculate.getPadding(25));
		mapModeImage.setContentDescription(context.getString(R.string.qbon_map_mode));
	}

	@Override
	protected void init() {
		try{
			// If the key is missing or this line or the next throws, the catch skips the rest of
			// the block, leaving gpsManager and imageLoader unset.
			offerParams = (OfferParams) getFragmantData().get(KEY_OFFER_PARAMS);
			// Every init resets sorting to the first entry of FLITER_SEARCH_SORTS, whatever sort
			// the incoming params carried.
			offerParams.setSortField(Const.FLITER_SEARCH_SORTS[0]);
			gpsManager = m.getGpsManager(context);
			imageLoader = m.getImageLoader(context, R.drawable.qbon_img_list);
		}catch(Exception e){
			e.printStackTrace();
		}
		// Runs outside the try, so solomoSelf is obtained even when reading the params failed.
		solomoSelf = Model.getInstance().getSolomoSelf(context, solomoSelf);
	}
	
	@Override
	protected void setListener() {
		// Opens the popup with an empty keyword; offerParams keeps the old keyword until a new
		// search is submitted.
		fliterSearchLayout.closeImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//search
				showSearchPopup("");
			}
		});
		
		fliterSearchLayout.searchLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//search
				showSearchPopup(offerParams.getKeyword());
			}
		});
		
		fliterSearchLayout.backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fragmentState.onBack();
			}
		});
		
		// From the empty-result view, this drops back through the stack to OfferListFragment.
		fliterSearchLayout.emptyView.noResultClickText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				fragmentState.onClearStack(OfferListFragment.class.getName());
			}
		});
		
		// The map shares offerParams, so its searches follow this keyword and these categories.
		mapModeImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SearchMapFragment fragment = new SearchMapFragment();
				fragment.getFragmantData().put(KEY_OFFER_PARAMS, offerParams);
				fragment.getFragmantData().put(KEY_OFFER_DATA_ARRAY, offerList);
				fragmentState.onChange(OfferFliterSearchFragment.this, fragment);
			}
		});
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before the init callback and OfferFliterSearchBranch, both of which use
		// listManager.
		setListManager();
		
		// The first page loads only after the solomo init succeeds. needRefresh is cleared so that
		// onPageVisible does not load it again.
		Model.getInstance().initSolomoWithSelf(solomoSelf, new Model.SolomoSelfInitListener() {
			@Override
			public void call() {
				listManager.refreshOfferData(true);
				offerParams.setNeedRefresh(false);
			}
		});
		OfferFliterSearchBranch();
	}
	
	@Override
	protected void onPageVisible() {
		
		
		// A forced reload first empties offerList and notifies the adapter so stale rows vanish,
		// then rebinds the params and resets updateDone before loading page one.
		if(offerParams.getNeedRefresh()){
			offerList.clear();
			listManager.getAdapter().notifyDataSetChanged();
			listManager.setOfferParams(offerParams);
			listManager.setUpdateDone(false);
			listManager.refreshOfferData(true);
		}
		
		listManager.setSelectionFromTop();
		// The loader is fetched again on each show and pushed into the adapter, replacing the one
		// set in setListManager.
		imageLoader = m.getImageLoader(context, R.drawable.qbon_img_list);
		listManager.getAdapter().setImageLoader(imageLoader);
	}
	
	@Override
	protected void onPageInVisible() {
		// A flag set before the page hides is dropped here. Only one set while it is hidden, by
		// other holders of offerParams, triggers the reload in onPageVisible.
		offerParams.setNeedRefresh(false);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		// Dropping the popup means the next showSearchPopup builds a new one.
		popup = null;
		// Each cached item has its bitmaps unbound and its children removed, then the set is
		// cleared. Adapter drawables are recycled before listManager.destroy runs last.
		HashSet<OfferItem> itemSet = listManager.getAdapter().getOfferItem();
		for (OfferItem offerItem : itemSet) {
			unbindImageBitmap(offerItem.offerImage);
			unbindImageBitmap(offerItem.unUseWalletImage);
			unbindDrawables(offerItem);
			offerItem.removeAllViews();
		}
		itemSet.clear();
		
		Iterator<Drawable> drawableIterator = listManager.getAdapter().getListDrawable().iterator();
		while (drawableIterator.hasNext()) {
			Drawable drawable = drawableIterator.next();
			ViewUtil.recycle(drawable);
		}
		listManager.destroy();
	}
	
	/**
	 * Creates the popup on first use and reuses it afterwards; each call prefills it with the
	 * given keyword.
	 */
	final void showSearchPopup(String text){
		if(popup == null){
			popup = new SearchPopup(getActivity());
			popup.setCallback(getPopupCallback());
		}
		
		popup.setKeyword(text);
		popup.showDialog();
	}
	
	private PopupCallback getPopupCallback(){
		return new PopupCallback() {
			@Override
			public void onSearchClick(String keyword) {
				// A new search resets the sort to the first field and clears the categories, so
				// results are filtered only by the keyword. refreshLayout shows the keyword before
				// the reload starts.
				listManager.setUpdateDone(false);
				
				offerParams.setKeyword(keyword);
				offerParams.setSortField(Const.FLITER_SEARCH_SORTS[0]);
				offerParams.setCategoryIds(new ArrayList<String>());
				
				refreshLayout();
				
				listManager.refreshOfferData(true);
				offerParams.setNeedRefresh(false);
			}
			
			@Override
			public void onClose() {}
		};
	}
	
	/**
	 * Copies the keyword into the header. The clear icon shows only for a non-empty keyword: ""
	 * hides it and "tea" shows it.
	 */
	final void refreshLayout(){
		if(offerParams != null){
			fliterSearchLayout.searchText.setText(offerParams.getKeyword());
			if(offerParams.getKeyword().length() == 0){
				fliterSearchLayout.closeImage.setVisibility(View.GONE);
			}else{
				fliterSearchLayout.closeImage.setVisibility(View.VISIBLE);
			}
		}
	}
	
	
	private void setListManager(){
		listManager = getOfferListManager();
		// The status callbacks route the manager's progress, dialog and scroll-to-top requests to
		// this fragment's UI; empty results are not handled here.
		listManager.setParams(fliterSearchLayout.offerListView, new StatusBack() {
			
			@Override
			public void showFastButton(boolean show) {
				showFastButtonWithState(show);
			}
			
			@Override
			public void onShowProgress() {
				showProgressBar();
			}
			
			@Override
			public void onShowEmpty(boolean isEmpty) {
			}
			
			@Override
			public void onDismissProgress() {
				dismissProgressBar();
			}
			
			@Override
			public void showDialog(String string) {
				showSimpleDialog(string);
			}
		});
		listManager.getAdapter().setImageLoader(imageLoader);
		
		listManager.setAdapterListener(new OfferAdapterListener() {
			@Override
			public void onItemClick(Object object) {
				clickOffer((Offer)object);
			}
			
			@Override
			public void onOfferDetailClick(Offer offer) {
				clickOffer(offer);
			}
			
			@Override
			public void onAddWalletClick(Offer offer) {
				// Looks up the offer's row so the wallet action receives the visible cell view for
				// that offer.
				int position = listManager.getOfferPosition(offer);
				View v = ViewUtil.getListviewCell(fliterSearchLayout.offerListView, position);
				clickOfferToAddWallet(offer, v);
			}
			
			@Override
			public void onLongClick(Offer offer) {}
		});
	}
	
	/**
	 * Subclasses can override this to supply another manager; it is called once from
	 * setListManager, after offerParams and offerList exist.
	 */
	protected OfferListManager getOfferListManager(){
		return new OfferFliterListManager(getActivity(), this, offerParams, offerList, solomoSelf , false);
	}
	
	protected void clickOffer(Offer offer){
		OfferControlUtil.onOfferClickWithFliterOfferList(context, 
				solomoSelf, 
				offer, 
				this, 
				fragmentState);
	}
	
	protected void clickOfferToAddWallet(Offer offer,View view){
		OfferControlUtil.clickAddWalletWithFliterOfferList(offer,
				this,
				fragmentState,
				getActivity(),
				solomoSelf,
				gpsManager,
				true,
				fliterSearchLayout,
				view);
	}
	
	/**
	 * Builds the sort/category view inside searchView and wires its callbacks. Sort and category
	 * changes keep the current keyword and reload from the first page.
	 */
	protected void OfferFliterSearchBranch(){
		sortUtil = new FliterSortUtil(this, fliterSearchLayout.searchView);
		sortUtil.initSortView();
		
		sortUtil.setFliterSortCallback(new FliterSortCallback() {
			@Override
			public void sortByField(String sortField) {
				offerParams.setSortField(sortField);
				listManager.refreshOfferData(true);
				offerParams.setNeedRefresh(false);
			}
			
			@Override
			public void sortByCategory(ArrayList<String> categoryIds) {
				offerParams.setCategoryIds(categoryIds);
				listManager.refreshOfferData(true);
				offerParams.setNeedRefresh(false);
			}
			
			@Override
			public void showProgress(boolean isShow) {
				if(isShow){
					showProgressBar();
				}else{
					dismissProgressBar();
				}
			}
			
			@Override
			public void rightClick() {
			}
			
			@Override
			public void leftClick() {
			}

			@Override
			public void getCategory(long categoryId) {
				// The categoryId argument is not used; categories are always requested with 0L and
				// the current GPS location, and the reply goes to getcallback.
				solomoSelf.getCategories(0L, gpsManager.getLocation(), getcallback());
			}
			
		});
		refreshLayout();
		
		//返回顶部
		fliterSearchLayout.fastImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listManager.setListViewToTop();
			}
		});
	}
	/**
	 * 得到categroy view的回调
	 * 
	 */
	public ApiHandler getcallback(){
		
		// Both outcomes dismiss the progress bar. On success the category items are parsed and
		// handed to sortUtil; on failure the server message is shown.
		return new ApiHandler(getActivity(), this) {
			@Override
			public void onSuccess(String result) {
				dismissProgressBar();
				CategoryParser categoryParser = ParserTool.parse(new CategoryParser(), result);
				sortUtil.setCategoryData(categoryParser.getParserObject().getItems());
			}

			@Override
			public void onFail(BaseResponse response) {
				dismissProgressBar();
				showSimpleDialog(response.getMessage());
			}
		};
	}
	
	public boolean isListviewShowing(){
		return sortUtil.isListviewVisible();
	}
	
	/**
	 * Lets the sort view handle back first, then re-syncs the header text and clear icon with
	 * offerParams.
	 */
	public void backClick(){
		sortUtil.backClick();
		refreshLayout();
	}

	protected void showFastButtonWithState(boolean isShow) {
		if(isShow)
			fliterSearchLayout.fastImage.setVisibility(View.VISIBLE);
		else
			fliterSearchLayout.fastImage.setVisibility(View.GONE);
	}
	
	
}
