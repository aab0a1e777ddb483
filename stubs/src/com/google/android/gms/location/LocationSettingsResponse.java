/*
 * Stand-in for Google Play services location (not served): a location settings check that
 * succeeded, as a SettingsClient task delivers it.
 */
package com.google.android.gms.location;

import com.google.android.gms.common.api.Response;

public class LocationSettingsResponse extends Response<LocationSettingsResult> {

    LocationSettingsResponse(LocationSettingsResult result) {
        super(result);
    }
}
