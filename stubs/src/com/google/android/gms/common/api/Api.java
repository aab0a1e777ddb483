/*
 * Stand-in for Google Play services (play-services-base is not served): names an API a
 * GoogleApiClient connects to. Location is the only one the app uses, and it needs no options.
 */
package com.google.android.gms.common.api;

public final class Api {
}
