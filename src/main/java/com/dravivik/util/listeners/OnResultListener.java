/*
 * Parameterless callback invoked when an operation succeeds, carrying no result data.
 */
package com.dravivik.util.listeners;

public interface OnResultListener {
    void onSuccess();
}
