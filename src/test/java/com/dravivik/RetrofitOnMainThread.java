package com.dravivik;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.Executor;

/**
 * The device's part for Retrofit, for every test (robolectric.properties): on Android its platform hands replies to
 * the main thread; in this JVM it would call back on OkHttp's thread, where the app's views throw.
 */
@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
public class RetrofitOnMainThread {
    @Implementation
    protected Executor defaultCallbackExecutor() {
        return new Handler(Looper.getMainLooper())::post;
    }
}
