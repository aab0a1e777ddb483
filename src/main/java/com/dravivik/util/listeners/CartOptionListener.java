/*
 * Contract for receiving a chosen cart option together with its origin identifier.
 */
package com.dravivik.util.listeners;

import com.dravivik.util.CART_OPTION;

public interface CartOptionListener {
    void onOptionSelected( CART_OPTION value, String originId);
}
