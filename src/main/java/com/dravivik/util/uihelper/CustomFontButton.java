/*
 * Button used by the address forms' layouts. It keeps the theme's typeface: no font file is
 * bundled with the app.
 */
package com.dravivik.util.uihelper;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class CustomFontButton extends AppCompatButton {

    public CustomFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
