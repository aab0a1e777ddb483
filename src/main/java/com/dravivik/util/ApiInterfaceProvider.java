/*
 * Holds one process-wide ApiInterface built from ApiClient's shared Retrofit, created lazily under
 * a class lock. The singleton keeps the application context, so no Activity passed in is retained.
 */
package com.dravivik.util;

import android.content.Context;

public class ApiInterfaceProvider {
    private static ApiInterfaceProvider instance;
    ApiInterface apiInterface;

    private ApiInterfaceProvider(Context context) {
        apiInterface = ApiClient.getApiClient(context).create(ApiInterface.class);
    }

    public static synchronized ApiInterfaceProvider getInstance(Context context) {

        if (instance == null) {
            instance = new ApiInterfaceProvider(context.getApplicationContext());
        }
        return instance;
    }


    public ApiInterface getApiInterface() {
        return apiInterface;
    }
}
