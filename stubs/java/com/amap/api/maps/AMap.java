// Stand-in for the AMap SDK's AMap: the state of the plain map (camera, type, overlays, my location)
// and its listeners; MapView draws it and feeds it touches.
package com.amap.api.maps;

import android.graphics.Point;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.amap.api.location.LocationUpdates;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_NIGHT = 3;

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnPOIClickListener {
        void onPOIClick(Poi poi);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    private static final float MIN_ZOOM = 3;
    private static final float MAX_ZOOM = 20;

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection;
    /** Markers, polylines and polygons in the order they were added. */
    final List<Object> overlays = new ArrayList<>();
    /** Starts over Beijing, as the SDK does. */
    private CameraPosition camera = new CameraPosition(new LatLng(39.908692, 116.397477), 10, 0, 0);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean trafficEnabled;
    private boolean myLocationEnabled;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private Location myLocation;
    private boolean located;
    private final LocationListener locationListener = this::onLocation;

    OnMapLoadedListener mapLoadedListener;
    private OnCameraChangeListener cameraChangeListener;
    OnPOIClickListener poiClickListener;
    OnMapClickListener mapClickListener;
    private OnMyLocationChangeListener myLocationChangeListener;
    OnMapTouchListener mapTouchListener;

    AMap(MapView view) {
        this.view = view;
        this.projection = new Projection(this, view);
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnPOIClickListener(OnPOIClickListener listener) {
        poiClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mapTouchListener = listener;
    }

    /** There are no indoor maps here. */
    public void showIndoorMap(boolean enabled) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * On: listens to the GPS and network providers (those that exist) and takes their last known
     * fix too; without a location permission nothing comes. Off: stops listening.
     */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (!enabled) {
            LocationUpdates.remove(view.getContext(), locationListener);
            return;
        }
        located = false;
        Location last = LocationUpdates.request(view.getContext(), locationListener, myLocationStyle.getInterval(),
                LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER);
        if (last != null) {
            new Handler(Looper.getMainLooper()).post(() -> onLocation(last));
        }
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        view.invalidate();
    }

    MyLocationStyle myLocationStyle() {
        return myLocationStyle;
    }

    /** The last fix, or null. */
    public Location getMyLocation() {
        return myLocation;
    }

    private void onLocation(Location location) {
        if (!myLocationEnabled) {
            return;
        }
        myLocation = location;
        int type = myLocationStyle.getMyLocationType();
        if ((type == MyLocationStyle.LOCATION_TYPE_LOCATE && !located)
                || (type >= MyLocationStyle.LOCATION_TYPE_FOLLOW && type <= MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE)) {
            located = true;
            moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
        }
        view.invalidate();
        if (myLocationChangeListener != null) {
            myLocationChangeListener.onMyLocationChange(location);
        }
    }

    public void setTrafficEnabled(boolean enabled) {
        // Only the flag is kept and no traffic layer is ever drawn, unlike the SDK, which shows
        // live traffic on the map when this is on.
        trafficEnabled = enabled;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setMapType(int type) {
        mapType = type;
        view.invalidate();
    }

    public int getMapType() {
        return mapType;
    }

    /** Applies at once, then calls onCameraChange and onCameraChangeFinish. */
    public void moveCamera(CameraUpdate update) {
        CameraPosition p = update.change.apply(camera);
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, p.zoom));
        float tilt = Math.max(0, Math.min(60, p.tilt));
        float bearing = ((p.bearing % 360) + 360) % 360;
        camera = new CameraPosition(p.target, zoom, tilt, bearing);
        view.invalidate();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
        }
        cameraFinished();
    }

    public void animateCamera(CameraUpdate update) {
        // The camera jumps at once, with the same two listener calls as moveCamera. The SDK
        // instead animates the camera over time and reports onCameraChangeFinish when the
        // animation ends.
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public Projection getProjection() {
        return projection;
    }

    public Marker addMarker(MarkerOptions options) {
        return added(new Marker(options, overlays, view));
    }

    public Polyline addPolyline(PolylineOptions options) {
        return added(new Polyline(options, overlays, view));
    }

    public Polygon addPolygon(PolygonOptions options) {
        return added(new Polygon(options, overlays, view));
    }

    private <T> T added(T overlay) {
        overlays.add(overlay);
        view.invalidate();
        return overlay;
    }

    /** Removes all markers, lines and areas. */
    public void clear() {
        overlays.clear();
        view.invalidate();
    }

    /** A drag by (dx, dy) pixels moves the target with it; MapView calls cameraFinished when it ends. */
    void scrollBy(float dx, float dy) {
        Point centre = new Point(Math.round(view.getWidth() / 2f + dx), Math.round(view.getHeight() / 2f + dy));
        camera = new CameraPosition(projection.fromScreenLocation(centre), camera.zoom, camera.tilt, camera.bearing);
        view.invalidate();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
        }
    }

    void cameraFinished() {
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    void restoreCamera(CameraPosition position) {
        camera = position;
    }
}
