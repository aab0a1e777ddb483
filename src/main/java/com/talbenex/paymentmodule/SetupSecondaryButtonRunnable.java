/*
 * Sets the dialog's back button text, visibility and click listener together when run, so one
 * posted task can switch the button between roles, such as hidden with no handler or visible with
 * a dismiss handler.
 */
package com.talbenex.paymentmodule;

import android.view.View;

/**
 * Used to set up the secondary (Back) button of the dialog.
 */
final class SetupSecondaryButtonRunnable implements Runnable {
    private PaymentDialog dialog;
    private String text;
    private int visibility;
    private View.OnClickListener listener;

    SetupSecondaryButtonRunnable(PaymentDialog dlg, String buttonText, int visibility, View.OnClickListener listener) {
        this.dialog = dlg;
        this.text = buttonText;
        this.visibility = visibility;
        this.listener = listener;
    }

    @Override
    public final void run() {
        dialog.backButton.setText(this.text);
        dialog.backButton.setVisibility(this.visibility);
        dialog.backButton.setOnClickListener(this.listener);
    }
}
