/*
 * Payment status dialog for a card payment that failed after its order was made: the order is
 * already marked failed, so closing it goes back to the home screen and clears the checkout
 * screens, as the other declined-payment path of PaymentActivity does.
 */
package com.dravivik.ui.fragment;

import android.app.Activity;
import android.content.Intent;

import com.dravivik.ui.NavigationActivity;

public class PaymentStatusDialogTwo extends PaymentStatusDialog {

    @Override
    void onClosed(Activity activity) {
        activity.startActivity(new Intent(activity, NavigationActivity.class));
        activity.finishAffinity();
    }
}
