/*
 * Callback that hands a JSONObject result over when OK is clicked.
 */
package com.dravivik.util.listeners;

import org.json.JSONObject;

public interface OnClickResultListener {
    void onClickOk(JSONObject object);
}
