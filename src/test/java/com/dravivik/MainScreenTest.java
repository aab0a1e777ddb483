/*
 * Robolectric tests of the main screen and its home page that drive the real app against the local
 * server, which the class rule starts once for the whole class. Each test installs the app, signs
 * a customer in, launches it from the launcher and follows the started intent onto
 * NavigationActivity. The tests then read toolbar and bottom badges, tap drawer and home items,
 * and compare what shows with replies fetched from the same server through server(). Views filled
 * by background work or network replies are read only after Host.waitFor, which runs the main
 * looper until they are ready. Started screens are checked through the application's list of
 * started intents, and each read takes one intent off that list.
 */
package com.dravivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dravivik.preference.Preference;
import com.dravivik.ui.CartActivity;
import com.dravivik.ui.NavigationActivity;
import com.dravivik.ui.fragment.HomeFragment;
import com.dravivik.util.parser.WebServiceuUtil;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;
import com.preference.PowerPreference;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

/** The main screen (bottom bar, toolbar, badges, drawer, display settings) and home (landing, sliders, stories, search). */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Being a class rule, the server runs once for all tests here, so what one test writes to it
     * (a cart item, a changed preference, a new customer) stays for the tests that run after it.
     */
    @ClassRule
    public static LocalServer server = new LocalServer();

    // ---------------------------------------------------------------- helpers

    /** The customer, signed in with the given store, started from the launcher onto the main screen. */
    static ActivityController<NavigationActivity> mainScreenController(int customer, String store) {
        StartTest.signedIn(true, store, 0);
        Preference.UserDetail.setUserId(customer);
        // The launcher activity that this returns is not needed; only the intent it starts next
        // matters.
        Host.launch();
        // The token is delivered through the messaging service as Firebase would deliver it,
        // before waiting for the next screen.
        Host.pushToken();
        Intent[] started = new Intent[1];
        // The one-slot array lets the lambda hand out the intent it has just taken, because taking
        // it removes it from the list of started activities.
        Host.waitFor("the main screen", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // A launch that leads anywhere but the main screen fails here rather than in a later, less
        // telling assert.
        assertEquals(NavigationActivity.class.getName(), started[0].getComponent().getClassName());
        // The screen is built from the captured intent so its extras reach it, and setup() takes
        // it through create, start and resume; the controller is returned so a test can pause and
        // resume it later.
        return Robolectric.buildActivity(NavigationActivity.class, started[0]).setup();
    }

    /** The same for the seeded customer. */
    static NavigationActivity mainScreen(String store) {
        return mainScreenController(1001, store).get();
    }

    /** The server's reply to a request made outside the app. */
    static JSONObject server(String endpoint, String request) throws Exception {
        // The request goes through the app's own web service call to the named endpoint, and the
        // reply must be a JSON object or the constructor throws.
        return new JSONObject(WebServiceuUtil.callWebService(request, "https://api.storefront.example/api/CustomerAppVersion7/" + endpoint + "/", false));
    }

    static HomeFragment home() {
        // pagerAdapter is static, so this reads the home page of the main screen created last.
        return (HomeFragment) NavigationActivity.pagerAdapter.getItem(0);
    }

    static int page(Activity activity) {
        // The page index matches the bottom items: 0 is home, 1 categories and 2 notifications, as
        // the tests assert.
        return ((ViewPager) activity.findViewById(R.id.fragmentsPager)).getCurrentItem();
    }

    static View toolbarItem(NavigationActivity nav, int item) {
        // The badges live inside the action view of the toolbar item, which is found through its
        // menu item.
        return ((Toolbar) nav.findViewById(R.id.toolbar)).getMenu().findItem(item).getActionView();
    }

    static TextView bottomBadge(NavigationActivity nav, int item) {
        BottomNavigationView bar = nav.findViewById(R.id.bottom_navigation);
        // The bottom bar's first child holds one view per item, and index item picks one; the
        // count view is looked up inside it and can be null until the badge has been added, so
        // callers wait until it is non-null.
        return ((ViewGroup) ((ViewGroup) bar.getChildAt(0)).getChildAt(item)).findViewById(R.id.count);
    }

    static void drawer(NavigationActivity nav, int item) {
        ((NavigationView) nav.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(item, 0);
    }

    static String started() {
        // Each call takes the next started intent off the list, so a start that no test read would
        // shift every later check by one; it returns null when nothing was started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The row's view once the list has laid it out. */
    static View row(RecyclerView list, int position) {
        // Waits until the adapter holds more items than position, e.g. position 1 needs at least
        // two items.
        Host.waitFor("row " + position, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        // Scrolling and then idling lays the row out; without it, a row off screen has no view
        // holder and the lookup returns null.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A tap, a frame after the last one (ButterKnife's click listeners take one tap a frame). */
    static void tap(View view) {
        // Idling first runs the pending frame, so a tap right after an earlier one is not dropped.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    static String text(RecyclerView list, int position, int view) {
        return ((TextView) row(list, position).findViewById(view)).getText().toString();
    }

    /** Taps the toolbar's search icon, which reveals the search bar. */
    static SearchView openSearch(NavigationActivity nav) {
        // The icon may not exist yet or may still be hidden, so both are waited for.
        Host.waitFor("the search icon", () -> nav.findViewById(R.id.action_search) != null
                && nav.findViewById(R.id.action_search).getVisibility() == View.VISIBLE);
        tap(nav.findViewById(R.id.action_search));
        assertEquals(View.VISIBLE, nav.findViewById(R.id.searchtoolbar1).getVisibility());
        // The query field is the action view of the filter item in the search toolbar, not in the
        // main toolbar.
        return (SearchView) ((Toolbar) nav.findViewById(R.id.searchtoolbar1)).getMenu().findItem(R.id.action_filter_search).getActionView();
    }

    // ---------------------------------------------------------------- the main screen

    @Test
    public void theBadgesShowTheCountsAndABottomItemSwitchesThePagerAlsoFromAnotherScreen() throws Exception {
        Host.install();
        // One aside item is added before the screen loads, so the cart badge is expected to read
        // 1.
        server("AddInAsideCart", "{\"UserId\":1001,\"SupplierDataHubId\":\"2001\",\"Qty\":1}");
        NavigationActivity nav = mainScreen("1");
        // The counts are fetched after the screen opens, so the expected values come from the same
        // server state that the app reads.
        JSONObject counts = server("AllCount", "{\"UserId\":1001}").getJSONObject("Data");
        TextView cart = toolbarItem(nav, R.id.cart).findViewById(R.id.cart_badge);
        TextView chat = toolbarItem(nav, R.id.chat).findViewById(R.id.cart_badge);
        // Both badges stay hidden until the counts reply arrives.
        Host.waitFor("the counts", () -> cart.getVisibility() == View.VISIBLE && chat.getVisibility() == View.VISIBLE);
        assertEquals("1", cart.getText().toString());
        assertEquals(counts.getString("MessageCount"), chat.getText().toString());
        // Bottom item 1 carries the saved search count and item 2 the notification count.
        Host.waitFor("the bottom badges", () -> bottomBadge(nav, 1) != null && bottomBadge(nav, 2) != null);
        assertEquals(counts.getString("SavedSearchCount"), bottomBadge(nav, 1).getText().toString());
        assertEquals(counts.getString("NotificationCount"), bottomBadge(nav, 2).getText().toString());

        // The bottom items only switch the pager page; no screen is started.
        nav.findViewById(R.id.notification).performClick();
        assertEquals(2, page(nav));
        nav.findViewById(R.id.categories).performClick();
        assertEquals(1, page(nav));
        nav.findViewById(R.id.home).performClick();
        assertEquals(0, page(nav));

        // The chat item is checked only by the intent it starts; the chat screen itself is not
        // built.
        toolbarItem(nav, R.id.chat).performClick();
        assertEquals("com.dravivik.ui.ChatList", started());
        toolbarItem(nav, R.id.cart).performClick();
        // Host.next builds the cart screen from its intent so the test can tap inside it.
        Activity cartScreen = Host.next();
        assertTrue(cartScreen instanceof CartActivity);
        // The cart screen finishes with a result when its notification item is tapped.
        cartScreen.findViewById(R.id.notification).performClick();
        assertTrue(cartScreen.isFinishing());
        // Robolectric does not pass a result back on its own, so the cart screen's result is
        // handed to the main screen by hand; the main screen then moves to page 2.
        shadowOf(nav).receiveResult(cartScreen.getIntent(), shadowOf(cartScreen).getResultCode(), shadowOf(cartScreen).getResultIntent());
        assertEquals(2, page(nav));
    }

    @Test
    public void eachDrawerItemOpensItsScreen() {
        Host.install();
        NavigationActivity nav = mainScreen("1");
        // Insertion order is kept, so each check takes the intent of the item tapped just before
        // it.
        Map<Integer, String> screens = new LinkedHashMap<>();
        screens.put(R.id.helpmanuals, "HelpManualsActivity");
        screens.put(R.id.addStore, "AddStore");
        screens.put(R.id.orderhistory, "OrderHistory");
        screens.put(R.id.layaway, "LayAwayActivity");
        screens.put(R.id.rewardNew, "RewardsTabActivity");
        screens.put(R.id.contactus, "ContactUs");
        screens.put(R.id.changepassword, "ChangePassword");
        screens.put(R.id.myprofile, "ProfileActivity");
        screens.put(R.id.privacyPolicy, "PrivacyPolicy");
        for (Map.Entry<Integer, String> screen : screens.entrySet()) {
            drawer(nav, screen.getKey());
            assertEquals("com.dravivik.ui." + screen.getValue(), started());
        }
        // These two drawer items switch the pager page instead of starting a screen.
        drawer(nav, R.id.notification);
        assertEquals(2, page(nav));
        drawer(nav, R.id.home);
        assertEquals(0, page(nav));
        // The opt-out dialog opens once the profile (GetAllProfileData) has come.
        Host.waitFor("the opt-out dialog", () -> {
            // The item is tapped again on each round of the wait until the tagged dialog fragment
            // exists.
            drawer(nav, R.id.opt_out_email);
            return nav.getSupportFragmentManager().findFragmentByTag("dialog_preview") != null;
        });
        drawer(nav, R.id.logout);
        // Logging out starts the login screen and clears the stored login flag.
        assertEquals("com.dravivik.ui.Login", started());
        assertFalse(Preference.isLogin());
    }

    @Test
    public void rewardsIsInTheDrawerOnlyWhileTheCustomerHasRewardsPointsLayawaysOrPreordersAtTheStore() throws Exception {
        Host.install();
        // A new customer is signed up on the server, and the id is read from the reply.
        int newcomer = server("NewSignUp", "{Email:'noa.reader@mail.example',Password:'Noa#2024',ConfirmPassword:'Noa#2024',"
                + "FirstName:'Noa',LastName:'Reader'}").getJSONObject("Data").getInt("UserId");
        // The store is added so the main screen can open with store 1 while the customer has
        // nothing there yet.
        server("AddStore", "{UserId:" + newcomer + ",StoreId:'1'}");
        ActivityController<NavigationActivity> controller = mainScreenController(newcomer, "1");
        MenuItem rewards = ((NavigationView) controller.get().findViewById(R.id.navigationView)).getMenu().findItem(R.id.rewardNew);
        // The item starts out visible and hides once the app has checked the newcomer's data.
        Host.waitFor("the rewards item hidden", () -> !rewards.isVisible());
        // The seeded customer, who has all four at store 1, signs in on this device and comes back to the main screen.
        Preference.UserDetail.setUserId(1001);
        // Pausing and resuming stands for coming back to the main screen, and the resume checks
        // again with the changed user id.
        controller.pause().resume();
        Host.waitFor("the rewards item shown", rewards::isVisible);
    }

    @Test
    public void theDisplaySettingsShowTheSavedChoicesAndSaveAChange() throws Exception {
        Host.install();
        NavigationActivity nav = mainScreen("1");
        // The stored order choice turns true once the saved preferences have loaded; the popup
        // opened before then would show defaults.
        Host.waitFor("the saved choices", Preference::getOrder);
        drawer(nav, R.id.variennt);
        // The display settings open as a plain dialog, so the newest dialog is taken.
        Dialog popup = ShadowDialog.getLatestDialog();
        CheckBox gated = popup.findViewById(R.id.ivCheckOne);
        assertFalse(gated.isChecked());
        assertTrue(((CheckBox) popup.findViewById(R.id.ivCheckTwo)).isChecked());
        gated.performClick();
        // The tap saves locally first; the server's stored preferences, nested two Data levels
        // deep in the reply, are then checked for the same change.
        Host.waitFor("the change saved", Preference::getGated);
        assertTrue(server("getUserPreferences", "{\"UserId\":1001}").getJSONObject("Data").getJSONObject("Data").getBoolean("IsGated"));
        popup.findViewById(R.id.btnClose).performClick();
        assertFalse(popup.isShowing());
    }

    // ---------------------------------------------------------------- home

    @Test
    public void theLandingShowsTheSavedImagesAndOpensTheCartTheSlidersAndTheirStories() {
        Host.install();
        NavigationActivity nav = mainScreen("1");
        HomeFragment home = home();
        // With nothing chosen yet, home shows the three landing tiles.
        assertEquals("Shop aside items", home.txtOne.getText().toString());
        assertEquals("Shop in stock", home.txtTwo.getText().toString());
        assertEquals("Coming soon", home.txtThree.getText().toString());
        // The in-stock tile stays hidden for a customer without the pro flag; the next test sets
        // that flag.
        assertEquals(View.GONE, home.getView().findViewById(R.id.shopInStockImg).getVisibility());
        tap(home.getView().findViewById(R.id.asideImg));
        assertEquals("com.dravivik.ui.CartActivity", started());

        // The coming-soon tile swaps the landing options for the sliders.
        tap(home.getView().findViewById(R.id.shopComingImg));
        RecyclerView sliders = home.new_recycler_view;
        Host.waitFor("the sliders", () -> sliders.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.landingOptions.getVisibility());
        assertEquals("New this week", text(sliders, 0, R.id.name));
        // A slider row starts a list screen that carries the slider's name as its title.
        row(sliders, 0).performClick();
        Intent list = shadowOf(nav).getNextStartedActivity();
        assertEquals("New this week", list.getStringExtra("title"));

        assertEquals("Story arcs", text(sliders, 1, R.id.name));
        // A nested slider opens its stories on home instead of starting a screen.
        row(sliders, 1).performClick();
        RecyclerView stories = home.new_recycler_is_nested;
        Host.waitFor("the stories", () -> stories.getVisibility() == View.VISIBLE);
        // The stories of what is coming: Saga Nova, all in stock, has none.
        assertEquals(3, stories.getAdapter().getItemCount());
        assertEquals("Ember Knights: the long night", text(stories, 0, R.id.name));
        row(stories, 0).performClick();
        Intent story = shadowOf(nav).getNextStartedActivity();
        assertEquals("com.dravivik.ui.ViewAllActivity", story.getComponent().getClassName());
        // The chosen story's id goes to the list screen as the storyId extra.
        assertEquals("5b5c0000-0000-4000-8000-000000000003", story.getStringExtra("storyId"));
        // Every dialog shown during the test is checked, so no update sheet may have appeared at
        // any point.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse("no update message for the newest version", dialog instanceof BottomSheetDialog);
        }
    }

    @Test
    public void theShopInStockTileShowsForAProCustomerAndOpensTheStoresStock() {
        Host.install();
        // The pro flag is set before the screen is built, so home shows the in-stock tile from the
        // start.
        Preference.UserDetail.setIsDraviVikPro(true);
        NavigationActivity nav = mainScreen("1");
        HomeFragment home = home();
        View tile = home.getView().findViewById(R.id.shopInStockImg);
        assertEquals(View.VISIBLE, tile.getVisibility());
        tap(tile);
        Host.waitFor("the sliders", () -> home.new_recycler_view.getVisibility() == View.VISIBLE);
        assertEquals("In stock now", text(home.new_recycler_view, 0, R.id.name));
        row(home.new_recycler_view, 0).performClick();
        // The in-stock slider passes InStock as 1; 0 is the fallback when the extra is missing.
        assertEquals(1, shadowOf(nav).getNextStartedActivity().getIntExtra("InStock", 0));
    }

    @Test
    public void theUpdateMessageShowsWhileTheInstalledVersionIsOlder() {
        Host.install();
        // The installed version name is lowered before launch, so the app's version check finds
        // the installed version older.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "0.9";
        mainScreen("1");
        Host.waitFor("the update message", () -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // The sheet loads its message into a WebView, so the text is read from the data that was
        // last loaded there.
        assertTrue(shadowOf((WebView) sheet.findViewById(R.id.txtMessage)).getLastLoadData().data.contains("Version 1.0 is here"));
        sheet.findViewById(R.id.ivClose).performClick();
        assertFalse(sheet.isShowing());
    }

    @Test
    public void theToolbarSearchSuggestsAsYouTypeAndOpensTheChosenSuggestionOrTheSubmittedText() {
        Host.install();
        PowerPreference.getDefaultFile().setString("isCheck", "1");
        NavigationActivity nav = mainScreen("1");
        HomeFragment home = home();
        // The search icon shows once a nested slider is open: coming soon, then its story arcs.
        tap(home.getView().findViewById(R.id.shopComingImg));
        row(home.new_recycler_view, 1).performClick();
        SearchView search = openSearch(nav);
        // Passing false types the text without submitting it, so only suggestions appear.
        search.setQuery("emb", false);
        RecyclerView suggestions = home.recyclerViewSearch;
        Host.waitFor("the suggestions", () -> suggestions.getVisibility() == View.VISIBLE);
        assertEquals("Ember Knights", text(suggestions, 0, R.id.label));
        row(suggestions, 0).performClick();
        // Choosing a suggestion here starts the list screen with the suggestion's title and id.
        Intent chosen = shadowOf(nav).getNextStartedActivity();
        assertEquals("com.dravivik.ui.ViewAllActivity", chosen.getComponent().getClassName());
        assertEquals("Ember Knights", chosen.getStringExtra("title"));
        assertEquals("5b5c0000-0000-4000-8000-000000000003", chosen.getStringExtra("searchId"));

        // Typed on, the suggestions narrow; the chosen one's coming items show in rows on home.
        search = openSearch(nav);
        // The search bar is opened again and the text typed anew before the suggestions list is
        // read a second time.
        search.setQuery("emb", false);
        Host.waitFor("the suggestions", () -> suggestions.getVisibility() == View.VISIBLE);
        // Typing one more letter narrows the list; its top entry is chosen this time.
        search.setQuery("embe", false);
        row(suggestions, 0).performClick();
        RecyclerView rows = home.vertical_recyclerview;
        // The chosen suggestion fills home with two rows of coming items.
        Host.waitFor("the results", () -> rows.getAdapter().getItemCount() == 2);
        assertTrue(text(rows, 0, R.id.title).startsWith("Coming next week"));
        // Each row holds its own horizontal list, which is laid out through the row before it is
        // read.
        RecyclerView playlists = row(rows, 1).findViewById(R.id.horizental_recyclerview);
        assertEquals("Coming this winter", text(playlists, 0, R.id.title));
        // Tapping a playlist image narrows home to that playlist's single row.
        row(playlists, 0).findViewById(R.id.img).performClick();
        Host.waitFor("the playlist", () -> rows.getAdapter().getItemCount() == 1 && text(rows, 0, R.id.title).startsWith("Coming this winter"));
        RecyclerView cards = row(rows, 0).findViewById(R.id.horizental_recyclerview);
        assertEquals(5, cards.getAdapter().getItemCount());
        // A card opens the product detail screen, while the row's view-all link opens the list
        // screen titled with the row's name.
        row(cards, 0).findViewById(R.id.img).performClick();
        assertEquals("com.dravivik.ui.ProductDetailActivity", started());
        row(rows, 0).findViewById(R.id.txt_viewall).performClick();
        Intent all = shadowOf(nav).getNextStartedActivity();
        assertEquals("com.dravivik.ui.ViewAllActivity", all.getComponent().getClassName());
        assertEquals("Coming this winter", all.getStringExtra("title"));

        // Passing true submits the text, which starts the list screen with the typed text as the
        // searchText extra.
        search.setQuery("knights", true);
        Intent results = shadowOf(nav).getNextStartedActivity();
        assertEquals("com.dravivik.ui.ViewAllActivity", results.getComponent().getClassName());
        assertEquals("knights", results.getStringExtra("searchText"));
    }

    @Test
    public void theSuggestionOptInSavesTheChoice() throws Exception {
        Host.install();
        // Suggestions are switched off on the server first, so the value read at the end shows the
        // change made in the app.
        server("UpdateSearchSuggestion", "{\"UserId\":1001,\"IsSearchSuggestion\":false}");
        // The stored values set before launch make the main screen open the opt-in dialog with the
        // stored title, as the asserts below expect.
        PowerPreference.getDefaultFile().setString("isCheck", "2");
        PowerPreference.getDefaultFile().setString("title", "Search suggestions");
        mainScreen("1");
        Dialog optIn = ShadowDialog.getLatestDialog();
        assertEquals("Search suggestions", ((TextView) optIn.findViewById(R.id.title)).getText().toString());
        // Before the tap the local flag is false, matching the server setting made above.
        assertFalse(Preference.getIsSearch());
        optIn.findViewById(R.id.btnYes).performClick();
        // The dialog closes once the choice has been saved, so its closing is what the test waits
        // for.
        Host.waitFor("the choice saved", () -> !optIn.isShowing());
        assertTrue(Preference.getIsSearch());
        // The seeded customer signs in again outside the app only to read the stored suggestion
        // flag.
        String saved = server("SignIn", "{\"Email\":\"dana.reader@mail.example\",\"Password\":\"Reader#2024\"}")
                .getJSONObject("Data").getString("IsSearchSuggestion");
        // The reply may give the flag as true or as 1, and either form counts as saved.
        assertTrue(saved, saved.equals("true") || saved.equals("1"));
    }
}
