/*
 * Single-method callback signalling that some operation has finished, carrying no data.
 */
package com.dravivik.util.listeners;

public interface OnCallBackListener {
    void onFinish();
}
