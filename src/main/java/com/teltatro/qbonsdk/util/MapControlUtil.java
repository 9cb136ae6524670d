/*
 * Wraps a MapView and its GoogleMap so offers can be shown as pins. initMap must be called first:
 * it forwards onCreate, initializes the maps library, loads the pin icon and fetches the map, and
 * most later methods do nothing while the map is null. The host forwards its pause, resume and
 * destroy calls to onPause, onResume and onDestroy. Markers added through add are tracked in a
 * list, and store markers are also mapped to their Offer so callers can look up the offer behind a
 * marker.
 */
package com.teltatro.qbonsdk.util;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.InfoWindowAdapter;
import com.google.android.gms.maps.GoogleMap.OnCameraChangeListener;
import com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.debug.Hlog;
import com.teltatro.qbonsdk.solomo.SolomoUtil;
import com.teltatro.qbonsdk.solomo.data.Offer;

import java.util.ArrayList;
import java.util.HashMap;

public class MapControlUtil {

	MapView mapView;
	private GoogleMap map;
	/**
	 * Pin icon for store markers; null until initMap loads it and again after onDestroy.
	 */
	private BitmapDescriptor bitmapDescripttor;
	ArrayList<MarkerOptions> allOpts = new ArrayList<MarkerOptions>();
	Context context;
	/**
	 * Created lazily by the first add call and reset to null by onDestroy.
	 */
	private ArrayList<Marker> markers;
	/**
	 * Links each store marker to its Offer; addStoreMarker adds entries here, and clearing the
	 * markers does not remove them.
	 */
	HashMap<Marker,Offer> markerMap = new HashMap<Marker,Offer>();
	
	public MapControlUtil(Context context,MapView mapView)
	{
		bitmapDescripttor = null;
		this.mapView = mapView;
		this.context = context;
	}

	/**
	 * Returns true only when getMap gave a map; an exception before that point leaves map null, so
	 * the result is false.
	 */
	public boolean initMap(Bundle savedInstanceState) {
		mapView.onCreate(savedInstanceState);
		try {
			MapsInitializer.initialize(context);
			bitmapDescripttor = BitmapDescriptorFactory
					.fromResource(R.drawable.qbon_btn_map_pin);
			map = mapView.getMap();
			// My-location is turned on only when both the fine location permission and GPS
			// hardware are present; onResume repeats the same checks.
			if (SolomoUtil.isPermissionExist(context, "android.permission.ACCESS_FINE_LOCATION")) {
				if (SolomoUtil.isHardwareExist(context, "android.hardware.location.gps")) {
					mapView.getMap().setMyLocationEnabled(true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map == null ? false : true;
	}

	public void onPause() {
		try {
			Hlog.v("map pause");
			mapView.onPause();
			// Turns the location layer off while paused; onResume turns it back on. Any exception
			// here is printed and swallowed.
			map.setMyLocationEnabled(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onResume() {
		try {
			mapView.onResume();
			if (SolomoUtil.isPermissionExist(context, "android.permission.ACCESS_FINE_LOCATION")) {
				if (SolomoUtil.isHardwareExist(context, "android.hardware.location.gps")) {
					map.setMyLocationEnabled(true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Releases the map, icon and marker list; mapView is set to null, so initMap cannot run again
	 * on this instance.
	 */
	public void onDestroy() {
		bitmapDescripttor = null;
		if (mapView != null) {
			Hlog.v("map des1");
			if (mapView.getMap() != null) {
				Hlog.v("map des2");
				map.setMyLocationEnabled(false);
				map.clear();
				map = null;
			}
			mapView.removeAllViews();
			mapView.onDestroy();
			mapView = null;
		}
		markers = null;
	}

	public void cameraFocusOnLocation(double lat, double lng) {
		if (map != null) {
			CameraPosition cp = new CameraPosition.Builder()
					.target(new LatLng(lat, lng)).zoom(14).build();
			map.animateCamera(CameraUpdateFactory.newCameraPosition(cp));
		}
	}

	public HashMap<Marker,Offer> getAllOfferResponse() {
		// Returns the field itself, so the caller sees markers added later.
		return markerMap;
	}

	/**
	 * Each offer becomes a pin at its latitude and longitude, titled with the offer name and with
	 * the location text as snippet; when the map is null, add returns null and the offer is not
	 * recorded.
	 */
	public void addStoreMarker(ArrayList<Offer> opts) {
		allOpts = new ArrayList<MarkerOptions>();
		for (Offer o : opts) {
			MarkerOptions opt = new MarkerOptions();
			opt.position(new LatLng(o.getLatitude(),o.getLongitude()));
			opt.icon(bitmapDescripttor);
			opt.title(o.getOfferName());
			opt.snippet(o.getLocationDisplay());
			Marker m = add(opt,null);
			if(m != null)
				markerMap.put(m, o);
		}
	}

	public void clearAllMarkers() {
		if(map != null)
		{
			// GoogleMap.clear removes everything drawn on the map, not only markers tracked in the
			// list.
			map.clear();
			if(markers!=null)
			markers.clear();
		}
	}
	
	/**
	 * Replaces the shown pins: everything is cleared first, then the given offers are added.
	 */
	public void setStoreMarker(ArrayList<Offer> allOpts)
	{
		clearAllMarkers();
		addStoreMarker(allOpts);
	}

	/**
	 * Adds the marker, records it, then calls the optional callback with the map and new marker;
	 * returns null without a map.
	 */
	public Marker add(MarkerOptions mo,MarkerAdd add) {
		if (map != null) {
			Marker m = map.addMarker(mo);
			if (markers == null)
				markers = new ArrayList<Marker>();
			markers.add(m);
			if(add!=null)
				add.markerAdded(map, m);
			return m;
		}
		return null;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		if (map != null)
			map.setInfoWindowAdapter(adapter);
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		if (map != null)
			map.setOnInfoWindowClickListener(listener);
	}

	public CameraPosition getCameraPosition() {
		return map == null ? null : map.getCameraPosition();
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		if (map != null)
			map.setOnCameraChangeListener(listener);
	}
	
	/**
	 * Hides the my-location button and the zoom controls.
	 */
	public void disableUiSetting()
	{
		if(map!=null)
		{
			map.getUiSettings().setMyLocationButtonEnabled(false); 
			map.getUiSettings().setZoomControlsEnabled(false);
		}
	}

	/**
	 * Callback run by add right after a marker is placed.
	 */
	public interface MarkerAdd {
		public void markerAdded(GoogleMap map,Marker m);
	}
}
