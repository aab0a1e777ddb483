/*
 * Stand-in for Google Maps' GoogleMap (not served; a renderer): it holds its camera and markers
 * and draws no map. Each marker is an image view in the map fragment's view; clicking one opens
 * its info window from the adapter set (over the map view), clicking elsewhere on the map or on
 * another marker closes it and tells the close listener. A camera animation moves the camera at
 * once and finishes its callback after its duration, or cancels it when another move comes first.
 */
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {
    private final FrameLayout view;
    private final LinearLayout markers;
    private final UiSettings uiSettings = new UiSettings();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CameraPosition camera = new CameraPosition.Builder().build();
    private CancelableCallback animationCallback;
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowCloseListener onInfoWindowCloseListener;
    private Marker infoWindowMarker;
    private View infoWindow;

    public interface OnInfoWindowCloseListener {
        void onInfoWindowClose(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    GoogleMap(FrameLayout view) {
        this.view = view;
        markers = new LinearLayout(view.getContext());
        // Marker images stack top to bottom in the order they were added, whatever their LatLng,
        // unlike Google Maps, which draws each marker at its position.
        markers.setOrientation(LinearLayout.VERTICAL);
        view.addView(markers);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeInfoWindow();
            }
        });
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        ImageView image = new ImageView(view.getContext());
        final Marker marker = new Marker("m" + markers.getChildCount(), options, image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A marker click here only opens the info window, unlike Google Maps, whose
                // default click also centres the camera on the marker.
                showInfoWindow(marker);
            }
        });
        markers.addView(image);
        return marker;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowCloseListener(OnInfoWindowCloseListener listener) {
        onInfoWindowCloseListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        stopAnimation();
        camera = new CameraPosition.Builder().target(update.target)
                .zoom(Float.isNaN(update.zoom) ? camera.zoom : update.zoom)
                .tilt(Float.isNaN(update.tilt) ? camera.tilt : update.tilt).build();
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            animationCallback = callback;
            handler.postDelayed(finishAnimation, durationMs);
        }
    }

    private final Runnable finishAnimation = new Runnable() {
        @Override
        public void run() {
            CancelableCallback callback = animationCallback;
            animationCallback = null;
            callback.onFinish();
        }
    };

    void stopAnimation() {
        if (animationCallback != null) {
            handler.removeCallbacks(finishAnimation);
            CancelableCallback callback = animationCallback;
            animationCallback = null;
            callback.onCancel();
        }
    }

    private void showInfoWindow(Marker marker) {
        closeInfoWindow();
        if (infoWindowAdapter == null) {
            return;
        }
        View window = infoWindowAdapter.getInfoWindow(marker);
        if (window == null) {
            // The contents view is shown bare, without the default window frame that Google Maps
            // puts around it.
            window = infoWindowAdapter.getInfoContents(marker);
        }
        if (window == null) {
            return;
        }
        if (window.getParent() != null) {
            ((ViewGroup) window.getParent()).removeView(window);
        }
        view.addView(window, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        infoWindowMarker = marker;
        infoWindow = window;
    }

    private void closeInfoWindow() {
        if (infoWindowMarker == null) {
            return;
        }
        view.removeView(infoWindow);
        Marker marker = infoWindowMarker;
        infoWindowMarker = null;
        infoWindow = null;
        if (onInfoWindowCloseListener != null) {
            onInfoWindowCloseListener.onInfoWindowClose(marker);
        }
    }
}
