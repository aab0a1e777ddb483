/*
 * Runs one Robolectric test against a local server started with an added billing setting, under
 * which the payment service approves a payment, so that a pre-order balance can be paid in full
 * through the PayPal page. It reuses the rewards helpers of RewardsTest in this order: open the
 * hub from the drawer, pick the pre-order tab, press pay, land the payment page's redirect, and
 * read the status dialog. It then hands the payment screen's result back to the hub and waits for
 * the list to show the new balance.
 */
package com.dravivik;

import static com.dravivik.RewardsTest.land;
import static com.dravivik.RewardsTest.openFromDrawer;
import static com.dravivik.RewardsTest.pay;
import static com.dravivik.RewardsTest.row;
import static com.dravivik.RewardsTest.status;
import static com.dravivik.RewardsTest.tab;
import static com.dravivik.RewardsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.dravivik.ui.PayPalCustomPayment;
import com.dravivik.ui.PaymentDialogActivity;
import com.dravivik.ui.RewardsTabActivity;

import java.util.Collections;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** Paying a balance where the payment service approves: only a test runs the server so (shopserver.PaidBilling). */
@RunWith(RobolectricTestRunner.class)
public class RewardsPaidTest {

    /**
     * JUnit applies a class rule once around all tests of the class; the anonymous subclass only
     * adds the billing property to the server's settings.
     */
    @ClassRule
    public static LocalServer server = new LocalServer() {
        @Override
        protected List<String> settings() {
            return Collections.singletonList("-Dshop.billing=shopserver.PaidBilling");
        }
    };

    @Test
    public void aPreOrderPaidInFullThroughPayPalIsRecordedAndTheListFollows() throws Exception {
        RewardsTabActivity hub = openFromDrawer(R.id.rewardNew);
        View preOrder = tab(hub, 3);
        Host.waitFor("the pre-order", () -> texts(preOrder).contains("PO-8001|Deposit|USD $ 2.00|Balance|USD $ 10.98"));
        ((CheckBox) row(preOrder.findViewById(R.id.expandableListView), "PO-8001").findViewById(R.id.payinfull_checkbox)).setChecked(true);
        // Null leaves the amount field as the pay-in-full check filled it, which is the whole
        // 10.98 balance.
        PaymentDialogActivity payment = pay(preOrder, "PO-8001", null);
        // The hub's request that opened the payment screen, kept so that the hub can be handed the
        // payment screen's result at the end.
        Intent request = shadowOf(hub).getNextStartedActivityForResult().intent;
        payment.findViewById(R.id.radio_paypal).performClick();
        payment.findViewById(R.id.proceed_to_pay_txt).performClick();
        land(payment, PayPalCustomPayment.class);
        // Paying the whole 10.98 leaves 0.00, and the approved mark is checked by status.
        assertEquals("Your payment of $10.98 for PO-8001 has been received. The balance is now $0.00.", status(payment, true));
        assertEquals(Activity.RESULT_OK, shadowOf(payment).getResultCode());
        // Robolectric does not pass a finished activity's result to its caller on its own, so it
        // is delivered here; the wait below checks that the hub then shows a balance of 0.00.
        shadowOf(hub).receiveResult(request, Activity.RESULT_OK, null);
        Host.waitFor("the paid pre-order", () -> texts(preOrder).contains("PO-8001|Deposit|USD $ 2.00|Balance|USD $ 0.00"));
    }
}
