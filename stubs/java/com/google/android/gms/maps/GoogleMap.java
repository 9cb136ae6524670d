/*
 * Stand-in for com.google.android.gms.maps.GoogleMap of Google Play services (a map renderer),
 * which no registry serves as a usable jar. It holds only what the SDK's code calls. It keeps the
 * markers and the camera position the code sets but draws nothing, so no info window is shown and
 * no marker can be tapped.
 */
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    private final List<Marker> markers = new ArrayList<Marker>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition;
    private OnCameraChangeListener onCameraChangeListener;

    /**
     * There is no drawn map to show the location on.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void clear() {
        markers.clear();
    }

    /**
     * Moves the camera at once and tells the camera-change listener.
     */
    public void animateCamera(CameraUpdate update) {
        cameraPosition = update.cameraPosition;
        if (onCameraChangeListener != null) {
            onCameraChangeListener.onCameraChange(cameraPosition);
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }
}
