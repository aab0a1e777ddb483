/*
 * Sets a fixed string on a TextView when run, so the change can be posted to the UI thread; the
 * dialog argument is not kept.
 */
package com.talbenex.paymentmodule;

import android.widget.TextView;

/**
 * Used to assign the text of a TextView
 */
final class SetTextRunnable implements Runnable {
    private TextView textView;
    private String text;

    SetTextRunnable(PaymentDialog dlg, TextView textView, String text) {
        this.textView = textView;
        this.text = text;
    }

    @Override
    public final void run() {
        textView.setText(this.text);
    }
}
