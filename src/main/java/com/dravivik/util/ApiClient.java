/*
 * Builds the Retrofit instances the app uses to call the shop API. It picks the testing or
 * production base URL by checking whether the installed package is signed with the Android debug
 * certificate. getApiClient keeps one shared instance with 120-second timeouts, built on its first
 * call and reused afterwards. getApiClientUpload builds a fresh instance with 600-second timeouts
 * on every call. Both attach a Gson converter so JSON responses map onto model classes.
 */
package com.dravivik.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.security.auth.x500.X500Principal;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    /**
     * Shared cache for getApiClient, null until its first call. The debug check runs only then, so
     * later calls keep whichever base URL was chosen first. Because the field is public, setting
     * it back to null forces a rebuild on the next call.
     */
    public static Retrofit retrofit = null;
    public static final String BASE_URL_TESTING_SERVER = "https://shopapi.example/api/CustomerAppVersion7/";
    public static final String BASE_URL_PRODUCTION_SERVER = "https://shopapi.example/api/CustomerAppVersion7/";
    public static String RtmpUrl;
    public static String StreamingUrl;
    public static String SingalRUrl;

    /**
     * Applies the same debug-signature test as the builders below and runs the certificate check
     * again on every call.
     */
    public static String getBaseUrl(Context context) {
        return isDebuggable(context) ? BASE_URL_TESTING_SERVER : BASE_URL_PRODUCTION_SERVER;
    }

    /**
     * Never caches: each call runs the signature check and builds a new Retrofit over a new
     * OkHttpClient. The 600-second timeouts therefore apply only to callers of this method and
     * leave the shared client unchanged.
     */
    public static Retrofit getApiClientUpload(Context context) {
        Retrofit retrofit;
        if (isDebuggable(context)) {

            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL_TESTING_SERVER)
                    .client(getRequestHeaderUpload())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        } else {


            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL_PRODUCTION_SERVER)
                    .client(getRequestHeaderUpload())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }

        return retrofit;
    }

    private static OkHttpClient getRequestHeaderUpload() {
        OkHttpClient httpClient = new OkHttpClient.Builder().readTimeout(600, TimeUnit.SECONDS).connectTimeout(600, TimeUnit.SECONDS).build();
        return httpClient;
    }

    public static Retrofit getApiClient(Context context) {

        if (retrofit == null) {
            if (isDebuggable(context)) {

                retrofit = new Retrofit.Builder()
                        .baseUrl(BASE_URL_TESTING_SERVER)
                        .client(getRequestHeader())
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
            } else {


                retrofit = new Retrofit.Builder()
                        .baseUrl(BASE_URL_PRODUCTION_SERVER)
                        .client(getRequestHeader())
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
            }

        }

        return retrofit;
    }

    /**
     * Plain client with 120-second connect and read timeouts; it adds no interceptors or headers.
     */
    private static OkHttpClient getRequestHeader() {
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .readTimeout(120, TimeUnit.SECONDS).connectTimeout(120, TimeUnit.SECONDS).build();
        return httpClient;
    }

    // A build counts as debuggable when it is signed with the Android debug certificate.
    public static boolean isDebuggable(Context context) {
        // Stays false if the package reports no signatures, because the loop then never runs.
        boolean debuggable = false;

        try {

            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature signatures[] = pinfo.signatures;

            CertificateFactory cf = CertificateFactory.getInstance("X.509");

            for (int i = 0; i < signatures.length; i++) {
                ByteArrayInputStream stream = new ByteArrayInputStream(signatures[i].toByteArray());
                // Each Signature holds the encoded bytes of one certificate, which the X.509
                // factory parses so its subject can be compared. Bytes that fail to parse raise
                // CertificateException, and the whole check then returns false.
                X509Certificate cert = (X509Certificate) cf.generateCertificate(stream);
                debuggable = cert.getSubjectX500Principal().equals(DEBUG_DN);
                Log.d("TAG", "isDebuggable: " );
                // Stops at the first debug-signed certificate; without the break, a later
                // non-matching certificate would overwrite true. Example: [debug, release] gives
                // true and then stops, ending true.
                if (debuggable)
                    break;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        } catch (CertificateException e) {
            return false;
        }
        return debuggable;
    }

    /**
     * Subject name compared with each certificate's subject through X500Principal.equals, which
     * compares canonical distinguished names rather than raw strings.
     */
    private static final X500Principal DEBUG_DN = new X500Principal("CN=Android Debug,O=Android,C=US");


}
