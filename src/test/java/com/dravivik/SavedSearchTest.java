/*
 * Drives the saved-search screens under Robolectric against a local server: the list behind the
 * main screen's bottom bar, the icons under each search for delete, edit, pre-order and in store,
 * and the form that makes or edits a search and previews what it finds. Tests reach the list
 * through the app's start as a signed-in customer, or open the form directly with the extras that
 * the list's add button passes. Helpers find searches by name in the list's adapter and tick
 * filter entries by their label. A saved search shows up in the list only after the main screen is
 * paused and resumed, so those tests keep the activity controller.
 */
package com.dravivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravivik.model.SavedSearch;
import com.dravivik.ui.CreateSearchActivity;
import com.dravivik.ui.NavigationActivity;
import com.dravivik.ui.PreviewActivity;
import com.dravivik.ui.ViewAllActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Saved searches: the list, making and editing a search, and the preview of its items. */
@RunWith(RobolectricTestRunner.class)
public class SavedSearchTest {

    /**
     * One local server serves every test of the class; the counts asserted come from its data.
     */
    @ClassRule
    public static LocalServer server = new LocalServer();

    @Test
    public void theListShowsTheCustomersSearchesAndDeletesOneOnTheServer() {
        ExpandableListView list = savedSearches(mainScreen().get());
        // The search's catalogue count is read from the adapter's group object, not from the row's
        // text.
        assertEquals(9, search(list, position(list, "Ember Comics")).getCatalogCount());

        // The icons come from a child view built from the adapter, and their click listeners still
        // act on the list.
        icons(list, position(list, "Horror")).findViewById(R.id.deleteIcon).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deleting asks first; confirming sends the delete, and the wait ends once no group has
        // that name.
        Host.waitFor("the search to go", () -> position(list, "Horror") == -1);
        // The counts, fetched again after a delete, come from the server.
        Host.waitFor("the saved search count", () -> AppController.getDataInstance().SavedSearchCount
                == list.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void preOrderAndInStoreOpenTheFullListOfTheSearch() {
        NavigationActivity main = mainScreen().get();
        ExpandableListView list = savedSearches(main);
        // All that this search finds is in store: its pre-order option is off.
        assertFalse(icons(list, position(list, "Northstar science fiction")).findViewById(R.id.preOrderIcon).isEnabled());

        int ember = position(list, "Ember Comics");
        icons(list, ember).findViewById(R.id.preOrderIcon).performClick();
        // The main screen's shadow hands out the next intent that it started, taking it off the
        // list.
        Intent preOrder = shadowOf(main).getNextStartedActivity();
        assertEquals(ViewAllActivity.class.getName(), preOrder.getComponent().getClassName());
        assertEquals(107, preOrder.getIntExtra("type", 0));
        // The collection id sent is the search's hub id from the adapter's group.
        assertEquals(search(list, ember).getHubId(), preOrder.getStringExtra("CollectionId"));
        assertEquals(0, preOrder.getIntExtra("InStock", -1));

        icons(list, ember).findViewById(R.id.inStoreIcon).performClick();
        // The in-store intent is started for real so that its grid loads from the server.
        Activity inStore = Host.start(shadowOf(main).getNextStartedActivity());
        RecyclerView items = inStore.findViewById(R.id.gridview);
        // Five of this search's items are in store according to the server's data.
        Host.waitFor("the search's items in store", () -> items.getAdapter().getItemCount() == 5);
    }

    @Test
    public void aNewSearchIsMadeFromTheListAndSavedIntoIt() {
        // The controller is kept so that the screen can be paused and resumed after the form
        // saves.
        ActivityController<NavigationActivity> main = mainScreen();
        ExpandableListView list = savedSearches(main.get());
        // The group count before saving, so the new search can be checked as exactly one more.
        int searches = list.getExpandableListAdapter().getGroupCount();
        main.get().findViewById(R.id.createSearchBtn).performClick();
        // The create button shows a dialog, and its all button opens the form for all catalogues.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAll).performClick();
        // loaded waits for the filter entries before any pick, since pick walks that list.
        CreateSearchActivity form = loaded((CreateSearchActivity) Host.next());
        assertTrue(((RadioButton) form.findViewById(R.id.allCatlog)).isChecked());

        pick(form, R.id.btn_publisher, "Harbor Light");
        name(form, "Harbor Light");
        form.findViewById(R.id.apply).performClick();
        // The form finishes once the server has saved the search.
        Host.waitFor("the search to be saved", form::isFinishing);

        // Pause and resume make the list load again, which is how the new search appears.
        main.pause().resume();
        Host.waitFor("the new search in the list", () -> list.getExpandableListAdapter().getGroupCount() == searches + 1);
        // The new search finds seven catalogue items.
        assertEquals(7, search(list, position(list, "Harbor Light")).getCatalogCount());
    }

    @Test
    public void editingShowsTheSearchAndSavesItOverTheOld() {
        ActivityController<NavigationActivity> main = mainScreen();
        ExpandableListView list = savedSearches(main.get());
        int searches = list.getExpandableListAdapter().getGroupCount();
        icons(list, position(list, "Superheroes")).findViewById(R.id.editIcon).performClick();
        // The edit icon starts the form with no need to wait, as Host.next takes the started
        // intent.
        CreateSearchActivity form = (CreateSearchActivity) Host.next();
        // The genre label ends with "(1)" once the search's one genre pick has loaded from the
        // server.
        Host.waitFor("the search's picks", () -> ((TextView) form.findViewById(R.id.genreText)).getText().toString().endsWith("(1)"));
        // The name field starts with the search's current name.
        assertEquals("Superheroes", ((EditText) form.findViewById(R.id.et_searchSaveName)).getText().toString());
        // It searches all catalogues, whatever the list passes.
        assertTrue(((RadioButton) form.findViewById(R.id.allCatlog)).isChecked());

        pick(form, R.id.btn_publisher, "Harbor Light");
        name(form, "Harbor superheroes");
        form.findViewById(R.id.apply).performClick();
        Host.waitFor("the search to be saved", form::isFinishing);

        main.pause().resume();
        Host.waitFor("the renamed search", () -> position(list, "Harbor superheroes") != -1);
        assertEquals(-1, position(list, "Superheroes"));
        assertEquals(searches, list.getExpandableListAdapter().getGroupCount());
        // With the Harbor Light publisher added, the edited search finds two catalogue items.
        assertEquals(2, search(list, position(list, "Harbor superheroes")).getCatalogCount());
    }

    @Test
    public void thePreviewShowsTheItemsFoundWithTheirOptions() {
        CreateSearchActivity form = newSearch();
        pick(form, R.id.btn_publisher, "Harbor Light");
        name(form, "Harbor Light");
        // The in-order button previews without saving, and the preview takes the typed name as its
        // title.
        form.findViewById(R.id.inOrder).performClick();
        PreviewActivity preview = (PreviewActivity) Host.next();
        assertEquals("Harbor Light", preview.getTitle().toString());
        RecyclerView items = preview.findViewById(R.id.gridview);
        assertEquals(3, items.getAdapter().getItemCount());
        // The first item that the customer has not ordered yet can go into the cart.
        RecyclerView.ViewHolder card = items.getAdapter().createViewHolder(items, 0);
        for (int i = 0; i < 3; i++) {
            ((RecyclerView.Adapter<RecyclerView.ViewHolder>) items.getAdapter()).bindViewHolder(card, i);
            // If no item of the three allows the cart, the loop ends on the last one and the
            // asserts below fail.
            if (card.itemView.findViewById(R.id.addCartIcon).isEnabled()) {
                break;
            }
        }
        assertTrue(card.itemView.findViewById(R.id.viewDetailIcon).isEnabled());
        assertTrue(card.itemView.findViewById(R.id.addCartIcon).isEnabled());
        card.itemView.findViewById(R.id.addCartIcon).performClick();
        // Adding to the cart is checked through the shared count that the app keeps.
        Host.waitFor("the item in the aside cart", () -> AppController.getDataInstance().AsideCartCount > 0);
    }

    @Test
    public void theConditionsJoinTheKindsAndTheChecksNarrowThem() {
        CreateSearchActivity form = newSearch();
        pick(form, R.id.btn_publisher, "Harbor Light");
        pick(form, R.id.btn_genre, "Superhero");
        // Publisher and genre picks joined with AND leave one item to order.
        assertEquals(1, previewCount(form, R.id.inOrder));

        // Opening a tab and choosing OR sets that tab's condition, so both tabs are switched.
        form.findViewById(R.id.btn_genre).performClick();
        form.findViewById(R.id.radio_or).performClick();
        form.findViewById(R.id.btn_publisher).performClick();
        form.findViewById(R.id.radio_or).performClick();
        assertEquals("OR", ((TextView) form.findViewById(R.id.btn_genre_condition)).getText().toString());
        // With both conditions set to OR, four items match.
        assertEquals(4, previewCount(form, R.id.inOrder));

        assertEquals(6, previewCount(form, R.id.preOrder));
        form.findViewById(R.id.checkbox_new_hasone).performClick();
        // The check narrows the six pre-order items to three.
        assertEquals(3, previewCount(form, R.id.preOrder));
        // The check is kept for the customer's next searches: set it back.
        form.findViewById(R.id.checkbox_new_hasone).performClick();
        // Clicking the check again restores the kept setting, and the wait lets the dialog shown
        // while it is saved close before the test ends.
        Host.waitFor("the check to be kept", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void savingNeedsANewNameAndAPreviewNeedsItems() {
        CreateSearchActivity form = newSearch();
        pick(form, R.id.btn_publisher, "Ember Comics");
        // A publisher is picked but no name is typed, so saving is refused.
        form.findViewById(R.id.apply).performClick();
        assertEquals("Please give your search a name.", alert());

        name(form, "ember comics");
        // The existing search is "Ember Comics", so a name that differs only in case still counts
        // as taken, as the message shows.
        form.findViewById(R.id.apply).performClick();
        assertEquals("You already have a search named ember comics.", alert());

        pick(form, R.id.btn_genre, "Horror");
        // Adding the Horror genre to the Ember Comics publisher leaves nothing to preview, so no
        // preview screen starts.
        form.findViewById(R.id.inOrder).performClick();
        assertEquals("No items match this search.", alert());
        assertFalse(form.isFinishing());
    }

    // ---------------------------------------------------------------- helpers

    /** The signed-in customer's main screen, reached from the app's start. */
    static ActivityController<NavigationActivity> mainScreen() {
        // A fresh install with a signed-in customer, and then the app's normal start.
        Host.install();
        StartTest.signedIn(true, "1", 0);
        Host.launch();
        Host.pushToken();
        Intent[] started = new Intent[1];
        // The intent is caught from the application, because the screen that starts it is not held
        // here.
        Host.waitFor("the main screen", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // The main screen is built from that intent with a controller instead of Host.next, so
        // that tests can pause and resume it; setup runs create, start and resume.
        return Robolectric.buildActivity(NavigationActivity.class, started[0]).setup();
    }

    /** The bottom bar's second item, once its list has loaded. */
    static ExpandableListView savedSearches(NavigationActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.categories);
        ExpandableListView list = main.findViewById(R.id.expandableListViewSample);
        // A group count above zero means that the list has loaded from the server.
        Host.waitFor("the saved searches", () -> list.getExpandableListAdapter().getGroupCount() > 0);
        return list;
    }

    /** The position of the search of that name in the list, or -1. */
    static int position(ExpandableListView list, String name) {
        // Names are compared exactly and case-sensitively, and the first match is returned.
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
            if (search(list, i).getName().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    static SavedSearch.Collection search(ExpandableListView list, int position) {
        // The adapter's group objects are SavedSearch.Collection, so the cast fails for any other
        // adapter.
        return (SavedSearch.Collection) list.getExpandableListAdapter().getGroup(position);
    }

    /** The row of option icons of a search, as the list shows it under the search. */
    static View icons(ExpandableListView list, int position) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Passing null as convertView builds a fresh row for child 0; true marks it as the last
        // child.
        return adapter.getChildView(position, 0, true, null, list);
    }

    /** The form as the list's add button opens it for all catalogues, with its filters loaded. */
    static CreateSearchActivity newSearch() {
        Host.install();
        StartTest.signedIn(true, "1", 0);
        // These extras are the ones that the list's add button gives the form for all catalogues.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateSearchActivity.class)
                .putExtra("from", "add").putExtra("catelog", "1");
        return loaded((CreateSearchActivity) Host.start(intent));
    }

    static CreateSearchActivity loaded(CreateSearchActivity form) {
        ListView entries = form.findViewById(R.id.index_filter_list);
        // The filter list has loaded once its adapter exists and holds at least one entry.
        Host.waitFor("the filters", () -> entries.getAdapter() != null && entries.getAdapter().getCount() > 0);
        return form;
    }

    /** Shows the tab and checks its entry of that name. */
    static void pick(CreateSearchActivity form, int tab, String name) {
        // Clicking a tab's button fills the shared filter list with that tab's entries.
        form.findViewById(tab).performClick();
        ListView entries = form.findViewById(R.id.index_filter_list);
        ListAdapter adapter = entries.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh from the adapter to read its checkbox label.
            CheckBox entry = adapter.getView(i, null, entries).findViewById(R.id.checkBox_filter);
            if (entry.getText().toString().equals(name)) {
                // The first entry with that exact label is clicked to tick it, and any later
                // entries are left alone.
                entry.performClick();
                return;
            }
        }
        // No entry of that label in the tab is a test failure, not a silent skip.
        throw new AssertionError("no entry " + name);
    }

    static void name(CreateSearchActivity form, String name) {
        ((EditText) form.findViewById(R.id.et_searchSaveName)).setText(name);
    }

    /** The number of items that the preview button shows. */
    static int previewCount(CreateSearchActivity form, int button) {
        // A dialog still showing means that the form is busy, so the preview waits until none is
        // showing.
        Host.waitFor("the form to be free", () -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        form.findViewById(button).performClick();
        Activity preview = Host.next();
        int count = ((RecyclerView) preview.findViewById(R.id.gridview)).getAdapter().getItemCount();
        // The preview is finished once its count has been read.
        preview.finish();
        return count;
    }

    /** The message of the alert that the screen shows next. */
    static String alert() {
        AlertDialog[] shown = new AlertDialog[1];
        // Both checks are needed: a dismissed alert is still the latest one, so only a showing
        // alert counts as new.
        Host.waitFor("an alert", () -> (shown[0] = ShadowAlertDialog.getLatestAlertDialog()) != null && shown[0].isShowing());
        String message = shadowOf(shown[0]).getMessage().toString();
        // Pressing the positive button closes the alert so that the next call waits for a fresh
        // one.
        shown[0].getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return message;
    }
}
