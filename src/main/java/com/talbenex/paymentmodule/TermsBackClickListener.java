/*
 * Back button on the terms or privacy page: it shrinks the WebView to 20 pixels, returns to the
 * card details view and restores the form's buttons.
 */
package com.talbenex.paymentmodule;

import android.view.View;
import android.webkit.WebView;

final class TermsBackClickListener implements View.OnClickListener {

    private CardDetailsPage page;
    private WebView webView;

    TermsBackClickListener(CardDetailsPage page, WebView webView) {
        super();
        this.page = page;
        this.webView = webView;
    }

    @Override
    public final void onClick(View view) {

        webView.getLayoutParams().height = 20;

        page.dialog.showView(R.id.cardDetailsView);

        page.setupButtons();
    }
}
