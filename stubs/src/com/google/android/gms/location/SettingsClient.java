/*
 * Stand-in for Google Play services location (not served): checks location settings as a task
 * that succeeds, or fails with a ResolvableApiException whose resolution opens the settings.
 */
package com.google.android.gms.location;

import android.content.Context;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class SettingsClient {
    private final Context context;

    SettingsClient(Context context) {
        this.context = context;
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        TaskCompletionSource<LocationSettingsResponse> source = new TaskCompletionSource<>();
        Status status = request.checkSettings(context);
        if (status.isSuccess()) {
            source.setResult(new LocationSettingsResponse(new LocationSettingsResult(status)));
        } else {
            source.setException(new ResolvableApiException(status));
        }
        return source.getTask();
    }
}
