/*
 * Stand-in for Google Maps (not served): a marker on the map, shown by the map as a clickable
 * image view that also carries its tag. Its id is "m" and its place in the order markers were added to the map.
 */
package com.google.android.gms.maps.model;

import android.widget.ImageView;

public final class Marker {
    private final String id;
    private final ImageView view;
    private LatLng position;

    public Marker(String id, MarkerOptions options, ImageView view) {
        this.id = id;
        this.view = view;
        position = options.position;
        if (options.icon != null) {
            options.icon.showIn(view);
        }
        view.setRotation(options.rotation);
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public float getRotation() {
        return view.getRotation();
    }

    public void setRotation(float rotation) {
        view.setRotation(rotation);
    }

    public void setTag(Object tag) {
        view.setTag(tag);
    }

    public Object getTag() {
        return view.getTag();
    }
}
