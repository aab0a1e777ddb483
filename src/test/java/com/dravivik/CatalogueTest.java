/*
 * Tests the full list screen, product detail, its dialogs and adding to both carts, and calls the
 * server directly to check its rules for lists and carts. Most tests begin with newCustomer, which
 * signs up a fresh account through the app's own web-service call and points the preferences and
 * cart counters at it. The server lasts for the whole class, so each new account starts with empty
 * carts. fullList opens ViewAllActivity with the extras home uses and waits for its first page.
 * click, dialog and alert then find rows, dialog fragments and alerts as they appear. The rule
 * tests build requests with call and read the reply's Data, Status and Message.
 */
package com.dravivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dravivik.adapter.ViewAllAdapterNew;
import com.dravivik.model.Comics;
import com.dravivik.preference.Preference;
import com.dravivik.ui.LookInsideWebView;
import com.dravivik.ui.ProductDetailActivity;
import com.dravivik.ui.ViewAllActivity;
import com.dravivik.util.Constants;
import com.dravivik.util.parser.WebServiceuUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The full lists, product detail, previews, look inside, enquiries and adding to the carts. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    /**
     * One server serves every test in the class, so what one test stores is still there in the
     * next.
     */
    @ClassRule
    public static LocalServer server = new LocalServer();

    // ---------------------------------------------------------------- helpers

    /** The full list as home opens it: its search (type 6, SubType 112) or a slider's list of a type. */
    static ViewAllActivity fullList(int type, int inStock) {
        // The search and story extras are empty and the title is All. type and InStock choose
        // which list the screen loads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewAllActivity.class).putExtra("searchId", "")
                .putExtra("searchText", "").putExtra("title", "All").putExtra("type", type)
                .putExtra("SubType", 112).putExtra("storyId", "").putExtra("InStock", inStock);
        ViewAllActivity list = (ViewAllActivity) Host.start(intent);
        // Waits until the first page of results is in the adapter.
        Host.waitFor("the first page", () -> grid(list).getAdapter().getItemCount() > 0);
        return list;
    }

    static RecyclerView grid(ViewAllActivity activity) {
        return activity.findViewById(R.id.gridview);
    }

    static Comics item(ViewAllActivity activity, int position) {
        // Reads the item from the adapter rather than from a view, so it works for rows that are
        // off screen.
        return ((ViewAllAdapterNew) grid(activity).getAdapter()).getItem(position);
    }

    static void click(ViewAllActivity activity, int position, int view) {
        RecyclerView grid = grid(activity);
        // Scrolls the row into view and runs the main looper so that its view holder exists.
        // Without that, findViewHolderForAdapterPosition would return null.
        grid.scrollToPosition(position);
        idle();
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(view).performClick();
    }

    static <T extends DialogFragment> T dialog(FragmentActivity activity, String tag) {
        // Waits for both the fragment and its view, since a fragment found by its tag may not have
        // created its view yet.
        Host.waitFor("the dialog " + tag, () -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && activity.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The message of the alert the app shows (AppUtills.alertDialog), once it shows. */
    static String alert() {
        // Waits for the latest dialog to be an alert that is showing, then reads its standard
        // message view.
        Host.waitFor("an alert", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** A request to the local server through the app's own web service call, as the signed-in customer. */
    static JSONObject call(String endpoint, Object... pairs) throws Exception {
        JSONObject request = new JSONObject();
        // pairs alternates keys and values. Each key is cast to String and each value is put as
        // given.
        for (int i = 0; i < pairs.length; i += 2) {
            request.put((String) pairs[i], pairs[i + 1]);
        }
        // The reply text is parsed as one JSON object, so a reply that is not an object throws.
        return new JSONObject(WebServiceuUtil.callWebService(WebServiceuUtil.ParseData2Send(request),
                "https://api.shop.example/api/CustomerAppVersion7/" + endpoint, false));
    }

    static void idle() {
        // Runs every task on the paused main looper that is due now, including ones they queue.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets a list request that the app builds in the background (it reads the page number then) be built before the
     * next frame lays the emptied list out, as on a device; that layout asks for the following page. The main looper
     * must not run in between.
     */
    static void requestBuilt() throws InterruptedException {
        // Only the test thread sleeps, so the main looper stays paused while background work goes
        // on.
        Thread.sleep(300);
    }

    /**
     * Counts sign-ups so that each new customer's email is distinct for as long as the class's
     * server lives.
     */
    static int customers;

    /** A newly signed-up customer of the seeded store, so that each test starts with empty carts. */
    static void newCustomer() throws Exception {
        Host.install();
        StartTest.signedIn(true, "1", 0);
        JSONObject account = call("NewSignUp", "Email", "reader" + (++customers) + "@mail.example", "Password", "Pass#1234",
                "ConfirmPassword", "Pass#1234", "FirstName", "Robin", "LastName", "Reader", "Phone", "2175550100");
        // The new account's id and email go into the preferences, so the app's later requests act
        // for this account.
        Preference.UserDetail.setUserId(account.getJSONObject("Data").getInt("UserId"));
        Preference.UserDetail.setEmail(account.getJSONObject("Data").getString("Email"));
        assertEquals("success", call("AddStore", "StoreId", "1").getString("Status"));
        // The cart counters are zeroed so that the waits on them and the badge start from the new
        // account's empty carts.
        AppController.getDataInstance().PreOrderCartCount = 0;
        AppController.getDataInstance().AsideCartCount = 0;
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void theFullListPagesAsItScrollsAndItsSearchBoxNarrowsIt() throws Exception {
        newCustomer();
        ViewAllActivity activity = fullList(6, 0);
        RecyclerView grid = grid(activity);
        // A page holds ten items. Scrolling to the last row and sending a nested scroll ask for
        // page two, which makes twenty.
        assertEquals(10, grid.getAdapter().getItemCount());
        grid.scrollToPosition(9);
        grid.dispatchNestedScroll(0, 1, 0, 0, null);
        Host.waitFor("the second page", () -> grid.getAdapter().getItemCount() == 20);

        activity.findViewById(R.id.ivSearch).performClick();
        EditText search = activity.findViewById(R.id.etSearch);
        search.setText("harbor");
        // The DONE action submits the search. requestBuilt then lets its request be built before
        // the looper runs on, and the seven results all share one publisher.
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        requestBuilt();
        Host.waitFor("the search", () -> grid.getAdapter().getItemCount() == 7);
        for (int i = 0; i < 7; i++) {
            assertEquals("Harbor Light", item(activity, i).getPublisherName());
        }
    }

    @Test
    public void theSearchBoxsSuggestionNarrowsTheListToTheOneChosen() throws Exception {
        newCustomer();
        Preference.setIsSearch(true);
        ViewAllActivity activity = fullList(6, 0);
        activity.findViewById(R.id.ivSearch).performClick();
        EditText search = activity.findViewById(R.id.etSearch);
        RecyclerView suggestions = activity.findViewById(R.id.searchRecylerView);
        search.setText("iro");
        // A three-letter prefix brings three suggestions.
        Host.waitFor("the suggestions", () -> suggestions.getVisibility() == View.VISIBLE && suggestions.getAdapter().getItemCount() == 3);
        search.setText("iron sentinel #15");
        // The fuller text leaves one suggestion straight away, with no wait, so the list is
        // narrowed as the text changes.
        assertEquals(1, suggestions.getAdapter().getItemCount());
        // Lays the suggestion list out so that its first row has a view holder to click.
        idle();
        suggestions.findViewHolderForAdapterPosition(0).itemView.performClick();
        requestBuilt();
        Host.waitFor("the chosen item", () -> grid(activity).getAdapter().getItemCount() == 1);
        assertEquals("Iron Sentinel #15", item(activity, 0).getFullTitle());

        // A submitted text narrows the list to what it finds.
        search.setText("harbor");
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        requestBuilt();
        Host.waitFor("the search", () -> grid(activity).getAdapter().getItemCount() == 7);
    }

    @Test
    public void theFilterPanelNarrowsTheListByWhatWasPicked() throws Exception {
        newCustomer();
        ViewAllActivity activity = fullList(6, 0);
        activity.findViewById(R.id.ivFilter).performClick();
        Host.waitFor("the filter panel", () -> activity.findViewById(R.id.filteroptionLayout).getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.spinner_publisher).performClick();
        DialogFragment publishers = dialog(activity, "filter_dialog");
        ListView choices = publishers.getView().findViewById(R.id.index_filter_list);
        // The publisher dialog offers three publishers. Checking the first and pressing Go writes
        // its name into the publisher field.
        assertEquals(3, choices.getAdapter().getCount());
        View ember = choices.getAdapter().getView(0, null, choices);
        assertEquals("Ember Comics", ((TextView) ember.findViewById(R.id.checkBox_filter)).getText().toString());
        ember.findViewById(R.id.checkBox_filter).performClick();
        publishers.getView().findViewById(R.id.btnGo).performClick();
        assertEquals("Ember Comics", ((TextView) activity.findViewById(R.id.spinner_publisher)).getText().toString());

        activity.findViewById(R.id.spinner_date).performClick();
        // The date field opens a date picker, which becomes the latest dialog. Its chosen date is
        // confirmed with the positive button.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2027, 0, 20);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        activity.findViewById(R.id.btnGO).performClick();
        // Runs one task at a time and stops as soon as the reload has emptied the list. idle would
        // go on into the layout that asks for the following page before requestBuilt has let the
        // request be built.
        while (grid(activity).getAdapter().getItemCount() > 0) {
            shadowOf(Looper.getMainLooper()).runOneTask(); // up to the panel's reload, half a second on
        }
        requestBuilt();
        // Eight items are left, all from the picked publisher.
        Host.waitFor("the filtered list", () -> grid(activity).getAdapter().getItemCount() == 8);
        for (int i = 0; i < 8; i++) {
            assertEquals("Ember Comics", item(activity, i).getPublisherName());
            assertFalse(item(activity, i).getFullTitle().startsWith("Pip and Pixel"));
        }
    }

    @Test
    public void aCardOpensTheProductDetailWithItsImagesAndItsReviewText() throws Exception {
        newCustomer();
        ViewAllActivity list = fullList(6, 0);
        // The review text on the first card opens a dialog fragment tagged dialog, whose
        // description starts with the staff pick.
        click(list, 0, R.id.reviewText);
        DialogFragment review = dialog(list, "dialog");
        assertTrue(((TextView) review.getView().findViewById(R.id.description_text)).getText().toString()
                .startsWith("Staff pick: Saga Nova"));
        review.dismiss();

        // Clicking the card opens the detail. Its pager holds three images, matching the three
        // thumbnails in the row below it.
        click(list, 0, R.id.rootView);
        ProductDetailActivity detail = (ProductDetailActivity) Host.next();
        TextView title = detail.findViewById(R.id.fullTitle);
        Host.waitFor("the detail", () -> title.getText().toString().equals("Saga Nova #1"));
        assertEquals("Mira Castell", ((TextView) detail.findViewById(R.id.writer)).getText().toString());
        assertEquals("Jon Okafor", ((TextView) detail.findViewById(R.id.artist)).getText().toString());
        assertEquals("USD $3.99", ((TextView) detail.findViewById(R.id.price)).getText().toString());
        assertEquals("16/12/2026", ((TextView) detail.findViewById(R.id.releaseDate)).getText().toString());
        ViewPager images = detail.findViewById(R.id.viewPager);
        assertEquals(3, images.getAdapter().getCount());
        assertEquals(3, ((RecyclerView) detail.findViewById(R.id.selected_img_recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void thePreviewPagesPageThroughAndEachViewIsReported() throws Exception {
        newCustomer();
        ViewAllActivity list = fullList(6, 0);
        // The item at position 7 is the one whose detail shows a preview button.
        assertEquals("Captain Meridian #1", item(list, 7).getFullTitle());
        click(list, 7, R.id.rootView);
        ProductDetailActivity detail = (ProductDetailActivity) Host.next();
        TextView title = detail.findViewById(R.id.fullTitle);
        Host.waitFor("the detail", () -> title.getText().toString().equals("Captain Meridian #1"));
        View preview = detail.findViewById(R.id.imgPreview);
        assertEquals(View.VISIBLE, preview.getVisibility());
        preview.performClick();
        DialogFragment pages = dialog(detail, "dialog_preview");
        ViewPager pager = pages.getView().findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        // Moving to page 1 should report both the first and the second page as viewed. The server
        // counts views per image URL in PreviewViews, and the check polls it, treating any failed
        // call as not yet.
        pager.setCurrentItem(1);
        Host.waitFor("both views reported", () -> {
            try {
                JSONObject views = call("ProductDetail", "SeoTitle", "captain-meridian-1").getJSONObject("Data")
                        .getJSONObject("ProductDetail").getJSONObject("PreviewViews");
                return views.optInt("https://media.example/high/2008-p1.jpg") == 1 && views.optInt("https://media.example/high/2008-p2.jpg") == 1;
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void lookInsideDownloadsThePdfAndHandsItToThePdfView() throws Exception {
        newCustomer();
        ViewAllActivity list = fullList(6, 0);
        click(list, 0, R.id.previewPage);
        LookInsideWebView lookInside = (LookInsideWebView) Host.next();
        // The progress dialog showing right after the start closes when the pdf has loaded.
        // Showing no alert after it means the load did not fail.
        Dialog progress = ShadowDialog.getLatestDialog();
        Host.waitFor("the pdf loaded", () -> !progress.isShowing());
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        // A PDF address the server does not serve makes the screen show an alert with the text of
        // Preference.getInternet.
        Host.start(new Intent(lookInside, LookInsideWebView.class).putExtra("PdfUrl", "https://media.example/lookinside/gone"));
        assertEquals(Preference.getInternet(), alert());
    }

    @Test
    public void anEnquiryGoesToTheStoreAndItsAnswerIsShown() throws Exception {
        newCustomer();
        ViewAllActivity list = fullList(6, 0);
        click(list, 0, R.id.emailContactIcon);
        DialogFragment enquiry = dialog(list, "dialog_email");
        assertEquals("Saga Nova #1", ((TextView) enquiry.getView().findViewById(R.id.title)).getText().toString());
        enquiry.getView().findViewById(R.id.sendButton).performClick();
        // Sending with an empty message sets the required error on the message field.
        assertEquals(list.getString(R.string.message_required), ((EditText) enquiry.getView().findViewById(R.id.message)).getError().toString());

        ((EditText) enquiry.getView().findViewById(R.id.message)).setText("Is a signed copy coming?");
        enquiry.getView().findViewById(R.id.sendButton).performClick();
        Host.waitFor("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
        // With a message, the toast names the store and the customer's email from the preferences.
        assertEquals("Your message has been sent to Downtown Comics. The store will answer you at " + Preference.UserDetail.getEmail() + ".",
                ShadowToast.getTextOfLatestToast());

        // With the favourite store cleared, the next send stops at an alert asking for a store.
        Preference.UserDetail.setStoreFavorite("");
        click(list, 1, R.id.emailContactIcon);
        DialogFragment second = dialog(list, "dialog_email");
        ((EditText) second.getView().findViewById(R.id.message)).setText("Hello?");
        second.getView().findViewById(R.id.sendButton).performClick();
        assertEquals("Please choose a store to send your message to.", alert());
    }

    @Test
    public void subscribingFromTheListAddsARunOrderToThePreOrderCartAndTheBadgeFollows() throws Exception {
        newCustomer();
        ViewAllActivity list = fullList(6, 0);
        click(list, 0, R.id.subscriptionIcon);
        DialogFragment options = dialog(list, "dialog");
        // The run-order option adds to the pre-order cart. The shared counter, the item's in-cart
        // flag and the badge all follow.
        options.getView().findViewById(R.id.radio_runorder).performClick();
        options.getView().findViewById(R.id.addBtn).performClick();
        Host.waitFor("the cart count", () -> AppController.getDataInstance().PreOrderCartCount == 1);
        Host.waitFor("the item marked", () -> item(list, 0).getItemExistInCart() == 1);
        assertEquals("1", ((TextView) list.findViewById(R.id.cart_badge)).getText().toString());
        // Adding the same item again straight through the server is refused with a message.
        JSONObject again = call("AddInPreOrderCart", "Type", "S", "SupplierDataHubId", "2001", "sliderType", 6);
        assertEquals("Saga Nova #1 is already in your pre-order cart.", again.getString("Message"));
    }

    @Test
    public void addingFromTheInStockListAndItsDetailPutsItemsAsideWithTheirQuantity() throws Exception {
        newCustomer();
        ViewAllActivity list = fullList(5, 1);
        // Type 5 with InStock 1 is the in-stock list, whose cards have an add-to-cart icon that
        // puts items aside.
        assertEquals(5, item(list, 0).getType());
        click(list, 0, R.id.addCartIcon);
        Host.waitFor("the cart count", () -> AppController.getDataInstance().AsideCartCount == 1);

        click(list, 1, R.id.rootView);
        ProductDetailActivity detail = (ProductDetailActivity) Host.next();
        View add = detail.findViewById(R.id.btn_addtocart);
        TextView title = detail.findViewById(R.id.fullTitle);
        Host.waitFor("the detail", () -> title.getText().toString().equals("Saga Nova #2"));
        assertEquals(View.VISIBLE, add.getVisibility());
        // qty_plus raises the quantity before adding. Afterwards the detail hides the add button
        // and shows a status instead.
        detail.findViewById(R.id.qty_plus).performClick();
        idle();
        add.performClick();
        Host.waitFor("the cart count", () -> AppController.getDataInstance().AsideCartCount == 2);
        Host.waitFor("the detail again", () -> detail.findViewById(R.id.btn_status).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, add.getVisibility());

        // A list opened after the cart change shows its first page once.
        ViewAllActivity next = fullList(6, 0);
        // A second of real time lets background work finish. Ten items rather than twenty show
        // that the first page was not appended twice.
        Thread.sleep(1000);
        idle();
        assertEquals(10, grid(next).getAdapter().getItemCount());
    }

    @Test
    public void aSavedSearchsInStoreListPutsItsItemsAside() throws Exception {
        Host.install();
        StartTest.signedIn(true, "1", 0);
        // The counter is zeroed because this test skips newCustomer and the class's earlier tests
        // may have changed it.
        AppController.getDataInstance().AsideCartCount = 0;
        // As the saved searches list opens its in-store items (Dana's seeded search "Ember Comics").
        ViewAllActivity list = (ViewAllActivity) Host.start(new Intent(RuntimeEnvironment.getApplication(), ViewAllActivity.class)
                .putExtra("from", "search").putExtra("title", "Ember Comics").putExtra("type", 107)
                .putExtra("CollectionId", "5a7e0000-0000-4000-8000-000000000001").putExtra("InStock", 1));
        // Type 107 with a collection id and InStock 1 lists a saved search's items, five of them
        // from one publisher.
        Host.waitFor("the saved search's items", () -> grid(list).getAdapter().getItemCount() == 5);
        for (int i = 0; i < 5; i++) {
            assertEquals("Ember Comics", item(list, i).getPublisherName());
            assertTrue(item(list, i).isMagento());
        }
        click(list, 0, R.id.addCartIcon);
        Host.waitFor("the aside cart", () -> AppController.getDataInstance().AsideCartCount == 1);
    }

    // ---------------------------------------------------------------- rules

    static List<JSONObject> items(JSONObject reply) throws Exception {
        // Gathers Data.AllList into a list. A reply without it throws JSONException.
        JSONArray all = reply.getJSONObject("Data").getJSONArray("AllList");
        List<JSONObject> items = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            items.add(all.getJSONObject(i));
        }
        return items;
    }

    @Test
    public void aListHoldsTheItemsOfItsTypeStockAndStoryAndTheVariantsTheCustomerWants() throws Exception {
        newCustomer();
        JSONObject everything = call("ViewAllNew", "Type", 6, "pageNum", 3);
        // Three pages, with five items on the last, give 10 + 10 + 5 = 25 items while variants are
        // included.
        assertEquals(3, everything.getJSONObject("Data").getInt("TotalPages"));
        assertEquals(5, items(everything).size());
        List<JSONObject> inStock = items(call("ViewAllNew", "Type", 5, "InStock", 1, "pageNum", 2));
        assertEquals(4, inStock.size());
        for (JSONObject item : inStock) {
            assertEquals(1, item.getInt("InStock"));
            assertEquals(5, item.getInt("Type"));
        }
        // Every item in the type 2 list shares one ship date.
        for (JSONObject item : items(call("ViewAllNew", "Type", 2))) {
            assertTrue(item.getString("ShipDate").startsWith("2026-12-23"));
        }
        List<JSONObject> story = items(call("ViewAllNew", "Type", 104, "StoryId", "5b5c0000-0000-4000-8000-000000000010"));
        assertEquals(3, story.size());

        // With variants turned off, the story list drops from three items to two and the whole
        // list counts 23.
        call("SetUserPreferences", "Type", 1, "IsIncludeVariants", false);
        assertEquals(2, items(call("ViewAllNew", "Type", 104, "StoryId", "5b5c0000-0000-4000-8000-000000000010")).size());
        assertEquals(23, call("ViewAllNew", "Type", 6).getJSONObject("Data").getInt("RCount"));
    }

    @Test
    public void filterIdsNarrowTheListAndItsFilterListsMarkWhatWasPicked() throws Exception {
        newCustomer();
        // LoadFilterOnly returns no items, only the filter lists. Each artist entry is checked
        // exactly when its Id was sent.
        JSONObject filters = call("ViewAllNew", "Type", 6, "SearchText", "saga", "LoadFilterOnly", true, "ArtistId", "A3").getJSONObject("Data");
        assertEquals(0, filters.getJSONArray("AllList").length());
        JSONArray artists = filters.getJSONArray("ArtistList");
        assertEquals(2, artists.length());
        for (int i = 0; i < artists.length(); i++) {
            assertEquals(artists.getJSONObject(i).getString("Id").equals("A3"), artists.getJSONObject(i).getBoolean("IsChecked"));
        }
        // Genre ids are sent comma-separated together with a category id, and every result is of
        // that category.
        List<JSONObject> picked = items(call("ViewAllNew", "Type", 6, "GenreId", "G3,G4", "CategoryId", "K2"));
        assertEquals(3, picked.size());
        for (JSONObject item : picked) {
            assertEquals("Graphic Novel", item.getString("CategoryName"));
        }
        List<JSONObject> written = items(call("ViewAllNew", "Type", 6, "SearchItemId", "W1", "PublisherId", "P3"));
        assertEquals(2, written.size());
        for (JSONObject item : written) {
            assertTrue(item.getString("FullTitle").startsWith("Deep Harbor"));
        }
        // A due date that no item has gets a message instead of items.
        assertEquals("No items were found.", call("ViewAllNew", "Type", 6, "DueDate", "01/12/2026").getString("Message"));
    }

    @Test
    public void theCustomersOwnListsShowWhatWasOrderedAndSubscribed() throws Exception {
        newCustomer();
        // A new customer's order list answers with a message rather than an empty list.
        assertEquals("You have no orders yet.", call("ViewAllNew", "Type", 10).getString("Message"));
        call("AddInPreOrderCart", "Type", "S", "SupplierDataHubId", "2005", "sliderType", 2);
        call("AddInPreOrderCart", "Type", "R", "SupplierDataHubId", "2001", "EndIssue", "2", "sliderType", 1);
        assertEquals("success", call("PlaceOrder").getString("Status"));

        // Only the single pre-order shows among orders, with status On Order and type 10. The run
        // order appears among the type 105 subscriptions, and the last of its three entries is
        // Active.
        List<JSONObject> orders = items(call("ViewAllNew", "Type", 10));
        assertEquals(1, orders.size());
        assertEquals("2005", orders.get(0).getString("Id"));
        assertEquals("On Order", orders.get(0).getString("Status"));
        assertEquals(10, orders.get(0).getInt("Type"));
        List<JSONObject> subscribed = items(call("ViewAllNew", "Type", 105));
        assertEquals(3, subscribed.size());
        assertEquals("Active", subscribed.get(2).getString("Status"));
        // Filtering orders by a status none of them has gives an empty list.
        assertEquals(0, items(call("ViewAllNew", "Type", 10, "OrderStatus", "Paid")).size());
        assertEquals("You have already ordered Saga Nova #2.",
                call("AddInPreOrderCart", "Type", "S", "SupplierDataHubId", "2002", "sliderType", 1).getString("Message"));
    }

    @Test
    public void aPreOrderNeedsAnOptionTheItemAllows() throws Exception {
        newCustomer();
        // Each refused option comes back as a message. An ongoing order, type O, is accepted for
        // an item that belongs to a series.
        assertEquals("Please choose a last issue after issue 14.",
                call("AddInPreOrderCart", "Type", "R", "SupplierDataHubId", "2004", "EndIssue", "14").getString("Message"));
        assertEquals("Ember Knights Vol 1 #1 is not part of a series and cannot be subscribed to.",
                call("AddInPreOrderCart", "Type", "O", "SupplierDataHubId", "2011").getString("Message"));
        assertEquals("Please choose how to order Iron Sentinel #14.",
                call("AddInPreOrderCart", "Type", "X", "SupplierDataHubId", "2004").getString("Message"));
        assertEquals("This item is no longer in the catalogue.",
                call("AddInPreOrderCart", "Type", "S", "SupplierDataHubId", "9999").getString("Message"));
        assertEquals("An ongoing order of Iron Sentinel has been added to your pre-order cart.",
                call("AddInPreOrderCart", "Type", "O", "SupplierDataHubId", "2004").getString("Message"));
    }

    @Test
    public void anAsideQuantityStaysWithinTheStoresStock() throws Exception {
        newCustomer();
        assertEquals("Iron Sentinel #15 is not in stock at Downtown Comics. You can pre-order it.",
                call("AddInAsideCart", "SupplierDataHubId", "2005", "Qty", "1").getString("Message"));
        // A quantity above the store's stock is refused, naming how many are left.
        assertEquals("Only 1 of Saga Nova #2 Variant are in stock at Downtown Comics.",
                call("AddInAsideCart", "SupplierDataHubId", "2003", "Qty", "2").getString("Message"));
        assertEquals("Please choose a quantity of at least 1.",
                call("AddInAsideCart", "SupplierDataHubId", "2001", "Qty", "0").getString("Message"));
        assertEquals("success", call("AddInAsideCart", "SupplierDataHubId", "2001", "Qty", "1").getString("Status"));
        // With forAdd present, a quantity of 3 sets the aside quantity: 1 becomes 3, not 4. The
        // aside count stays 1 because it counts items, not copies.
        assertEquals("You now have 3 of Saga Nova #1 put aside.",
                call("AddInAsideCart", "SupplierDataHubId", "2001", "Qty", "3", "forAdd", "").getString("Message"));
        assertEquals(1, call("AllCount").getJSONObject("Data").getInt("AsideCartCount"));
    }

    @Test
    public void anItemGoneFromTheCatalogueShowsTheServersMessageOnItsDetail() throws Exception {
        newCustomer();
        Host.start(new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .putExtra(Constants.SeoTitle, "no-such-item").putExtra("Type", 1));
        // An unknown SeoTitle makes the detail screen show the server's message in an alert.
        assertEquals("This item is no longer in the catalogue.", alert());
        // Tracking a preview view fails for this item and image pair.
        assertEquals("fail", call("PreviewPageTrack", "SupplierDataHubId", "2008", "PreviewImgUrl", "https://media.example/high/2001-p1.jpg").getString("Status"));
    }
}
