/*
 * Tracks the device position through the GPS and network providers and keeps the latest fix in
 * SpInfo as latitude and longitude strings. initLocationProvider must run first: it stores the
 * context, gets the LocationManager and registers listeners for whichever providers are enabled.
 * Each listener saves the first fix it receives and then calls stop, which unregisters both
 * listeners. getLocation returns the newer of the providers' last known fixes, otherwise the saved
 * coordinates, otherwise a fixed coordinate pair, so it never returns null.
 */
package com.teltatro.qbonsdk.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.teltatro.qbonsdk.debug.Hlog;
import com.teltatro.qbonsdk.solomo.SolomoUtil;

public class GpsManager {
	private LocationManager locationMgr;
	private LocationListener gpsLocationListener;
	private LocationListener wifiLocationListener;
	private String provider = "";
    Context context;


	/**
	 * Only builds the two listeners; no location service is touched until initLocationProvider
	 * supplies a context.
	 */
	public GpsManager() {
		setWifiLocationListener();
		setGpsLocationListener();
	}

	private void requestGpsLocationUpdate(){
		// Minimum interval 10000 ms and minimum distance 5 m between updates; the network request
		// below uses the same values.
		locationMgr.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10000, 5, gpsLocationListener);
	}

	private void requestWifiLocationUpdate(){
		locationMgr.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 10000, 5, wifiLocationListener);
	}
	
	private void setGpsLocationListener(){
		if(gpsLocationListener == null){
			gpsLocationListener = new LocationListener() {
				@Override
				public void onStatusChanged(String provider, int status,
						Bundle extras) {
				}

				@Override
				public void onProviderEnabled(String provider) {
				}

				@Override
				public void onProviderDisabled(String provider) {
				}

				@Override
				public void onLocationChanged(Location location) {
					Hlog.v("Gps Location::" + location.getLatitude() + "," + location.getLongitude());

                    // Saving the fix and then calling stop means one fix from either provider ends
                    // updates from both; getLocation falls back to these saved values later.
                    if(context != null && location != null) {
                        SpInfo info = new SpInfo(context);
                        info.putString("qbon_lat" , String.valueOf(location.getLatitude()));
                        info.putString("qbon_lon" , String.valueOf(location.getLongitude()));
                        stop();
                    }
				}
			};
		}
	}
	
	private void setWifiLocationListener(){
		if(wifiLocationListener == null){
			wifiLocationListener = new LocationListener() {
				@Override
				public void onStatusChanged(String provider, int status,
						Bundle extras) {
				}

				@Override
				public void onProviderEnabled(String provider) {
				}

				@Override
				public void onProviderDisabled(String provider) {
				}

				@Override
				public void onLocationChanged(Location location) {
					Hlog.v("Wifi Location::" + location.getLatitude() + "," + location.getLongitude());
                    if(context != null && location != null) {
                        SpInfo info = new SpInfo(context);
                        info.putString("qbon_lat" , String.valueOf(location.getLatitude()));
                        info.putString("qbon_lon" , String.valueOf(location.getLongitude()));
                        stop();
                    }
				}
			};
		}
	}
	
	/**
	 * Relies on initLocationProvider having set locationMgr and context. GPS is queried only when
	 * the device reports GPS hardware and fine-location permission.
	 */
	public Location getLocation() {
		boolean hasGps = true;
		
		if(!SolomoUtil.isHardwareExist(context, "android.hardware.location.gps") || !SolomoUtil.isPermissionExist(context, "android.permission.ACCESS_FINE_LOCATION")){
			hasGps = false;
			provider = LocationManager.NETWORK_PROVIDER;
		}
		
		Location gpsPosition = null; 
		if(hasGps) gpsPosition = locationMgr.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		Location wifiPosition = locationMgr.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

		Location lastLocation = gpsPosition;
		// Prefers the newer fix, and GPS wins on equal times. Example: a network time of 5000
		// against GPS 4000 picks the network fix; both at 5000 picks GPS.
		if (wifiPosition != null) {
			lastLocation = wifiPosition;
			if (gpsPosition != null) {
				if (wifiPosition.getTime() <= gpsPosition.getTime()) {
					lastLocation = gpsPosition;
				}
			}
		}


        // If nothing is saved yet or the value does not parse, the exception is caught and the
        // location is reset to null so the fixed pair below applies.
        if(lastLocation == null && context != null){
            try{
                SpInfo info = new SpInfo(context);
                lastLocation = new Location("");
                lastLocation.setLatitude(Double.parseDouble(info.getString("qbon_lat")));
                lastLocation.setLongitude(Double.parseDouble(info.getString("qbon_lon")));
            } catch (Exception e){
                e.printStackTrace();
                lastLocation = null;
            }

        }

		
		// Final fallback to a fixed coordinate pair, so callers always receive a Location.
		if(lastLocation == null) {
			lastLocation = new Location("");
			lastLocation.setLatitude(25.0316667);
			lastLocation.setLongitude(121.5163889);			
		}
		
		return lastLocation;
	}
	
    public void initLocationProvider(Context context) {
    	
    	this.context = context;
    	locationMgr = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    	// Unregisters both listeners first, so calling this again does not leave duplicate
    	// registrations.
    	stop();
    	
    	boolean networkProviderAvaliable = false;
    	boolean gpsProviderAvaliable = false;
    	
    	networkProviderAvaliable = locationMgr.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    	if(SolomoUtil.isHardwareExist(context, "android.hardware.location.gps") && SolomoUtil.isPermissionExist(context, "android.permission.ACCESS_FINE_LOCATION")){
        	gpsProviderAvaliable = locationMgr.isProviderEnabled(LocationManager.GPS_PROVIDER);
    	}
    	
    	// With both enabled, both listeners are registered, and provider names GPS only if GPS
    	// already has a last known fix. With neither enabled, no branch matches and nothing is
    	// registered.
    	if(networkProviderAvaliable && gpsProviderAvaliable) {
       		provider = LocationManager.GPS_PROVIDER;
       		if(locationMgr.getLastKnownLocation(provider) == null)
       			provider = LocationManager.NETWORK_PROVIDER;
    		requestWifiLocationUpdate();
    		requestGpsLocationUpdate();
    	}
    	
    	if(gpsProviderAvaliable && !networkProviderAvaliable){
    		provider = LocationManager.GPS_PROVIDER;
    		requestGpsLocationUpdate();
    	}
    	
    	if(!gpsProviderAvaliable && networkProviderAvaliable) {
    		provider = LocationManager.NETWORK_PROVIDER;
    		requestWifiLocationUpdate();
    	}
    }

    /**
     * Works only from the given context, not the stored one, so it can run before
     * initLocationProvider; GPS counts only when the hardware and permission exist.
     */
    public boolean isOpen(Context context) {
        boolean hasGps = false;
        boolean hasWifi = false;

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        if(SolomoUtil.isHardwareExist(context, "android.hardware.location.gps") && SolomoUtil.isPermissionExist(context, "android.permission.ACCESS_FINE_LOCATION")){
            hasGps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }

        hasWifi = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        return hasGps || hasWifi;
    }
 
    /**
     * Uses locationMgr, so it only works after initLocationProvider.
     */
    public void stop() {
    	locationMgr.removeUpdates(gpsLocationListener);
    	locationMgr.removeUpdates(wifiLocationListener);
    }
    
}
