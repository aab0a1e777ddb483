/*
 * Callback for a dialog's positive and negative buttons, each receiving the dialog type.
 */
package com.dravivik.util.listeners;

import com.dravivik.util.ENUM_DIALOG_TYPE;

public interface OnDialogButtonClickListener {
    void  onPositiveButtonClick(ENUM_DIALOG_TYPE type);

    void onNegativeButtonClick(ENUM_DIALOG_TYPE negative);
}
