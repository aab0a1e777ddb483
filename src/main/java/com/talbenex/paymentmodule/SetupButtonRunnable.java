/*
 * Applies text, visibility and click listener to the dialog's submit button in one step when run,
 * so all three can be posted together to the UI thread. A null listener leaves the button with no
 * click handler.
 */
package com.talbenex.paymentmodule;

import android.view.View;

/**
 * Used to set up the primary active button of the dialog
 */
final class SetupButtonRunnable implements Runnable {
    private PaymentDialog dialog;
    private String text;
    private int visibility;
    private View.OnClickListener listener;

    SetupButtonRunnable(PaymentDialog dlg, String buttonText, int visibility, View.OnClickListener listener) {
        this.dialog = dlg;
        this.text = buttonText;
        this.visibility = visibility;
        this.listener = listener;
    }

    @Override
    public final void run() {
        dialog.submitButton.setText(this.text);
        dialog.submitButton.setVisibility(this.visibility);
        dialog.submitButton.setOnClickListener(this.listener);
    }
}
