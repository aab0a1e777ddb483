/*
 * Drives the cart's pre-order and aside tabs and the address screens through Robolectric, each
 * test on a server seeded afresh. A test installs the app, sets up carts and addresses by posting
 * JSON straight to the server as the seeded customer, then opens screens with Host.start or a
 * toolbar click and steps through them. Most replies arrive asynchronously, so it polls with
 * Host.waitFor until they land. The helpers keep no state of their own. They read the current
 * activity's views, the latest shadow dialog and the queue of started intents, so they must be
 * called in the order the screens appear. post fails the test unless the reply's Status is
 * success, while reply returns any answer.
 */
package com.dravivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dravivik.adapter.BasePagerAdapter;
import com.dravivik.ui.AddAddress;
import com.dravivik.ui.CartActivity;
import com.dravivik.ui.ChangeAddress;
import com.dravivik.ui.NavigationActivity;
import com.dravivik.ui.PaymentActivity;
import com.dravivik.ui.ProfileActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The cart from the toolbar: its pre-order and aside tabs, placing the pre-orders, the aside cart on to checkout, the addresses. */
@RunWith(RobolectricTestRunner.class)
// A tall screen, so that the aside cart's rows are laid out above its shipping options.
@Config(qualifiers = "h1200dp")
public class CartTest {

    // A fresh server for each test: the carts, orders and addresses start as seeded.
    @Rule
    public LocalServer server = new LocalServer();

    @Test
    public void theCartOpensOnTheTabOfTheCartThatHoldsItems() {
        Host.install();
        // With only an aside item in the carts the cart opens on tab 1. Once a pre-order is added
        // as well, the next opening lands on tab 0, so the pre-order tab wins when both carts hold
        // items.
        post("AddInAsideCart", "{SupplierDataHubId:'2001', Qty:1, Type:1, SubType:0}");
        NavigationActivity home = home();
        assertEquals(1, pager(openCart(home)).getCurrentItem());
        post("AddInPreOrderCart", "{SupplierDataHubId:'2020', Type:'S', Qty:1, sliderType:7, SubType:7}");
        assertEquals(0, pager(openCart(home)).getCurrentItem());
    }

    @Test
    public void preOrdersAreListedRemovedAndPlaced() {
        Host.install();
        StartTest.signedIn(true, "1", 0);
        post("AddInPreOrderCart", "{SupplierDataHubId:'2020', Type:'S', Qty:1, sliderType:7, SubType:7}");
        post("AddInPreOrderCart", "{SupplierDataHubId:'2007', Type:'S', Qty:1, sliderType:7, SubType:7}");
        // Tab 0 is the pre-order list. Its rows come from the two posts above.
        View tab = tabView(cart(), 0);
        RecyclerView list = tab.findViewById(R.id.recycler_view);
        assertEquals("Lighthouse Keepers #8 (Single)", text(row(list, 0), R.id.header));
        // Deleting row 1 goes through the server, so the count of 1 is polled rather than read at
        // once.
        row(list, 1).findViewById(R.id.deleteImg).performClick();
        Host.waitFor("the removal", () -> list.getAdapter().getItemCount() == 1);

        tab.findViewById(R.id.btn_place_order).performClick();
        // The confirmation is accepted with its positive button. Its message counts the single
        // pre-order left after the removal.
        assertTrue(answer(null, DialogInterface.BUTTON_POSITIVE).startsWith("Place your order of 1 item"));
        // Placing the order empties the list, which the no-data view shows. The server's AllCount
        // then confirms that no pre-order is left.
        Host.waitFor("the empty cart", () -> tab.findViewById(R.id.nodatafound).getVisibility() == View.VISIBLE);
        assertEquals(0, post("AllCount", "{}").getAsJsonObject("Data").get("PreOrderCartCount").getAsInt());
    }

    @Test
    public void aPreOrderPastItsCutOffIsConfirmedTwiceAndCanBeKept() {
        Host.install();
        StartTest.signedIn(true, "1", 0);
        post("AddInPreOrderCart", "{SupplierDataHubId:'2004', Type:'S', Qty:1, sliderType:1, SubType:1}");
        View tab = tabView(cart(), 0);
        // Waits for the first row so that the list has loaded before the order is placed.
        row(tab.findViewById(R.id.recycler_view), 0);
        tab.findViewById(R.id.btn_place_order).performClick();
        // The dialog showing now is kept so that the second answer waits for a newer one.
        // Accepting the cut-off warning brings a further dialog, and declining that one keeps the
        // pre-order, so the count stays 1.
        AlertDialog cutOff = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Iron Sentinel #14 is past the final order cut-off and will be ordered only if still available.", answer(null, DialogInterface.BUTTON_POSITIVE));
        answer(cutOff, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, post("AllCount", "{}").getAsJsonObject("Data").get("PreOrderCartCount").getAsInt());
    }

    @Test
    public void theAsideCartTakesMoreItemsDropsItemsAndAsksForAnAddressBeforeCheckout() {
        Host.install();
        StartTest.signedIn(true, "1", 0);
        post("AddInAsideCart", "{SupplierDataHubId:'2001', Qty:1, Type:1, SubType:0}");
        CartActivity cart = cart();
        // Only the aside cart holds an item, so the cart opens on its tab, index 1.
        assertEquals(1, pager(cart).getCurrentItem());
        View tab = tabView(cart, 1);
        RecyclerView items = tab.findViewById(R.id.recycler_view);
        assertEquals("Qty: 1", text(row(items, 0), R.id.qty));

        // Expanding the supply section fills a horizontal list of more items. One click on plus
        // before adding makes the new row show Qty: 2.
        tab.findViewById(R.id.supplyExpandLayout).performClick();
        View more = row(tab.findViewById(R.id.horizental_recyclerview), 0);
        assertEquals("Ember Knights Vol 1 #1", text(more, R.id.title));
        more.findViewById(R.id.plus).performClick();
        more.findViewById(R.id.addToCart).performClick();
        Host.waitFor("the added item", () -> items.getAdapter().getItemCount() == 2);
        assertEquals("Qty: 2", text(row(items, 1), R.id.qty));
        // Removing row 0 leaves the newly added item at the top, which the wait recognises by its
        // title.
        row(items, 0).findViewById(R.id.deleteImg).performClick();
        Host.waitFor("the removal", () -> items.getAdapter().getItemCount() == 1 && text(row(items, 0), R.id.title).startsWith("Ember"));

        // Picks shipping option 1. The checkout extras asserted below carry that option's name and
        // charge.
        row(tab.findViewById(R.id.recycler_view_shipping), 1).performClick();
        // Without an address, proceeding shows an alert and starts the add-address screen. The
        // test starts that intent itself, and after the screen closes it hands the screen's result
        // back to the cart with receiveResult, as the system would on return.
        tab.findViewById(R.id.btn_aside_proceed).performClick();
        assertEquals("Please add a shipping address", answer(null, DialogInterface.BUTTON_POSITIVE));
        Intent toAddress = started(AddAddress.class);
        AddAddress address = (AddAddress) Host.start(toAddress);
        fillAddress(address, "Ann", "4 Elm Street", "62702");
        address.findViewById(R.id.btn_save_address).performClick();
        // A count of two means the saved address plus the add cell, which fillAddress expects to
        // be the grid's last item.
        Host.waitFor("the new address", () -> ((GridView) address.findViewById(R.id.gridview)).getAdapter().getCount() == 2);
        address.onBackPressed();
        shadowOf(cart).receiveResult(toAddress, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
        // The add-address prompt going away shows that the cart has taken the returned address.
        Host.waitFor("the address", () -> tab.findViewById(R.id.add_shipping_address).getVisibility() == View.GONE);

        // With an address and a shipping option chosen, proceeding starts checkout and passes the
        // option's name and charge as extras.
        tab.findViewById(R.id.btn_aside_proceed).performClick();
        Intent checkout = started(PaymentActivity.class);
        assertEquals("Standard Post", checkout.getStringExtra("ShippingName"));
        assertEquals(6.5f, checkout.getFloatExtra("ShippingCharges", 0), 0.001f);
    }

    @Test
    public void addressesFromTheProfileAreCheckedAddedAndFollowTheCountry() {
        Host.install();
        StartTest.signedIn(true, "1", 0);
        AddAddress address = fromProfile();
        address.findViewById(R.id.btn_save_address).performClick();
        // Saving an empty form stops at the first-name field and sets its error from the string
        // resource.
        assertEquals(address.getString(R.string.error_firstname), ((EditText) address.findViewById(R.id.et_firstName)).getError().toString());

        Spinner country = address.findViewById(R.id.spinner_country), state = address.findViewById(R.id.spinner_state);
        // The default country has three states. Choosing country index 1 reloads the list with two
        // provinces, Ontario first.
        Host.waitFor("the states", () -> state.getAdapter() != null && state.getAdapter().getCount() == 3);
        country.setSelection(1);
        Host.waitFor("Canada's provinces", () -> state.getAdapter().getCount() == 2 && state.getAdapter().getItem(0).toString().equals("Ontario"));
        // fillAddress leaves the state spinner on its first entry, so the saved address takes
        // Ontario, shown as ON in the cell.
        fillAddress(address, "Ann", "1 Bay Street", "M5J 2N8");
        address.findViewById(R.id.btn_save_address).performClick();
        Host.waitFor("the address", () -> grid(address).getAdapter().getCount() == 2);
        assertEquals("Toronto , ON , Canada", text(cell(address, 0), R.id.CityNState));
    }

    @Test
    public void addressesAreMadeDefaultEditedAndRemoved() {
        Host.install();
        StartTest.signedIn(true, "1", 0);
        post("AddAddress", "{FirstName:'Ann', LastName:'Reader', Telephone:'555', StreetAddress:'4 Elm Street', City:'Springfield', State:'IL', Zip:'62702', CountryCode:'US'}");
        post("AddAddress", "{FirstName:'Ann', LastName:'Reader', Telephone:'555', StreetAddress:'9 Oak Road', City:'Chicago', State:'IL', Zip:'60601', CountryCode:'US'}");
        AddAddress address = fromProfile();
        // Two posted addresses plus the add cell make three children.
        Host.waitFor("the addresses", () -> grid(address).getChildCount() == 3);
        // Clears earlier toasts so that the later wait sees only the toast that answers the
        // default change.
        ShadowToast.reset();
        // Checking cell 1 makes the second address the default. defaultStreet asks the server
        // rather than the screen.
        cell(address, 1).findViewById(R.id.checkDefult).performClick();
        Host.waitFor("the new default", () -> defaultStreet().equals("9 Oak Road"));
        // The app empties its list on the reply (its toast) and loads it again.
        Host.waitFor("the addresses reloaded", () -> ShadowToast.shownToastCount() > 0 && grid(address).getAdapter().getCount() == 3);

        cell(address, 0).findViewById(R.id.editButton).performClick();
        ChangeAddress edit = (ChangeAddress) Host.start(started(ChangeAddress.class));
        EditText street = edit.findViewById(R.id.et_street_add_1);
        Spinner state = edit.findViewById(R.id.spinner_state);
        // Waits until the form is filled from the stored address and its state spinner has a
        // selection, so that the edit below comes after the load.
        Host.waitFor("the address to edit", () -> street.getText().toString().equals("4 Elm Street") && state.getSelectedItem() != null);
        street.setText("5 Elm Street");
        // Another country's states, then this one's again.
        Spinner country = edit.findViewById(R.id.spinner_country);
        // Switches to another country and back. The state list reloads each time, three states for
        // index 0 and two for index 1.
        country.setSelection(1);
        Host.waitFor("Canada's states", () -> state.getAdapter().getCount() == 2);
        country.setSelection(0);
        Host.waitFor("the states of the United States", () -> state.getAdapter().getCount() == 3);
        edit.findViewById(R.id.btnSubmit).performClick();
        // The edit screen finishes once the server has saved the address, and a toast then
        // confirms it.
        Host.waitFor("the saved address", edit::isFinishing);
        assertEquals("Your address has been updated.", ShadowToast.getTextOfLatestToast());

        // Removal asks in a dialog with its own remove button. Afterwards one address and the add
        // cell are left, and the remaining edited address is the default again.
        cell(address, 1).findViewById(R.id.removeBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRemove).performClick();
        Host.waitFor("the removal", () -> grid(address).getAdapter().getCount() == 2);
        assertEquals("5 Elm Street", defaultStreet());

        // An address added here becomes the default, and its check mark, reached down the list, leaves it so.
        for (int i = 1; i <= 9; i++) {
            // Nine posted addresses join the one left. With the form's address and the add cell
            // the grid then holds 1 + 9 + 1 + 1 = 12.
            post("AddAddress", "{FirstName:'Ann', LastName:'Reader', Telephone:'555', StreetAddress:'" + i + " Birch Court', City:'Springfield', State:'IL', Zip:'62702', CountryCode:'US'}");
        }
        fillAddress(address, "Ann", "2 Pine Lane", "62704");
        address.findViewById(R.id.btn_save_address).performClick();
        Host.waitFor("the added address", () -> grid(address).getAdapter().getCount() == 12);
        // Scrolls 100 pixels on each poll until position 11, the last, is visible. The grid only
        // has child views for cells on screen, so the added address's row must be scrolled into
        // view before it can be clicked.
        Host.waitFor("the list's end", () -> {
            grid(address).scrollListBy(100);
            return grid(address).getLastVisiblePosition() == 11;
        });
        View added = null;
        // Scans the visible children. added keeps the last match and stays null if no visible row
        // shows the street.
        for (int i = 0; i < grid(address).getChildCount(); i++) {
            added = text(grid(address).getChildAt(i), R.id.StreetAddress).equals("2 Pine Lane") ? grid(address).getChildAt(i) : added;
        }
        added.findViewById(R.id.checkDefult).performClick();
        // The check mark's request shows a dialog. Its closing is the sign that the server has
        // answered.
        Host.waitFor("the screen to be free", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("2 Pine Lane", defaultStreet());
    }

    // ---------------------------------------------------------------- helpers

    /** The seeded customer's main screen, reached from the launcher. */
    static NavigationActivity home() {
        // Signs in before launching so that the launcher route reaches the main screen, which
        // Host.next returns.
        StartTest.signedIn(true, "1", 0);
        Host.launch();
        Host.pushToken();
        return (NavigationActivity) Host.next();
    }

    /** The toolbar's cart icon, and the cart once its tabs are up. */
    static CartActivity openCart(NavigationActivity home) {
        shadowOf(home).clickMenuItem(R.id.cart);
        CartActivity cart = (CartActivity) Host.next();
        // The pager's adapter is set only once the tabs are built. Looking a tab up earlier would
        // find nothing.
        Host.waitFor("the cart's tabs", () -> pager(cart).getAdapter() != null);
        return cart;
    }

    /** The cart as the other screens' cart icons open it. */
    static CartActivity cart() {
        CartActivity cart = (CartActivity) Host.start(new Intent(RuntimeEnvironment.getApplication(), CartActivity.class));
        Host.waitFor("the cart's tabs", () -> pager(cart).getAdapter() != null);
        return cart;
    }

    static ViewPager pager(Activity cart) {
        return cart.findViewById(R.id.pager);
    }

    static View tabView(Activity cart, int index) {
        BasePagerAdapter tabs = (BasePagerAdapter) pager(cart).getAdapter();
        // A pager's fragment gets its view only when the pager lays it out, so this waits for the
        // view rather than for the fragment.
        Host.waitFor("the tab", () -> tabs.getItem(index).getView() != null);
        return tabs.getItem(index).getView();
    }

    /** A list's row once it is laid out. */
    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null until the row is bound and laid out.
        // Polling covers both the data load and the layout pass.
        Host.waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Answers the alert dialog shown after the given one (any, for null) with a button, and gives its message. */
    static String answer(AlertDialog after, int button) {
        // after is compared by identity. With null, any showing alert dialog will do.
        Host.waitFor("a dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog() != after
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The message is read before the button is clicked.
        String message = shadowOf(dialog).getMessage().toString();
        dialog.getButton(button).performClick();
        return message;
    }

    /** The intent of the next activity started, which is of the given kind. */
    static Intent started(Class<? extends Activity> kind) {
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep what it polled. getNextStartedActivity takes
        // an intent off the queue, so each call returns a newer one.
        Host.waitFor("an activity to start", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(kind.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** The profile's Add address menu, once the profile is in. */
    static AddAddress fromProfile() {
        ProfileActivity profile = (ProfileActivity) Host.start(new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class));
        EditText name = profile.findViewById(R.id.et_name);
        Host.waitFor("the profile", () -> name.getText().length() > 0);
        shadowOf(profile).clickMenuItem(R.id.addAddress);
        AddAddress address = (AddAddress) Host.start(started(AddAddress.class));
        Host.waitFor("the address list", () -> grid(address).getChildCount() > 0);
        return address;
    }

    static GridView grid(Activity address) {
        return address.findViewById(R.id.gridview);
    }

    static View cell(Activity address, int position) {
        // getChildAt counts visible children, not adapter positions, so position is counted from
        // the first cell on screen.
        Host.waitFor("cell " + position, () -> grid(address).getChildCount() > position);
        return grid(address).getChildAt(position);
    }

    /** Opens the add cell's form and fills it, the state being the first of the country's. */
    static void fillAddress(Activity address, String name, String street, String zip) {
        // The last cell is the add cell, and clicking its add layout opens the form.
        cell(address, grid(address).getAdapter().getCount() - 1).findViewById(R.id.AddLayout).performClick();
        Spinner state = address.findViewById(R.id.spinner_state);
        Host.waitFor("the states", () -> state.getAdapter() != null && state.getAdapter().getCount() > 0);
        ((EditText) address.findViewById(R.id.et_firstName)).setText(name);
        ((EditText) address.findViewById(R.id.et_lastName)).setText("Reader");
        ((EditText) address.findViewById(R.id.et_telephone_no)).setText("2175550100");
        ((EditText) address.findViewById(R.id.et_street_add_1)).setText(street);
        ((EditText) address.findViewById(R.id.et_city)).setText(zip.startsWith("M") ? "Toronto" : "Springfield");
        ((EditText) address.findViewById(R.id.et_zipcode)).setText(zip);
    }

    static String defaultStreet() {
        for (com.google.gson.JsonElement a : post("GetShippingAddressList", "{}").getAsJsonObject("Data").getAsJsonArray("AddressList")) {
            if (a.getAsJsonObject().get("IsDefaultAddress").getAsBoolean()) {
                return a.getAsJsonObject().get("StreetAddress").getAsString();
            }
        }
        // An empty string means that no address is marked default.
        return "";
    }

    /** The local server's answer to an endpoint, asked as the seeded customer (to set up what other screens add), which succeeds. */
    static JsonObject post(String endpoint, String json) {
        JsonObject reply = reply(endpoint, json);
        // The reply is included in the failure message, so a failed setup shows the server's
        // answer.
        assertEquals(endpoint + ": " + reply, "success", reply.get("Status").getAsString());
        return reply;
    }

    static JsonObject reply(String endpoint, String json) {
        try {
            JsonObject body = JsonParser.parseString(json).getAsJsonObject();
            // Every body is sent with the seeded customer's UserId, whatever the caller passed.
            body.addProperty("UserId", 1001);
            HttpURLConnection c = (HttpURLConnection) new URL("https://api.shop.example/api/CustomerAppVersion7/" + endpoint).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            // Wraps I/O failures in AssertionError so callers need no throws clause and the test
            // fails.
            throw new AssertionError(e);
        }
    }
}
