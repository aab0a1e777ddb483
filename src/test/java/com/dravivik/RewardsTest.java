/*
 * Drives the app's rewards screens under Robolectric against a local server: the hub reached from
 * the drawer with its rewards, points, layaway and pre-order tabs, the receipt PDF, the layaway
 * details, and the pay-now flow through the payment screen and each payment method's page. Most
 * tests sign a customer in, go through the app's start to the main screen, and then pick a drawer
 * item. The static helpers at the end are shared with RewardsPaidTest. They find rows by the text
 * they show and wait on each asynchronous step through Host.waitFor.
 */
package com.dravivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.dravivik.adapter.BasePagerAdapter;
import com.dravivik.preference.Preference;
import com.dravivik.ui.CardKnoxWebView;
import com.dravivik.ui.LayAwayActivity;
import com.dravivik.ui.NavigationActivity;
import com.dravivik.ui.PayPalCustomPayment;
import com.dravivik.ui.PaymentDialogActivity;
import com.dravivik.ui.RewardsTabActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Rewards, points, layaway and pre-order balances: the rewards hub, its receipts, paying a balance. */
@RunWith(RobolectricTestRunner.class)
public class RewardsTest {

    /**
     * The server runs without RewardsPaidTest's billing setting, so payment pages here end
     * unapproved, as the unpaid test expects.
     */
    @ClassRule
    public static LocalServer server = new LocalServer();

    @Test
    public void theRewardsHubListsEachStoresRecordsAndOpensAReceipt() throws Exception {
        RewardsTabActivity hub = openFromDrawer(R.id.rewardNew);
        View rewards = tab(hub, 0);
        // The hub builds one tab for each kind that has records, so for customer 1001 at store "1"
        // all four kinds have some.
        assertEquals("Stars|Points|Layaway|Pre-Order", titles(hub.findViewById(R.id.tab_layout)));
        // The helper texts joins the shown texts with "|", so contains matches a run of
        // neighbouring views in this exact order.
        Host.waitFor("the rewards", () -> texts(rewards).contains("Balance to redeem: |$5.00|Date|02/11/2026|Voucher code|STAR-1187"));
        View points = tab(hub, 1);
        Host.waitFor("the points", () -> texts(points).contains("Type|Spent|Store|Downtown Comics|Payment|25.00|Balance|17.50"));

        // Selects the first tab again after the points tab so that the rewards view is on screen;
        // collect skips any view that is not VISIBLE.
        tab(hub, 0);
        ((Spinner) rewards.findViewById(R.id.select_store)).setSelection(1);
        Host.waitFor("the second store's rewards", () -> texts(rewards).contains("STAR-2203|Amount|7.50|Status|Locked"));
        // isShown is false when the view or any of its parents is hidden; at the second store the
        // balance row is not shown.
        assertFalse(rewards.findViewById(R.id.balanceLayout).isShown());
        row(rewards.findViewById(R.id.recycler_view), "STAR-2203").findViewById(R.id.LayoutEarned).performClick();
        // Clicking a receipt starts a chooser whose EXTRA_INTENT holds the actual view intent for
        // the PDF.
        Intent chooser = started();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", view.getType());
        // ISO-8859-1 maps each byte to one char, so the binary PDF can be read as a String without
        // decoding errors and its header and text checked.
        String pdf = new String(Files.readAllBytes(new File(hub.getFilesDir(), "DraviVik1.pdf").toPath()), "ISO-8859-1");
        assertTrue(pdf, pdf.startsWith("%PDF") && pdf.contains("Capitol Cards & Comics - receipt E-91877"));
    }

    @Test
    public void onlyTheKindsWithRecordsAtTheFavouriteStoreGetATab() {
        // Only installed, not launched, so that the hub can be started directly and the customer
        // can be changed between the two checks.
        Host.install();
        // The hub asks for the counts at the favourite store the app saved: at Capitol Cards the customer has rewards only.
        signIn(1001, "2");
        // The hub uses the saved favourite store. Customer 1001 at store "2" gets only the Stars
        // tab, and customer 1003 gets no tab at all, where titles joins an empty list into an
        // empty string.
        assertEquals("Stars", titles(hub()));
        signIn(1003, "");
        assertEquals("", titles(hub()));
    }

    @Test
    public void aLayawayShowsItsItemsAndPaymentsAndPayingItOpensThePaymentScreenWithTheAmount() {
        RewardsTabActivity hub = openFromDrawer(R.id.rewardNew);
        View layaway = tab(hub, 2);
        Host.waitFor("the layaway", () -> texts(layaway).contains("LA-7001|10/10/2026|Deposit: |USD $20.00|Balance: |USD $39.97"));
        // LA-7000's row keeps its payment part hidden, unlike LA-7001, which is paid below.
        assertFalse(row(layaway.findViewById(R.id.expandableListView), "LA-7000").findViewById(R.id.paymentLayout).isShown());
        View order = row(layaway.findViewById(R.id.expandableListView), "LA-7001");
        order.findViewById(R.id.itemDetails).performClick();
        // The item details open as a dialog fragment tagged "dialog_summary", and dialog waits
        // until its view exists.
        DialogFragment summary = dialog(hub, "dialog_summary");
        ListView items = summary.getView().findViewById(R.id.summary_list);
        // The summary lists three entries, and the second, at index 1, is the title checked.
        assertEquals(3, items.getAdapter().getCount());
        assertEquals("Salt and Bone #1", items.getAdapter().getItem(1));
        summary.dismiss();
        // The plus icon expands the order's payments, which then appear as a run of date, amount
        // and balance texts.
        order.findViewById(R.id.plusIcon).performClick();
        Host.waitFor("the payments", () -> texts(layaway).contains("10/11/2026 01:30 PM|$25.00|$0.00|$39.97"));

        PaymentDialogActivity payment = pay(layaway, "LA-7001", "10");
        // The amount typed as "10" is shown on the pay button formatted as "USD $10.00".
        assertEquals("USD $10.00", ((TextView) payment.findViewById(R.id.proceed_to_pay_txt)).getText().toString());
    }

    @Test
    public void payNowChecksTheAmountAndThatTheStoreTakesPaymentsOnline() {
        RewardsTabActivity hub = openFromDrawer(R.id.rewardNew);
        View layaway = tab(hub, 2);
        Host.waitFor("the layaway", () -> texts(layaway).contains("LA-7001"));
        // Each amount is refused: empty, zero, a lone dot, and 39.98, which is one cent over the
        // 39.97 balance. pay returns null because no screen starts, and the message has to appear
        // and then go before the next try, so that each pass sees its own message.
        for (String amount : new String[]{"", "0", ".", "39.98"}) {
            assertNull(amount, pay(layaway, "LA-7001", amount));
            Host.waitFor("the message", () -> texts(hub).contains("Please enter a valid amount"));
            Host.waitFor("the message to go", () -> !texts(hub).contains("Please enter a valid amount"));
        }
        View order = row(layaway.findViewById(R.id.expandableListView), "LA-7001");
        ((CheckBox) order.findViewById(R.id.payinfull_checkbox)).setChecked(true);
        // Checking pay-in-full fills the field with the whole balance, 39.97.
        assertEquals("39.97", ((EditText) order.findViewById(R.id.et_Amt)).getText().toString());

        ((Spinner) layaway.findViewById(R.id.select_store)).setSelection(1);
        Host.waitFor("the other store's layaway", () -> texts(layaway).contains("LA-7002|15/11/2026|Deposit: |USD $5.00|Balance: |USD $7.99"));
        // The amount 5 is within LA-7002's 7.99 balance, so the refusal comes from the store and
        // is shown as an alert rather than a payment screen.
        assertNull(pay(layaway, "LA-7002", "5"));
        assertEquals("Lakeside Comic Vault takes payments in the store only.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void everyPaymentMethodEndsUnpaidAndTheBalanceStays() throws Exception {
        RewardsTabActivity hub = openFromDrawer(R.id.rewardNew);
        View layaway = tab(hub, 2);
        Host.waitFor("the layaway", () -> texts(layaway).contains("LA-7001"));
        // The payment screen opens with 10 to pay, and the same screen is reused for each method
        // below.
        PaymentDialogActivity payment = pay(layaway, "LA-7001", "10");

        // Square's card entry (a billing service) ends with no card: nothing is paid, nothing is reported.
        payment.findViewById(R.id.proceed_to_pay_txt).performClick();
        // The condition holds at once, so this call is used only for what Host.waitFor does before
        // it checks.
        Host.waitFor("the card entry", () -> true);
        // The card entry returns no card, so no status dialog is ever added.
        assertNull(payment.getSupportFragmentManager().findFragmentByTag("dialog_payment"));

        payment.findViewById(R.id.radio_paypal).performClick();
        payment.findViewById(R.id.proceed_to_pay_txt).performClick();
        // The PayPal page's request goes to the local server, whose redirect decides the result
        // that status then reads.
        land(payment, PayPalCustomPayment.class);
        assertEquals("Your payment was not approved. Nothing was charged; the balance of LA-7001 is still $39.97.", status(payment, false));

        payment.findViewById(R.id.radio_cardKnox).performClick();
        payment.findViewById(R.id.proceed_to_pay_txt).performClick();
        land(payment, CardKnoxWebView.class);
        assertEquals("Your payment was not approved. Nothing was charged; the balance of LA-7001 is still $39.97.", status(payment, false));
        // After two declines the payment screen is still open, so another method can be tried.
        assertFalse(payment.isFinishing());
    }

    @Test
    public void theDrawersLayawayOpensTheLayawayScreen() {
        // The drawer's layaway item opens LayAwayActivity itself, and it shows the same LA-7001
        // record as the hub's layaway tab.
        LayAwayActivity layaway = openFromDrawer(R.id.layaway);
        Host.waitFor("the layaway", () -> texts(layaway).contains("LA-7001|10/10/2026|Deposit: |USD $20.00|Balance: |USD $39.97"));
    }

    // ---------------------------------------------------------------- helpers

    static void signIn(int user, String store) {
        // Sets the preferences that the app reads as a signed-in customer: logged in, agreement
        // accepted, the given user id and favourite store, not synced, and the reward name.
        Preference.setLogin(true);
        Preference.UserDetail.setUserId(user);
        Preference.UserDetail.setAcceptAgreement(true);
        Preference.UserDetail.setStoreFavorite(store);
        Preference.UserDetail.setIsSyncd(0);
        Preference.UserDetail.setRewardName("Stars");
    }

    /** The signed-in customer's main screen, from the app's start, with one drawer item chosen. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T openFromDrawer(int item) {
        // Each call installs afresh and signs in customer 1001 with favourite store "1", which is
        // the data that the tests' expected texts describe.
        Host.install();
        signIn(1001, "1");
        Host.launch();
        Host.pushToken();
        // After the app's start and the pushed token, the next started activity has to be the main
        // screen, or this cast throws.
        NavigationActivity main = (NavigationActivity) Host.next();
        ((NavigationView) main.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(item, 0);
        // The cast to T is unchecked, so if the caller's type differs from the activity the drawer
        // started, a ClassCastException is thrown at the caller's assignment.
        return (T) Host.next();
    }

    /** The rewards hub's tabs, started as the drawer starts it, once it has its counts. */
    static TabLayout hub() {
        // The hub is started as the drawer starts it, with a plain intent and no extras.
        RewardsTabActivity hub = (RewardsTabActivity) Host.start(new Intent(RuntimeEnvironment.getApplication(), RewardsTabActivity.class));
        // The pager gets its adapter only once the counts arrive, so a null adapter means that
        // they are still loading.
        Host.waitFor("the counts", () -> ((ViewPager) hub.findViewById(R.id.pager)).getAdapter() != null);
        return hub.findViewById(R.id.tab_layout);
    }

    /** The view of the hub's tab, once chosen. */
    static View tab(RewardsTabActivity hub, int index) {
        TabLayout tabs = hub.findViewById(R.id.tab_layout);
        // The tabs are added after the counts load, so the index may not exist yet.
        Host.waitFor("the tabs", () -> tabs.getTabCount() > index);
        tabs.getTabAt(index).select();
        ViewPager pager = hub.findViewById(R.id.pager);
        // The page's fragment has a view only after the pager has created it for the selected tab.
        Host.waitFor("the tab", () -> ((BasePagerAdapter) pager.getAdapter()).getItem(index).getView() != null);
        return ((BasePagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /** Types the amount (null: as it is) on the order's row and presses its pay button: the payment screen, if one opens. */
    static PaymentDialogActivity pay(View tab, String order, String amount) {
        // row throws when no visible row shows the order, so the order's group has to be on
        // screen.
        View row = row(tab.findViewById(R.id.expandableListView), order);
        if (amount != null) {
            ((EditText) row.findViewById(R.id.et_Amt)).setText(amount);
        }
        row.findViewById(R.id.paynowBtn).performClick();
        // The condition is already true, so this only gives Host.waitFor its turn after the click.
        Host.waitFor("the pay button's answer", () -> true);
        // peek leaves the intent in place so that Host.next can start it; a null intent means the
        // click opened no screen, such as after a refused amount or an alert.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return next == null ? null : (PaymentDialogActivity) Host.next();
    }

    /**
     * The payment page that the payment screen opens is shown as a browser would (the payment service's page answers
     * where it lands); its result goes back to the payment screen.
     */
    static void land(PaymentDialogActivity payment, Class<? extends Activity> type) throws Exception {
        // The payment screen's start of its page is consumed here, so it is not returned to a
        // later caller of started.
        Intent request = started();
        assertEquals(type.getName(), request.getComponent().getClassName());
        Activity page = Host.start(request);
        WebView web = page.findViewById(R.id.webView);
        // Robolectric's WebView loads nothing, so the last URL it was given is fetched over real
        // HTTP from the local server.
        HttpURLConnection browser = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        // Redirects are not followed so that the Location header holds the address that the
        // payment service sends the browser to, which is where the page decides its result.
        browser.setInstanceFollowRedirects(false);
        String address = browser.getHeaderField("Location");
        web.loadUrl(address);
        // The shadow WebView calls no client callbacks, so the page's onPageStarted is called by
        // hand with the landing address.
        shadowOf(web).getWebViewClient().onPageStarted(web, address, null);
        assertTrue(page.isFinishing());
        // The page's result is handed to the payment screen, which Robolectric does not do when an
        // activity finishes.
        shadowOf(payment).receiveResult(request, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    /** The payment status dialog's message, once shown, closed with its button. */
    static String status(FragmentActivity payment, boolean approved) {
        DialogFragment dialog = dialog(payment, "dialog_payment");
        String message = ((TextView) dialog.getView().findViewById(R.id.status_text)).getText().toString();
        // The drawable's resource id tells an approved payment from a declined one apart from the
        // wording.
        assertEquals("the status mark", approved ? R.drawable.approved : R.drawable.declined, shadowOf(((ImageView) dialog.getView().findViewById(R.id.status_img)).getDrawable()).getCreatedFromResId());
        dialog.getView().findViewById(R.id.okBtn).performClick();
        // Waits until the tag is gone so that a later call to dialog does not find this closing
        // dialog.
        Host.waitFor("the dialog to close", () -> payment.getSupportFragmentManager().findFragmentByTag("dialog_payment") == null);
        return message;
    }

    static DialogFragment dialog(FragmentActivity activity, String tag) {
        // Both checks are needed: the fragment is found by its tag before onCreateView has given
        // it a view.
        Host.waitFor(tag, () -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && activity.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    static Intent started() {
        // Uses the application's shadow so that starts from any activity are seen.
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes what it returns, so the intent is kept in the array, a
        // holder that the lambda can write to.
        Host.waitFor("an activity to start", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The row of a list that shows the text. */
    static View row(ViewGroup list, String text) {
        // Only children currently laid out are searched, and the match is a substring, so the
        // first child whose texts contain the text wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // The failure message lists every shown text of the list to make a miss easy to read.
        throw new AssertionError("no row shows " + text + " in " + texts(list));
    }

    static String titles(TabLayout tabs) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // String.valueOf turns a tab with no text into "null" rather than throwing.
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return String.join("|", titles);
    }

    static String texts(Activity activity) {
        // The decor view covers everything in the activity's own window.
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of the shown views, in order, separated by "|". */
    static String texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return String.join("|", texts);
    }

    static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped together with all its children, so hidden parts
        // leave no text.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out so that the joined string has no empty parts between "|".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // Children are visited depth-first in child order, which gives the on-screen order that
        // the expected strings follow.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
