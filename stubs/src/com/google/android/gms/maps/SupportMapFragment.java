/*
 * Stand-in for Google Maps' SupportMapFragment (not served; a renderer): an androidx Fragment whose
 * view is a plain frame holding the stand-in map. getMapAsync hands the map over on the main
 * thread once the view exists.
 */
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private final List<OnMapReadyCallback> waitingCallbacks = new ArrayList<>();
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.setBackgroundColor(Color.LTGRAY);
        map = new GoogleMap(view);
        for (OnMapReadyCallback callback : waitingCallbacks) {
            getMapAsync(callback);
        }
        waitingCallbacks.clear();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        map.stopAnimation();
        map = null;
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        if (map == null) {
            waitingCallbacks.add(callback);
            return;
        }
        final GoogleMap readyMap = map;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(readyMap);
            }
        });
    }
}
