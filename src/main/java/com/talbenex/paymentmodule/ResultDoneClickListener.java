/*
 * Back button handler on the results page: it dismisses the dialog and then notifies the delegate
 * of the result already stored.
 */
package com.talbenex.paymentmodule;

import android.view.View;

final class ResultDoneClickListener implements View.OnClickListener {

    private CardDetailsPage page;

    ResultDoneClickListener(CardDetailsPage page) {
        super();
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        page.dialog.dismiss();
        // Have delegate do something on the result
        PaymentState.getInstance().notifyResult();
    }
}
