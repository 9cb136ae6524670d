/*
 * Stand-in for com.google.android.gms.maps.model.CameraPosition of Google Play services (a map
 * renderer), which no registry serves as a usable jar. It holds only what the SDK's code calls.
 * Nothing is drawn, so only the target is kept; zoom, tilt and bearing are not.
 */
package com.google.android.gms.maps.model;

public final class CameraPosition {
    public final LatLng target;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
    }

    public static final class Builder {
        private LatLng target;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition(target, 0, 0, 0);
        }
    }
}
