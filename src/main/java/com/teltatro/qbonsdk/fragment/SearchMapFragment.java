/*
 * Shows offers as markers on a Google map and loads more as the user pans. init copies the offers
 * and OfferParams passed in fragment data. onCreate builds the map and, once the solomo client is
 * ready, registers the map listeners, focuses the camera, draws the markers and checks GPS. Camera
 * moves of more than 5000 m fetch offers and merge them by offer location id. Clicking an info
 * window opens OfferDetailFragment through handler. isFinish, set in onDestroyView, stops the
 * background loop and makes late network replies leave the destroyed map alone.
 */
package com.teltatro.qbonsdk.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.maps.GoogleMap.InfoWindowAdapter;
import com.google.android.gms.maps.GoogleMap.OnCameraChangeListener;
import com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.data.Model.SolomoSelfInitListener;
import com.teltatro.qbonsdk.data.OfferParams;
import com.teltatro.qbonsdk.solomo.data.BaseResponse;
import com.teltatro.qbonsdk.solomo.data.Offer;
import com.teltatro.qbonsdk.solomo.data.OfferListResponse;
import com.teltatro.qbonsdk.solomo.trans.OfferParser;
import com.teltatro.qbonsdk.solomo.trans.ParserTool;
import com.teltatro.qbonsdk.util.ApiHandler;
import com.teltatro.qbonsdk.util.CustomDialog;
import com.teltatro.qbonsdk.util.CustomDialog.IDialogBack;
import com.teltatro.qbonsdk.util.GpsManager;
import com.teltatro.qbonsdk.util.MapControlUtil;
import com.teltatro.qbonsdk.util.SolomoSelf;
import com.teltatro.qbonsdk.view.layout.MapStoreInfoLayout;
import com.teltatro.qbonsdk.view.layout.SearchMapLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchMapFragment extends BaseFragment {
	
	private GpsManager gpsManager;
	private SolomoSelf solomoSelf;
	SearchMapLayout mapLayout;
	MapControlUtil mapControlUtil;
	/**
	 * Starts as a copy of the offers passed in. A search replaces its contents and panning appends
	 * to it; its size is the count shown in infoText.
	 */
	ArrayList<Offer> offerList = new ArrayList<Offer>();
	OfferParams offerParams;
	Location lastLocation;
	Thread infoLayoutThread;
	/**
	 * Becomes true on the first camera change, so that change never triggers a fetch. It also
	 * switches refreshLayout to the category wording.
	 */
	boolean isLocationInit = false;
	/**
	 * Set while an addOfferData request is in flight and cleared on success or failure. Camera
	 * moves during that time are dropped, not queued.
	 */
	boolean isAdding = false;
	private boolean isInitSuccess = false;
	CameraPosition position = new CameraPosition(new LatLng(0, 0), 0, 0, 0);
	/**
	 * Holds offerParams' location at entry; onDestroyView writes it back after panning has changed
	 * it.
	 */
	private Location tempLocation = new Location("");
	boolean isFinish = false;

	@SuppressLint("HandlerLeak")
	Handler infoLayoutHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			
		};
	};
	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			HashMap<String, Object> hash = new HashMap<String, Object>();
			hash.put(KEY_QBON_OFFER_DETAIL_DATA, mapControlUtil.getAllOfferResponse().get((Marker)msg.obj));
			OfferDetailFragment detailFragment = new OfferDetailFragment();
			detailFragment.setFragmentData(hash);
			fragmentState.onChange(SearchMapFragment.this, detailFragment);
		};
	};

	@Override
	protected void init() {
		gpsManager = m.getGpsManager(context);
		solomoSelf = Model.getInstance().getSolomoSelf(context, solomoSelf);
		// Any failure, such as missing fragment data, is only printed, so offerParams or
		// tempLocation may keep their initial values.
		try{
			offerParams = (OfferParams) getFragmantData().get(KEY_OFFER_PARAMS);
			ArrayList<Offer> offers = (ArrayList<Offer>) getFragmantData().get(KEY_OFFER_DATA_ARRAY);
			if(offers != null){
				// Copies offer by offer into this fragment's own list, so later clear and add
				// calls don't change the caller's list; the Offer objects themselves are shared.
				for(Offer offer : offers){
					offerList.add(offer);
				}
			}
			tempLocation = offerParams.getLocation();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected void setLayout() {
		mapLayout = new SearchMapLayout(getActivity());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initMap reads mapLayout.mapView, so setLayout must already have run. If the map can't
		// start, only the dialog is shown and none of the listener, camera or GPS steps run.
		isInitSuccess = initMap(savedInstanceState);
		if(isInitSuccess){
			Model.getInstance().initSolomoWithSelf(solomoSelf, new SolomoSelfInitListener() {
				@Override
				public void call() {
					// Listeners are registered before initGps moves the camera, so onCameraChange
					// can treat that first focus as the initial position and skip it.
					setMapListener();
					initGps();
					getOfferData(false);
					startStoreInfoThread();
					checkGps();
				}
			});
		}else{
			showSimpleDialog("GooglePlayServices Not Available");
		}
	}

	@Override
	public ViewGroup getLayout() {
		return mapLayout;
	}

	@Override
	protected void setListener() {
		mapLayout.backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				fragmentState.onBack();
			}
		});
	}
	
	final void checkGps(){
		// Prompts only when location is off. The positive button opens the system location
		// settings; cancel has no action.
		if(!gpsManager.isOpen(context)){
			CustomDialog customDialog = new CustomDialog(getActivity());
			customDialog.setMessage(context.getString(R.string.qbon_gps_message));
			customDialog.setNegative(context.getString(R.string.qbon_cancel_text), null);
			customDialog.setPositive(context.getString(R.string.qbon_gps_message_setting), new IDialogBack() {
				@Override
				public void onclick() {
					getActivity().startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
				}
			});
			customDialog.showDialog();
		}
	}

	final void getOfferData(boolean isSearch) {
		// A search resets paging to the first page and replaces every marker with the reply.
		// Otherwise the offers already held are drawn with no network call.
		if(isSearch){
			showProgressBar();
			offerParams.setStart(0);
			solomoSelf.getOfferList(offerParams, new ApiHandler(getActivity(), this) {
				
				@Override
				public void onSuccess(String contents) {
					dismissProgressBar();
					OfferListResponse offerListResponse = ParserTool.parse(new OfferParser(), contents).getParserObject();
					// A reply arriving after onDestroyView must not touch the destroyed map. The new
					// offers replace offerList too, which the count text and addOfferData read.
					if(!isFinish){
						offerList.clear();
						offerList.addAll(offerListResponse.getData());
						mapControlUtil.setStoreMarker(offerListResponse.getData());
						initGps();
						refreshLayout();
					}
				}
				
				@Override
				public void onFail(BaseResponse reponse) {
					dismissProgressBar();
				}
			});
		}else{
			mapControlUtil.setStoreMarker(offerList);
			refreshLayout();
		}
	}
	
	/**
	 * Fetches around offerParams' current location and keeps only offers whose offer location id
	 * isn't in offerList yet. For example, with held ids {1,2} and a reply of {2,3}, only 3 gets a
	 * marker and is appended.
	 */
	final void addOfferData(){
		if(!isAdding){
			isAdding = true;
			offerParams.setStart(0);
			solomoSelf.getOfferList(offerParams, new ApiHandler(getActivity(), this) {
				@Override
				public void onSuccess(String contents) {
					dismissProgressBar();
					OfferListResponse offerListResponse = ParserTool.parse(new OfferParser(), contents).getParserObject();
					isAdding = false;
					dismissProgressBar();
					if(!isFinish){
						ArrayList<Offer> addOffers = new ArrayList<Offer>();
						for(Offer offer : offerListResponse.getData()){
							boolean isExist = false;
							for(Offer offerInList : offerList){
								// Compares long values, not Long references, because boxed Longs
								// outside the small cached range aren't the same object even when
								// equal.
								if(offerInList.getOfferLocationId().longValue() == offer.getOfferLocationId().longValue()){
									isExist = true;
								}
							}
							if(!isExist){
								addOffers.add(offer);
							}
						}
						mapControlUtil.addStoreMarker(addOffers);
						for(Offer offer : addOffers){
							offerList.add(offer);
						}
						refreshLayout();
					}
				}
				
				@Override
				public void onFail(BaseResponse reponse) {
					dismissProgressBar();
					isAdding = false;
				}
			});
		}
	}
	
	private boolean initMap(Bundle savedInstanceState) {
		mapControlUtil = new MapControlUtil(getActivity(), mapLayout.mapView);
		return mapControlUtil.initMap(savedInstanceState);
	}
	
	final void initGps(){
		// Taken before the GPS check, so lastLocation is set even when location is off; in that
		// case the camera isn't moved.
		lastLocation = gpsManager.getLocation();
		if(!gpsManager.isOpen(context)){
			Toast.makeText(context, context.getString(R.string.qbon_gps_need_open), Toast.LENGTH_SHORT).show();
		}else if(offerParams.isMarkLocation()){
			if(offerParams.getLocation() == null)offerParams.setLocation(gpsManager.getLocation());
			// When the selected area and city match the user's own, the current GPS fix replaces
			// the stored location, so the camera centres on the user.
			if(offerParams.getMyLocationArea().equals(offerParams.getArea()) && 
			   offerParams.getMyLocationCity().equals(offerParams.getCity())){
				offerParams.setLocation(gpsManager.getLocation());
			}
			mapControlUtil.cameraFocusOnLocation(offerParams.getLocation().getLatitude(), offerParams.getLocation().getLongitude());
		}else{
			mapControlUtil.cameraFocusOnLocation(lastLocation.getLatitude(), lastLocation.getLongitude());
		}
	}

	final void refreshLayout() {
		
		// Each non-empty keyword or first base category gets a trailing comma. For example,
		// "pizza" with "food" and 12 offers gives "pizza,food," then the first text, "12" and the
		// second text. If there is no base category, get(0) throws, the catch runs and category
		// stays "".
		String keyword = offerParams.getKeyword();
		String category = "";
		try{
			keyword = (keyword.length() == 0) ? keyword : (keyword + ",");
			category = offerParams.getBaseCategory().get(0);
			category = (category.length() == 0) ? category : (category + ",");
		}catch(Exception e){
			e.printStackTrace();
		}
		if(!isLocationInit){
			mapLayout.infoText.setText(new StringBuilder().append(keyword).append(category)
					.append(context.getString(R.string.qbon_map_stickies_first_text)).append(offerList.size())
					.append(context.getString(R.string.qbon_map_stickies_second_text)).toString());
		}else{
			String self = context.getString(R.string.qbon_map_stickies_category_second_text) + "" + offerList.size()
					+ context.getString(R.string.qbon_map_stickies_category_third_text);
			
			// Uses the "all" label when either category list is empty. Otherwise the first base
			// category is shown as the label, after the same name already added as the prefix.
			if(offerParams.getCategoryIds().size() == 0 || offerParams.getBaseCategory().size() == 0){
				mapLayout.infoText.setText(new StringBuilder().append(keyword).append(category).append(context.getString(R.string.qbon_map_stickies_category_all)).append(self));
			}else{
				mapLayout.infoText.setText(new StringBuilder().append(keyword).append(category).append(offerParams.getBaseCategory().get(0)).append(self));
			}
		}
	}
	
	final void setMapListener(){
		// The custom view is returned from getInfoWindow, so it replaces the whole default window
		// and getInfoContents isn't consulted.
		mapControlUtil.setInfoWindowAdapter(new InfoWindowAdapter() {
			@Override
			public View getInfoWindow(Marker marker) {
				MapStoreInfoLayout storeInfoLayout = new MapStoreInfoLayout(context);
				storeInfoLayout.offerNameText.setText(marker.getTitle());
				storeInfoLayout.offerAddressText.setText(marker.getSnippet());
				return storeInfoLayout;
			}
			
			@Override
			public View getInfoContents(Marker marker) {
				return null;
			}
		});
		
		mapControlUtil.setOnInfoWindowClickListener(new OnInfoWindowClickListener() {
			@Override
			public void onInfoWindowClick(Marker marker) {
				// The window is hidden before the detail opens. The switch goes through handler,
				// so it runs on a later pass of the main looper, not inside the map callback.
				if(marker.isInfoWindowShown()){
					marker.hideInfoWindow();
				}
				Message message = new Message();
				message.obj = marker;
				handler.sendMessage(message);
			}
		});
		
		mapControlUtil.setOnCameraChangeListener(new OnCameraChangeListener() {
			@Override
			public void onCameraChange(CameraPosition cameraPosition) {
				if(!isLocationInit){
					isLocationInit = true;
				}else{
					Location location = new Location("");
					location.setLatitude(cameraPosition.target.latitude);
					location.setLongitude(cameraPosition.target.longitude);
					// Distance is measured from the previous camera stop, not from the first
					// position, because lastLocation moves to every new target. Two 3000 m pans in
					// a row each stay under 5000 m and fetch nothing. If lastLocation is null, no
					// fetch ever happens.
					if(lastLocation != null){
						if(lastLocation.distanceTo(location) > 5000){
							offerParams.setLocation(location);
							addOfferData();
						}
						lastLocation = location;
					}
				}
			}
		});
	}
	
	final void startStoreInfoThread(){
		infoLayoutThread = new Thread(){
			public void run() {
				try {
					// Runs until onDestroyView sets isFinish, checking the flag about every 300
					// ms.
					while(!isFinish){
						Thread.sleep(300);
						infoLayoutHandler.sendEmptyMessage(0);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		};
		infoLayoutThread.start();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// offerParams is the same object taken from fragment data, so the caller gets back the
		// location it had before this map changed it.
		offerParams.setLocation(tempLocation);
		mapControlUtil.onDestroy();
		isFinish = true;
	}

	@Override
	protected void onPageInVisible() {
		mapControlUtil.onPause();
		// Clears the flag on leaving, so onPageVisible searches again only if something sets it
		// true while this page is hidden.
		offerParams.setNeedRefresh(false);
	}

	@Override
	protected void onPageVisible() {
		mapControlUtil.onResume();
		if(offerParams.getNeedRefresh())getOfferData(true);
	}

	@Override
	public void onPause() {
		super.onPause();
		mapControlUtil.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		mapControlUtil.onResume();
	}
}
