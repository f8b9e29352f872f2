// Stands in for the Baidu map SDK's BaiduMap (com.baidu.mapapi.map).
package com.baidu.mapapi.map;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** Keeps the overlays, the map status and the info window it is given; the info window's view goes on its MapView. */
public class BaiduMap {
    private final MapView mapView;
    private final List<OverlayOptions> overlays = new ArrayList<>();
    private LatLng target;
    private float zoom = 12f;
    private InfoWindow infoWindow;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        if (update.zoom != null) {
            zoom = update.zoom;
        }
    }

    /**
     * Returns nothing, where the SDK returns the added Overlay; the options are only kept, never
     * drawn.
     */
    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
    }

    public void showInfoWindow(InfoWindow window) {
        removeInfoWindow();
        infoWindow = window;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        window.view.setTranslationY(-window.yOffset);
        mapView.addView(window.view, params);
    }

    /** Removes every overlay and the info window, as the SDK's clear() does. */
    public void clear() {
        overlays.clear();
        removeInfoWindow();
    }

    private void removeInfoWindow() {
        if (infoWindow != null) {
            View old = infoWindow.view;
            mapView.removeView(old);
            infoWindow = null;
        }
    }
}
