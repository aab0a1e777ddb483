/*
 * Exercises checkout against a local server started per test, from an item put aside in the cart
 * through addresses, rewards and each payment page. Server.apply reads @Paid and @AtStore before
 * the server starts, choosing the approving billing class or a rewritten seed. itemAside and
 * checkout bring the app to PaymentActivity with its totals loaded; payOnPage then does the
 * WebView's part, walking the server's redirect chain and showing each URL to the page's client
 * until the page finishes, and hands its result back to the checkout. status reads the result
 * dialog and closes it, and AllCount afterwards shows whether the aside cart was emptied.
 */
package com.dravivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.dravivik.ui.AddAddressTwo;
import com.dravivik.ui.AddNewAddress;
import com.dravivik.ui.CardKnoxWebView;
import com.dravivik.ui.ChangeAddress;
import com.dravivik.ui.NavigationActivity;
import com.dravivik.ui.NewRewardList;
import com.dravivik.ui.PayPalCustomPayment;
import com.dravivik.ui.PayPxWebView;
import com.dravivik.ui.PaymentActivity;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.Description;
import org.junit.runner.RunWith;
import org.junit.runners.model.Statement;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;

/** Checkout: the addresses, rewards, and each way the store takes payment, whose services decline unless a test lets them pay. */
@RunWith(RobolectricTestRunner.class)
// A tall screen, so that the aside cart's rows are laid out above its shipping options.
@Config(qualifiers = "h1200dp")
public class PaymentTest {

    /** A test whose payment services approve: the server runs with the billing class of the tests. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    @interface Paid {
    }

    /** A test whose customer's favourite store (synced) is this one instead of the seeded one. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    @interface AtStore {
        /**
         * The store id made the customer's favourite and added to its synced stores.
         */
        String value();
    }

    /**
     * Reads each test's annotations in apply before the server starts.
     */
    @Rule
    public Server server = new Server();

    @Test
    public void checkoutTakesTheAddressesAndIsPaidByTheRewards() {
        itemAside("1");
        ActivityController<PaymentActivity> checkout = checkout();
        PaymentActivity pay = checkout.get();
        // The total is compared as the button formats it, two spaces after USD included.
        assertEquals("Proceed to Pay USD  $3.18", text(pay, R.id.proceed_to_pay_txt));

        pay.findViewById(R.id.btnAddNewAddress).performClick();
        // CartTest.started gives the intent the click started, and Host.start runs it, since the
        // test drives each screen itself.
        AddNewAddress add = (AddNewAddress) Host.start(CartTest.started(AddNewAddress.class));
        Spinner state = add.findViewById(R.id.spinner_state);
        // The state spinner fills from the server; the seed offers three states.
        Host.waitFor("the states", () -> state.getAdapter() != null && state.getAdapter().getCount() == 3);
        fill(add, R.id.et_firstName, "Ann", R.id.et_lastName, "Reader", R.id.et_telephone_no, "2175550100",
                R.id.et_street_add_1, "4 Elm Street", R.id.et_city, "Springfield", R.id.et_zipcode, "62702");
        add.findViewById(R.id.btn_save_address).performClick();
        Host.waitFor("the saved address", add::isFinishing);
        // Pausing and resuming the checkout makes it show the address just saved, as returning
        // from the address screen would.
        checkout.pause().resume();
        Host.waitFor("the shipping address", () -> text(pay, R.id.txtShipFirstName).equals("Ann Reader"));

        // The billing section is expanded before its add button is clicked.
        pay.findViewById(R.id.billingExpandLayout).performClick();
        pay.findViewById(R.id.btnAddAddress).performClick();
        // The billing address added here is the shipping one, as the street check shows.
        Host.waitFor("the billing address", () -> text(pay, R.id.txtBillAddress).startsWith("4 Elm Street"));
        pay.findViewById(R.id.proceed_to_pay_txt).performClick();
        // Proceeding first asks to confirm the billing address in a dialog, whose message is
        // checked.
        Dialog billing = ShadowDialog.getLatestDialog();
        assertEquals("Your card payment will be billed to this address.", text(billing, R.id.txtMessage));
        billing.findViewById(R.id.btnChangeAddress).performClick();
        ChangeAddress change = (ChangeAddress) Host.start(CartTest.started(ChangeAddress.class));
        Spinner billingState = change.findViewById(R.id.spinner_state);
        // The form loads asynchronously, so both the street and a selected state are waited for
        // before editing and submitting.
        Host.waitFor("the billing details", () -> text(change, R.id.et_street_add_1).equals("4 Elm Street") && billingState.getSelectedItem() != null);
        ((EditText) change.findViewById(R.id.et_street_add_1)).setText("7 Elm Street");
        change.findViewById(R.id.btnSubmit).performClick();
        Host.waitFor("the saved billing details", change::isFinishing);
        checkout.pause().resume();
        Host.waitFor("the new billing address", () -> text(pay, R.id.txtBillAddress).startsWith("7 Elm Street"));

        pay.findViewById(R.id.spinnerLayout).performClick();
        // Kept, as the reward list's result is delivered against this same request.
        Intent toRewards = CartTest.started(NewRewardList.class);
        NewRewardList rewards = (NewRewardList) Host.start(toRewards);
        View reward = CartTest.row(rewards.findViewById(R.id.recycler_view), 0);
        assertEquals("STAR-1187 ($5.00)", text(reward, R.id.txtName));
        reward.findViewById(R.id.checkBox).performClick();
        Host.waitFor("the rewards applied", rewards::isFinishing);
        // The reward list's result is handed to the checkout with receiveResult, since the test
        // started that screen itself.
        shadowOf(pay).receiveResult(toRewards, shadowOf(rewards).getResultCode(), shadowOf(rewards).getResultIntent());
        // The $5.00 reward exceeds the $3.18 total, so the total shows zero.
        assertEquals("USD  $0.00", text(pay, R.id.ordertotal));
        // Opened again with nothing chosen, a tick is applied, not refused for the last visit's zero total.
        NewRewardList again = (NewRewardList) Host.start(toRewards);
        CartTest.row(again.findViewById(R.id.recycler_view), 0).findViewById(R.id.checkBox).performClick();
        Host.waitFor("the rewards applied again", again::isFinishing);

        // With a zero total, PayPal and Proceed complete the order with no payment page.
        pay.findViewById(R.id.radio_paypal).performClick();
        pay.findViewById(R.id.proceed_to_pay_txt).performClick();
        assertEquals("Thank you! Order #5106 is paid with your rewards.", status(pay, true));
        // AsideCartCount of 0 shows the paid order emptied the aside cart.
        assertEquals(0, CartTest.post("AllCount", "{}").getAsJsonObject("Data").get("AsideCartCount").getAsInt());
    }

    @Test
    public void checkoutShipsToANewAddressAddedAmongTheSavedOnes() {
        itemAside("1");
        // One saved address is put on the server first, so the checkout opens with it as shipping.
        CartTest.post("AddAddress", "{FirstName:'Ann', LastName:'Reader', Telephone:'555', StreetAddress:'4 Elm Street', City:'Springfield', State:'IL', Zip:'62702', CountryCode:'US'}");
        ActivityController<PaymentActivity> checkout = checkout();
        PaymentActivity pay = checkout.get();
        Host.waitFor("the shipping address", () -> text(pay, R.id.txtShipAddress).startsWith("4 Elm Street"));
        pay.findViewById(R.id.btnChangeAddress1).performClick();
        AddAddressTwo addresses = (AddAddressTwo) Host.start(CartTest.started(AddAddressTwo.class));
        // The grid is waited on until laid out, before the form is filled.
        Host.waitFor("the addresses", () -> CartTest.grid(addresses).getChildCount() == 2);
        CartTest.fillAddress(addresses, "Ann", "9 Oak Road", "60601");
        addresses.findViewById(R.id.btn_save_address).performClick();
        // The new address joins the saved ones, making three in the adapter.
        Host.waitFor("the new address", () -> CartTest.grid(addresses).getAdapter().getCount() == 3);
        // Leaving with back, the checkout must still show the newly added address once it resumes.
        addresses.onBackPressed();
        checkout.pause().resume();
        Host.waitFor("the new shipping address", () -> text(pay, R.id.txtShipAddress).startsWith("9 Oak Road"));
    }

    @Test
    public void aCardPaymentOnTheShopsPageIsDeclinedAndCannotBeClaimedAsPaid() {
        itemAside("1");
        PaymentActivity pay = checkout().get();
        pay.findViewById(R.id.radio_cardKnox).performClick();
        pay.findViewById(R.id.proceed_to_pay_txt).performClick();
        // Choosing CardKnox and proceeding starts the shop's page, which payOnPage walks to its
        // end.
        payOnPage(pay, CardKnoxWebView.class);
        // Without @Paid the billing declines; the transaction id line shows the order number 5106.
        assertEquals("Your payment has been declined!\n Your Transaction id: \n5106\n"
                + "The payment was declined. Nothing has been charged and your items are still in your cart.", status(pay, false));

        // Claiming the order as approved straight to the server is refused with Status fail.
        JsonObject claim = CartTest.reply("AsidePaymentSuccess", "{OrderId:5106, TxnNo:'TXN5106', PaymentStatus:'APPROVED', PaymentType:'cardknox'}");
        assertEquals("fail", claim.get("Status").getAsString());
        // The item is still aside.
        assertEquals(1, CartTest.post("AllCount", "{}").getAsJsonObject("Data").get("AsideCartCount").getAsInt());
    }

    @Test
    public void squareCardEntryEndsUnpaidAndPayPalIsDeclined() {
        itemAside("1");
        billingAddress();
        PaymentActivity pay = checkout().get();
        // With a billing address set, proceeding shows the confirm dialog clicked next.
        Host.waitFor("the billing address", () -> text(pay, R.id.txtBillAddress).startsWith("4 Elm Street"));
        pay.findViewById(R.id.proceed_to_pay_txt).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCofirm).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress shown after confirming ends once the order is made and the card entry has
        // run.
        Host.waitFor("the order and the card entry", () -> !progress.isShowing());
        // No status dialog and the checkout still open: card entry ended without paying.
        assertTrue(pay.getSupportFragmentManager().findFragmentByTag("dialog_payment") == null);
        assertFalse(pay.isFinishing());
        // The server refuses an approval claim for this order and says nothing was charged.
        assertEquals("Your payment for order #5106 was not approved. Nothing has been charged.",
                CartTest.reply("AsidePaymentSuccess", "{OrderId:5106, PaymentStatus:'APPROVED', PaymentType:'squreup'}").get("Message").getAsString());

        pay.findViewById(R.id.radio_paypal).performClick();
        pay.findViewById(R.id.proceed_to_pay_txt).performClick();
        // Declined PayPal ends in a toast rather than the status dialog.
        payOnPage(pay, PayPalCustomPayment.class);
        Host.waitFor("the message", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The payment was declined. Nothing has been charged and your items are still in your cart.", ShadowToast.getTextOfLatestToast());
        // The decline leads back to NavigationActivity, whose started intent is looked up here.
        CartTest.started(NavigationActivity.class);
        assertEquals(1, CartTest.post("AllCount", "{}").getAsJsonObject("Data").get("AsideCartCount").getAsInt());
    }

    /**
     * Server.data writes store 2 into the seed as the customer's favourite.
     */
    @AtStore("2")
    @Test
    public void aWindcavePaymentIsDeclined() {
        // The item is put aside at store 2.
        itemAside("2");
        billingAddress();
        PaymentActivity pay = checkout().get();
        // This store offers card payment but not PayPal.
        assertEquals(View.GONE, pay.findViewById(R.id.radio_paypal).getVisibility());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.radio_cardKnox).getVisibility());
        Host.waitFor("the billing address", () -> text(pay, R.id.txtBillAddress).startsWith("4 Elm Street"));
        pay.findViewById(R.id.proceed_to_pay_txt).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCofirm).performClick();
        // Confirming opens the PayPx page here rather than CardKnox.
        payOnPage(pay, PayPxWebView.class);
        Host.waitFor("the message", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The payment was declined. Nothing has been charged and your items are still in your cart.", ShadowToast.getTextOfLatestToast());
        CartTest.started(NavigationActivity.class);
    }

    @Paid
    @Test
    public void anApprovedCardPaymentPaysTheOrder() {
        itemAside("1");
        PaymentActivity pay = checkout().get();
        pay.findViewById(R.id.radio_cardKnox).performClick();
        pay.findViewById(R.id.proceed_to_pay_txt).performClick();
        payOnPage(pay, CardKnoxWebView.class);
        // With the approving billing the page pays the $3.18 total shown in the first test.
        assertEquals("Thank you! Your payment of $3.18 for order #5106 has been received.", status(pay, true));
        // On approval the checkout closes.
        assertTrue(pay.isFinishing());
        assertEquals(0, CartTest.post("AllCount", "{}").getAsJsonObject("Data").get("AsideCartCount").getAsInt());
    }

    // ---------------------------------------------------------------- helpers

    /** A signed-in customer of that store with one item (Starlight Squad #12, $2.99) in the aside cart. */
    static void itemAside(String store) {
        Host.install();
        StartTest.signedIn(true, store, 0);
        // Puts the one item aside through the server's API, not the screens.
        CartTest.post("AddInAsideCart", "{SupplierDataHubId:'2014', Qty:1, Type:1, SubType:0}");
    }

    /** The aside cart's Proceed (with the shipping option it shows), and the checkout it opens, its totals in. */
    static ActivityController<PaymentActivity> checkout() {
        // Tab 1 is the aside cart; its first row is fetched so the cart has loaded before Proceed.
        View tab = CartTest.tabView(CartTest.cart(), 1);
        CartTest.row(tab.findViewById(R.id.recycler_view), 0);
        tab.findViewById(R.id.btn_aside_proceed).performClick();
        // Built from the intent Proceed started and set up through create, start and resume; the
        // controller is returned so tests can pause and resume the checkout.
        ActivityController<PaymentActivity> checkout = Robolectric.buildActivity(PaymentActivity.class, CartTest.started(PaymentActivity.class)).setup();
        // A dollar sign on the pay button means the totals have arrived.
        Host.waitFor("the totals", () -> text(checkout.get(), R.id.proceed_to_pay_txt).contains("$"));
        return checkout;
    }

    /** A shipping address, the billing address the same (set up as the address screens do). */
    static void billingAddress() {
        CartTest.post("AddAddress", "{FirstName:'Ann', LastName:'Reader', Telephone:'555', StreetAddress:'4 Elm Street', City:'Springfield', State:'IL', Zip:'62702', CountryCode:'US'}");
        // Makes the billing address the same as shipping, on the server.
        CartTest.post("SameAsShippingAddress", "{}");
    }

    /**
     * The payment page the checkout opened: the WebView's part (it loads the page from the local server and follows its
     * redirects, telling the page's client each page it starts) until the page ends, and its result back to the checkout.
     */
    static void payOnPage(PaymentActivity pay, Class<? extends Activity> kind) {
        Intent request = CartTest.started(kind);
        Activity page = Host.start(request);
        WebView view = page.findViewById(R.id.webView);
        // The page's first URL is the one its activity loaded; the loop follows the server's
        // redirects from there.
        String url = shadowOf(view).getLastLoadedUrl();
        try {
            // Each turn fetches one URL; the loop ends only once the page activity finishes, which
            // happens on some URL shown to its client.
            while (!page.isFinishing()) {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                // Redirects are not followed, so each Location can be shown to the client; every
                // step must be a 302, or the test fails naming the URL.
                c.setInstanceFollowRedirects(false);
                assertEquals(url, 302, c.getResponseCode());
                String next = c.getHeaderField("Location");
                // When the client does not take the URL itself, the WebView's own load is played:
                // page callbacks, then loadUrl.
                if (!shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, request(next))) {
                    shadowOf(view).performSuccessfulPageLoadClientCallbacks();
                    view.loadUrl(next);
                    Host.waitFor("the page", () -> true);
                }
                url = next;
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        // The page's result code and data reach the checkout under the request that started it.
        shadowOf(pay).receiveResult(request, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    /**
     * A main-frame GET redirect, enough for the client's shouldOverrideUrlLoading overload that
     * takes a request.
     */
    static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return true; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    /** The payment status dialog's message, after checking its mark; its OK closes it. */
    static String status(AppCompatActivity pay, boolean approved) {
        // The status dialog is a DialogFragment tagged dialog_payment; its view is waited for too,
        // since it is created after the fragment is added.
        Host.waitFor("the payment status", () -> pay.getSupportFragmentManager().findFragmentByTag("dialog_payment") != null
                && ((DialogFragment) pay.getSupportFragmentManager().findFragmentByTag("dialog_payment")).getView() != null);
        View dialog = ((DialogFragment) pay.getSupportFragmentManager().findFragmentByTag("dialog_payment")).getView();
        // The image must have been set from the approved or declined drawable resource.
        assertEquals(approved ? R.drawable.approved : R.drawable.declined,
                shadowOf(((android.widget.ImageView) dialog.findViewById(R.id.status_img)).getDrawable()).getCreatedFromResId());
        String message = text(dialog, R.id.status_text);
        // Tapping OK dismisses the dialog, so the checkout can go on.
        dialog.findViewById(R.id.okBtn).performClick();
        return message;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static void fill(Activity activity, Object... idsAndTexts) {
        // Takes id and text in pairs; an odd-length array fails at i + 1.
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) activity.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

    /** The local server (as LocalServer starts it), fresh for each test; for a @Paid test with the tests' approving billing class. */
    public static class Server extends LocalServer {

        /**
         * Set in apply for each test, before super.apply builds the statement that starts the
         * server.
         */
        private boolean paid;
        private AtStore store;

        @Override
        public Statement apply(Statement base, Description description) {
            paid = description.getAnnotation(Paid.class) != null;
            store = description.getAnnotation(AtStore.class);
            return super.apply(base, description);
        }

        @Override
        protected List<String> settings() {
            // For a @Paid test this list replaces LocalServer's own settings.
            return paid ? Collections.singletonList("-Dshop.billing=shopserver.PaidBilling") : super.settings();
        }

        /** The seed data, with the customer's store changed for an @AtStore test. */
        @Override
        protected String data() throws java.io.IOException {
            // Without @AtStore the seed is used as it is.
            if (store == null) {
                return super.data();
            }
            // A temp copy leaves the seed files unchanged: every .json file is copied, and only
            // shop.json is rewritten.
            java.nio.file.Path copy = java.nio.file.Files.createTempDirectory("shop-data");
            for (File file : new File("stubs/server/data").listFiles((dir, name) -> name.endsWith(".json"))) {
                String text = new String(java.nio.file.Files.readAllBytes(file.toPath()), java.nio.charset.StandardCharsets.UTF_8);
                if (file.getName().equals("shop.json")) {
                    JsonObject seed = com.google.gson.JsonParser.parseString(text).getAsJsonObject();
                    // Only the first customer changes: its favourite becomes the store, added as
                    // synced with ChecksLeft 0.
                    JsonObject customer = seed.getAsJsonArray("Customers").get(0).getAsJsonObject();
                    customer.addProperty("StoreFavorite", store.value());
                    customer.getAsJsonObject("Stores").add(store.value(), com.google.gson.JsonParser.parseString("{Synced:true, ChecksLeft:0}"));
                    text = seed.toString();
                }
                java.nio.file.Files.write(copy.resolve(file.getName()), text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            // The copy's path is returned in place of the seed directory.
            return copy.toString();
        }
    }
}
