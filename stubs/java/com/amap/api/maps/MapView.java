// Stand-in for the AMap SDK's MapView: a plain drawn map (no engine or tiles). It draws a background
// by map type with a ground grid, the places of the POI data file, the overlays and my location;
// a drag pans the camera, a tap hits a place (OnPOIClickListener) or the map (OnMapClickListener).
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.Polyline;
import com.amap.api.services.core.PoiData;
import com.amap.api.services.core.PoiItem;

import java.util.List;

public class MapView extends FrameLayout {
    private static final String STATE_CAMERA = "com.amap.api.maps.MapView.camera";
    /** Places are drawn (and tappable) from this zoom on. */
    private static final float PLACES_ZOOM = 13;

    private final AMap map;
    private final GestureDetector gestures;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private boolean loadPosted;
    private boolean destroyed;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        density = getResources().getDisplayMetrics().density;
        map = new AMap(this);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                dragging = true;
                map.scrollBy(dx, dy);
                return true;
            }
        });
    }

    /** Restores the camera saved by onSaveInstanceState. */
    public void onCreate(Bundle savedInstanceState) {
        double[] camera = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(STATE_CAMERA);
        if (camera != null) {
            map.restoreCamera(new CameraPosition(new LatLng(camera[0], camera[1]), (float) camera[2], (float) camera[3], (float) camera[4]));
        }
    }

    public AMap getMap() {
        return map;
    }

    /**
     * onResume and onPause do nothing in this stub, whereas the SDK's MapView pauses and resumes
     * its map rendering through them.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        destroyed = true;
        map.setMyLocationEnabled(false);
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition p = map.getCameraPosition();
        outState.putDoubleArray(STATE_CAMERA, new double[]{p.target.latitude, p.target.longitude, p.zoom, p.tilt, p.bearing});
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The map counts as loaded once it has a size: OnMapLoadedListener runs once, afterwards.
        if (!loadPosted) {
            loadPosted = true;
            post(() -> {
                if (!destroyed && map.mapLoadedListener != null) {
                    map.mapLoadedListener.onMapLoaded();
                }
            });
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (map.mapTouchListener != null) {
            map.mapTouchListener.onTouch(event);
        }
        gestures.onTouchEvent(event);
        int action = event.getActionMasked();
        if (dragging && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            dragging = false;
            map.cameraFinished();
        }
        return true;
    }

    private void onTap(float x, float y) {
        if (map.poiClickListener != null && map.getCameraPosition().zoom >= PLACES_ZOOM) {
            float hit = 24 * density;
            for (PoiItem item : PoiData.all()) {
                LatLng at = new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude());
                Point p = map.getProjection().toScreenLocation(at);
                if (Math.abs(p.x - x) <= hit && Math.abs(p.y - y) <= hit) {
                    map.poiClickListener.onPOIClick(new Poi(item.getTitle(), at, item.getPoiId()));
                    return;
                }
            }
        }
        if (map.mapClickListener != null) {
            map.mapClickListener.onMapClick(map.getProjection().fromScreenLocation(new Point(Math.round(x), Math.round(y))));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int type = map.getMapType();
        boolean dark = type != AMap.MAP_TYPE_NORMAL;
        canvas.drawColor(type == AMap.MAP_TYPE_SATELLITE ? 0xFF4B5B3F : type == AMap.MAP_TYPE_NIGHT ? 0xFF1E2433 : 0xFFF2EFE9);
        drawGrid(canvas, dark ? 0x33FFFFFF : 0x22000000);
        Projection projection = map.getProjection();

        paint.setTextSize(12 * density);
        if (map.getCameraPosition().zoom >= PLACES_ZOOM) {
            for (PoiItem item : PoiData.all()) {
                Point p = projection.toScreenLocation(new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude()));
                if (p.x < 0 || p.y < 0 || p.x > getWidth() || p.y > getHeight()) {
                    continue;
                }
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(0xFFE8883A);
                canvas.drawCircle(p.x, p.y, 4 * density, paint);
                paint.setColor(dark ? Color.WHITE : 0xFF444444);
                canvas.drawText(item.getTitle(), p.x + 6 * density, p.y + 4 * density, paint);
            }
        }

        // A marker is always drawn as a fixed red dot with its title beside it, unlike the SDK,
        // which draws the marker's icon and shows the title only in its info window.
        for (Object overlay : map.overlays) {
            if (overlay instanceof Polygon) {
                Polygon polygon = (Polygon) overlay;
                Path path = path(polygon.getPoints(), true);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(polygon.getFillColor());
                canvas.drawPath(path, paint);
                stroke(canvas, path, polygon.getStrokeColor(), polygon.getStrokeWidth());
            } else if (overlay instanceof Polyline) {
                Polyline line = (Polyline) overlay;
                stroke(canvas, path(line.getPoints(), false), line.getColor(), line.getWidth());
            } else if (overlay instanceof Marker) {
                Marker marker = (Marker) overlay;
                Point p = projection.toScreenLocation(marker.getPosition());
                dot(canvas, p, 7, 0xFFE53935);
                if (marker.getTitle() != null) {
                    paint.setColor(dark ? Color.WHITE : Color.BLACK);
                    canvas.drawText(marker.getTitle(), p.x + 9 * density, p.y - 9 * density, paint);
                }
            }
        }

        Location location = map.getMyLocation();
        if (map.isMyLocationEnabled() && location != null) {
            LatLng at = new LatLng(location.getLatitude(), location.getLongitude());
            Point p = projection.toScreenLocation(at);
            double metresPerPixel = 40075016.686 * Math.cos(Math.toRadians(at.latitude)) / projection.worldSize();
            float radius = (float) (location.getAccuracy() / metresPerPixel);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(map.myLocationStyle().getRadiusFillColor());
            canvas.drawCircle(p.x, p.y, radius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(density);
            paint.setColor(map.myLocationStyle().getStrokeColor());
            canvas.drawCircle(p.x, p.y, radius, paint);
            // My location is always a fixed blue dot, where the SDK draws the icon set in the
            // MyLocationStyle.
            dot(canvas, p, 6, 0xFF1E88E5);
        }
    }

    /** Lines every 64 dp, fixed to the ground so that they move with the camera. */
    private void drawGrid(Canvas canvas, int color) {
        Projection projection = map.getProjection();
        LatLng target = map.getCameraPosition().target;
        double size = projection.worldSize();
        float step = 64 * density;
        float x0 = (float) (((getWidth() / 2.0 - Projection.mercatorX(target.longitude) * size) % step + step) % step);
        float y0 = (float) (((getHeight() / 2.0 - Projection.mercatorY(target.latitude) * size) % step + step) % step);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(color);
        for (float x = x0; x < getWidth(); x += step) {
            canvas.drawLine(x, 0, x, getHeight(), paint);
        }
        for (float y = y0; y < getHeight(); y += step) {
            canvas.drawLine(0, y, getWidth(), y, paint);
        }
    }

    private Path path(List<LatLng> points, boolean close) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            Point p = map.getProjection().toScreenLocation(points.get(i));
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        if (close) {
            path.close();
        }
        return path;
    }

    private void stroke(Canvas canvas, Path path, int color, float width) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setColor(color);
        canvas.drawPath(path, paint);
    }

    /** A filled dot of radius dp with a white rim. */
    private void dot(Canvas canvas, Point p, float radius, int color) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(p.x, p.y, (radius + 2) * density, paint);
        paint.setColor(color);
        canvas.drawCircle(p.x, p.y, radius * density, paint);
    }
}
