/*
 * Stand-in for Google Play services location (not served): the location requests whose device
 * settings are checked. They are met when the platform LocationManager has the providers they
 * need on (GPS for high accuracy, GPS or network otherwise); if not, the resolution opens the
 * system location settings.
 */
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

public final class LocationSettingsRequest {
    private final List<LocationRequest> requests;

    private LocationSettingsRequest(List<LocationRequest> requests) {
        this.requests = requests;
    }

    Status checkSettings(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (LocationRequest request : requests) {
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    && (request.priority == LocationRequest.PRIORITY_HIGH_ACCURACY || !manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))) {
                PendingIntent settings = PendingIntent.getActivity(context, 0, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
                return new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, "Location is off", settings);
            }
        }
        return new Status(LocationSettingsStatusCodes.SUCCESS);
    }

    public static final class Builder {
        private final List<LocationRequest> requests = new ArrayList<>();

        public Builder addLocationRequest(LocationRequest request) {
            requests.add(request);
            return this;
        }

        // The resolution here is the system settings screen, which has no "never" choice to hide.
        public Builder setAlwaysShow(boolean show) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest(new ArrayList<>(requests));
        }
    }
}
