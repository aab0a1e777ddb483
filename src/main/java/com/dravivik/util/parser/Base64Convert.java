package com.dravivik.util.parser;

import android.util.Base64;

/**
 * Standard base64 for the encoded request / reply envelopes.
 */
public class Base64Convert {

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }

    public static String encodeBytes(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
