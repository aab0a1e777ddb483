/*
 * Drives the app's profile-related screens under Robolectric against a server rule that wraps the
 * whole class. Most tests start from the launcher through start, which signs a customer in and
 * returns the main navigation screen. From there they reach a screen with drawer, pick action bar
 * items with menu, and tap views with click, which drains the main looper after each tap. Results
 * are checked on screen and also by reading server state back through post, which sends JSON over
 * HttpURLConnection. Dialog fragments are found by tag, and title binds a fresh view holder to
 * read a row's text without laying out the list.
 */
package com.dravivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dravivik.model.StoreItem;
import com.dravivik.preference.Preference;
import com.dravivik.ui.AddAddress;
import com.dravivik.ui.AddStore;
import com.dravivik.ui.ChangePassword;
import com.dravivik.ui.ContactUs;
import com.dravivik.ui.HelpManualsActivity;
import com.dravivik.ui.NavigationActivity;
import com.dravivik.ui.OrderHistory;
import com.dravivik.ui.PrivacyPolicy;
import com.dravivik.ui.ProfileActivity;
import com.dravivik.ui.ViewAllOrder;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** Profile, e-mail choices, password, contact, help manuals, privacy policy and order history, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * As a class rule it is set up once before the first test and torn down after the last, not
     * around each test.
     */
    @ClassRule
    public static LocalServer server = new LocalServer();

    /**
     * Address of customer 1001, who is used by most tests; the password test also signs in with it
     * directly through post.
     */
    static final String EMAIL = "dana.reader@mail.example";

    @Test
    public void theProfileKeepsTheEditedNamesPhoneBirthdayAndCameraPhoto() throws Exception {
        // The returned Application is needed later to grant permissions and to locate the external
        // pictures directory.
        Application app = Host.install();
        // A photo that is not there can't be read (as on a device).
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // Signs in customer 1001 with store "1", then opens the profile from the drawer item.
        ProfileActivity profile = (ProfileActivity) drawer(start(1001, EMAIL, "1"), R.id.myprofile);
        EditText name = profile.findViewById(R.id.et_name);
        // Edits begin only once the server's name is shown, so they start from the loaded profile.
        Host.waitFor("the profile", () -> name.getText().toString().equals("Dana Reader"));
        name.setText("Dana Q Reader");
        ((EditText) profile.findViewById(R.id.et_phone)).setText("2175550111");
        // Tapping the birthday field opens a DatePickerDialog, which is then taken as the latest
        // dialog.
        click(profile.findViewById(R.id.et_dob));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 5 is read back later as 6, in day-month-year
        // order without zero padding.
        picker.updateDate(1991, 5, 9);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));

        // Storage and camera permissions and the camera feature are granted before the image
        // layout is tapped, because the camera choice comes after that tap.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        click(profile.findViewById(R.id.imageLayout));
        // Picks the camera row of the image source dialog that the previous tap opened.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cameraLayout));
        // The camera writes its photo where the app asked.
        Intent camera;
        do {
            // Any activities started for a result before the image capture intent are read and
            // dropped.
            camera = shadowOf(profile).getNextStartedActivityForResult().intent;
        } while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.getAction()));
        // EXTRA_OUTPUT is the URI where the app expects the photo; its last path segment is used
        // as the file name below.
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A real 40 by 40 JPEG is written so that decoding succeeds, because invalid image data
        // was disabled above.
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "jpg",
                new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), photo.getLastPathSegment()));
        // The result carries no data intent, since the photo is taken from the output file.
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, null);

        click(profile.findViewById(R.id.btn_submit));
        // Saving is asynchronous, so the test polls the preference until the stored picture path
        // ends with the user id 1001 and suffix 1.
        Host.waitFor("the saved profile", () -> Preference.UserDetail.getProfilePic().endsWith("/profile/1001-1.jpg"));
        assertEquals("Dana Q Reader", Preference.UserDetail.getCustomerName());

        // A second screen shows the saved values, which proves they persisted beyond the first
        // screen.
        ProfileActivity again = (ProfileActivity) Host.start(new Intent(app, ProfileActivity.class));
        EditText savedName = again.findViewById(R.id.et_name);
        Host.waitFor("the profile again", () -> savedName.getText().toString().equals("Dana Q Reader"));
        assertEquals("2175550111", ((EditText) again.findViewById(R.id.et_phone)).getText().toString());
        assertEquals("9-6-1991", ((EditText) again.findViewById(R.id.et_dob)).getText().toString());

        // A letter outside ASCII reaches the server as typed.
        savedName.setText("Dana Zo\u00eb Reader");
        // Resubmits the reopened profile with the non-ASCII name in the name field.
        click(again.findViewById(R.id.btn_submit));
        Host.waitFor("the name saved as typed", () -> Preference.UserDetail.getCustomerName().equals("Dana Zo\u00eb Reader"));
    }

    @Test
    public void theMenuOpensTheStoreAddressAndPasswordScreens() {
        Application app = Host.install();
        // Sets the preferences only; unlike start, no launcher or main screen is involved.
        signedIn(1001, EMAIL, "1");
        ProfileActivity profile = (ProfileActivity) Host.start(new Intent(app, ProfileActivity.class));
        EditText name = profile.findViewById(R.id.et_name);
        // menu asserts that the item was handled, so the screen must be loaded before items are
        // picked.
        Host.waitFor("the profile", () -> name.getText().length() > 0);
        menu(profile, R.id.addStore);
        // Each menu pick starts one activity, and the picks are read in the same order.
        assertEquals(AddStore.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        menu(profile, R.id.addAddress);
        Intent address = shadowOf(profile).getNextStartedActivity();
        assertEquals(AddAddress.class.getName(), address.getComponent().getClassName());
        // The address screen receives a country list extra holding two entries.
        assertEquals(2, address.getParcelableArrayListExtra("country").size());
        menu(profile, R.id.changepassword);
        assertEquals(ChangePassword.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theFavouriteStoreChangesAfterItsConfirmationAndEmptiesTheCart() {
        // Server state for user 1002 is prepared through post before the app starts.
        Host.install();
        // Sam's store finishes syncing, Sam adds the store downtown and has a pre-order in the cart.
        post("CheckStoreSyncOrNot", "{UserId:1002}");
        post("CheckStoreSyncOrNot", "{UserId:1002}");
        post("AddStore", "{UserId:1002,StoreId:'1'}");
        post("AddInPreOrderCart", "{UserId:1002,SupplierDataHubId:'2005',Type:'S',Qty:1}");
        // A second customer, whose favourite store is "2".
        ProfileActivity profile = (ProfileActivity) drawer(start(1002, "sam.waiting@mail.example", "2"), R.id.myprofile);
        Spinner stores = profile.findViewById(R.id.spinner_fav_store);
        // After AddStore the spinner holds two stores, and the current favourite is selected
        // first.
        Host.waitFor("the stores", () -> stores.getCount() == 2);
        assertEquals("Capitol Cards & Comics", ((StoreItem) stores.getSelectedItem()).getStoreName());

        // Resets the alert record so the wait below sees only the confirmation raised by the new
        // selection.
        ShadowAlertDialog.reset();
        stores.setSelection(1);
        Host.waitFor("the confirmation", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming makes store "1" the favourite in preferences, together with its name.
        Host.waitFor("the new favourite", () -> Preference.UserDetail.getStoreFavorite().equals("1"));
        assertEquals("Downtown Comics", Preference.UserDetail.getStoreName());
        // The server also records the new favourite, and its cart count is 0, so the pre-order
        // item is gone.
        JsonObject data = post("GetAllProfileData", "{UserId:1002}").getAsJsonObject("Data");
        assertEquals("1", data.getAsJsonObject("CustomerDetail").get("StoreFavorite").getAsString());
        assertEquals(0, data.getAsJsonObject("CartDetail").get("CartItemCount").getAsInt());
    }

    @Test
    public void theEmailChoicesAreSaved() {
        // The drawer action is retried inside waitFor, and each try runs pending transactions so
        // the dialog_preview fragment can be found by tag.
        NavigationActivity nav = start(1001, EMAIL, "1");
        // Opt out from the drawer, once the drawer has the profile.
        Host.waitFor("the opt-out choices", () -> {
            ((NavigationView) nav.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(R.id.opt_out_email, 0);
            nav.getSupportFragmentManager().executePendingTransactions();
            return dialog(nav) != null;
        });
        // Resets the alert record so the alert answered next is the one raised after ticking
        // marketing.
        ShadowAlertDialog.reset();
        click(dialog(nav).getView().findViewById(R.id.checkbox_marketing));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // Polls the server until product marketing is stored as opted out.
        Host.waitFor("the opt-out saved", () -> post("GetAllProfileData", "{UserId:1001}").getAsJsonObject("Data")
                .getAsJsonObject("OptOutOfEmailMessage").get("IsProductMarketing").getAsBoolean());

        // The same navigation screen still opens the profile from its drawer.
        ProfileActivity profile = (ProfileActivity) drawer(nav, R.id.myprofile);
        Host.waitFor("the profile", () -> ((EditText) profile.findViewById(R.id.et_name)).getText().length() > 0);
        menu(profile, R.id.opt_out_email);
        profile.getSupportFragmentManager().executePendingTransactions();
        // The reopened opt-out dialog shows the saved marketing choice ticked.
        assertTrue(((CheckBox) dialog(profile).getView().findViewById(R.id.checkbox_marketing)).isChecked());
        // Both email dialogs use the dialog_preview tag, so this one must go before the
        // unsubscribe dialog is looked up.
        dialog(profile).dismiss();

        menu(profile, R.id.unsubscribeEmail);
        profile.getSupportFragmentManager().executePendingTransactions();
        View unsubscribe = dialog(profile).getView();
        // The unsubscribe list's second checkbox carries this label.
        assertEquals("Pull-list reminders", ((CheckBox) unsubscribe.findViewById(R.id.checkbox_gmo)).getText().toString());
        click(unsubscribe.findViewById(R.id.checkbox_gmo));
        click(unsubscribe.findViewById(R.id.btn_unsubscribe));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // Waits until the server marks the entry at index 1 of the unsubscribe list as selected.
        Host.waitFor("the unsubscription saved", () -> post("GetAllProfileData", "{UserId:1001}").getAsJsonObject("Data")
                .getAsJsonArray("UnSubscribeEmailList").get(1).getAsJsonObject().get("IsSelected").getAsBoolean());
        // The screen takes the saved choices from the reply: the next opening shows them.
        Host.waitFor("the choices shown", () -> {
            // On each attempt any open dialog_preview is closed before reopening, so dialog
            // returns a fresh one; the wait passes once checkbox_gmo is ticked and alert-arrival
            // is not.
            profile.getSupportFragmentManager().executePendingTransactions();
            if (dialog(profile) != null) {
                dialog(profile).dismiss();
                profile.getSupportFragmentManager().executePendingTransactions();
            }
            menu(profile, R.id.unsubscribeEmail);
            profile.getSupportFragmentManager().executePendingTransactions();
            View again = dialog(profile).getView();
            return ((CheckBox) again.findViewById(R.id.checkbox_gmo)).isChecked()
                    && !((CheckBox) again.findViewById(R.id.checkbox_alertarrival)).isChecked();
        });
    }

    @Test
    public void theEmailChoicesAndAFilterListThatTheSystemRecreatesClose() {
        Host.install();
        signedIn(1001, EMAIL, "1");
        // Built through an ActivityController so that recreate can be called on the screen.
        ActivityController<ProfileActivity> profile = Robolectric.buildActivity(ProfileActivity.class).setup();
        // Both email dialogs are checked in the same way: shown before recreation and gone after
        // it.
        for (int item : new int[]{R.id.opt_out_email, R.id.unsubscribeEmail}) {
            Host.waitFor("the profile", () -> ((EditText) profile.get().findViewById(R.id.et_name)).getText().length() > 0);
            menu(profile.get(), item);
            profile.get().getSupportFragmentManager().executePendingTransactions();
            assertNotNull(dialog(profile.get()));
            profile.recreate(); // as on a rotation
            profile.get().getSupportFragmentManager().executePendingTransactions();
            assertNull(dialog(profile.get()));
        }

        // The order history reads the signed-in state that signedIn set up above.
        ActivityController<OrderHistory> history = Robolectric.buildActivity(OrderHistory.class).setup();
        RecyclerView grid = history.get().findViewById(R.id.gridview);
        // Customer 1001 has five orders in the unfiltered list.
        Host.waitFor("the orders", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 5);
        ((Toolbar) history.get().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.filter, 0);
        Host.waitFor("the filters", () -> history.get().findViewById(R.id.filteroptionLayout).getVisibility() == View.VISIBLE);
        click(history.get().findViewById(R.id.spinner_publisher));
        history.get().getSupportFragmentManager().executePendingTransactions();
        // The publisher filter dialog uses the tag filter_dialog, not dialog_preview.
        assertNotNull(history.get().getSupportFragmentManager().findFragmentByTag("filter_dialog"));
        history.recreate();
        history.get().getSupportFragmentManager().executePendingTransactions();
        assertNull(history.get().getSupportFragmentManager().findFragmentByTag("filter_dialog"));
    }

    @Test
    public void thePasswordIsChangedWhenTheServerAcceptsIt() {
        ChangePassword screen = (ChangePassword) drawer(start(1001, EMAIL, "1"), R.id.changepassword);
        // Resets the alert record so the wait below sees only the refusal.
        ShadowAlertDialog.reset();
        // Submits the current password as the new one, which the server refuses.
        submit(screen, "Reader#2024", "Reader#2024");
        Host.waitFor("the refusal", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("The new password is the same as the current one.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // A refusal leaves the screen open after OK is pressed.
        assertTrue(!screen.isFinishing());

        submit(screen, "Comics#2025", "Comics#2025");
        Host.waitFor("the answer", () -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .equals("Your password has been changed."));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // An accepted change finishes the screen once the alert is confirmed.
        assertTrue(screen.isFinishing());
        // Signing in directly shows that the new password works and the old one no longer does.
        assertEquals("success", post("SignIn", "{Email:'" + EMAIL + "',Password:'Comics#2025'}").get("Status").getAsString());
        assertEquals("fail", post("SignIn", "{Email:'" + EMAIL + "',Password:'Reader#2024'}").get("Status").getAsString());
    }

    @Test
    public void thePasswordFormShowsItsChecksBeforeAnythingIsSent() {
        Application app = Host.install();
        signedIn(1001, EMAIL, "1");
        ChangePassword screen = (ChangePassword) Host.start(new Intent(app, ChangePassword.class));
        EditText password = screen.findViewById(R.id.et_password), confirm = screen.findViewById(R.id.et_confirmpass);
        // The three submits show the order of the checks: emptiness first, then length, then
        // matching. Five characters fail the length check, while six pass it and reach the match
        // check.
        submit(screen, "", "");
        assertEquals(screen.getString(R.string.enter_password), password.getError().toString());
        submit(screen, "abc12", "abc12");
        assertEquals(screen.getString(R.string.enter_valid_password), password.getError().toString());
        submit(screen, "abc123", "abc124");
        assertEquals(screen.getString(R.string.confirm_pass_not_match), confirm.getError().toString());
        // Drains the looper; no alert afterwards means the failed checks showed nothing beyond
        // field errors.
        Host.waitFor("the main looper", () -> true);
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aMessageGoesToTheChosenStore() {
        ContactUs contact = (ContactUs) drawer(start(1001, EMAIL, "1"), R.id.contactus);
        RecyclerView store = contact.findViewById(R.id.recycler_view);
        // Customer 1001's contact list has a single store.
        Host.waitFor("the store list", () -> store.getAdapter().getItemCount() == 1);
        // Measuring and laying out creates child views, so getChildAt can return the first row.
        store.measure(0, 0);
        store.layout(0, 0, 1000, 1000);
        assertEquals("Downtown Comics", ((TextView) store.getChildAt(0).findViewById(R.id.store_name)).getText().toString());

        EditText subject = contact.findViewById(R.id.et_title), message = contact.findViewById(R.id.et_message);
        // Subject is checked before message: an empty form flags the subject, and a form with only
        // a subject flags the message.
        click(contact.findViewById(R.id.btn_submit));
        assertEquals(contact.getString(R.string.please_add_subject), subject.getError().toString());
        subject.setText("Saga Nova #3");
        click(contact.findViewById(R.id.btn_submit));
        assertEquals(contact.getString(R.string.write_comment), message.getError().toString());
        message.setText("Please keep a copy of issue 3 for me.");
        click(contact.findViewById(R.id.btn_submit));
        // Sending finishes the screen and shows a toast naming the store.
        Host.waitFor("the message sent", contact::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Your message has been sent to Downtown Comics."));
    }

    @Test
    public void aHelpManualOpensAsAPdf() throws Exception {
        Application app = Host.install();
        HelpManualsActivity manuals = (HelpManualsActivity) drawer(start(1001, EMAIL, "1"), R.id.helpmanuals);
        RecyclerView list = manuals.findViewById(R.id.gridview);
        // Three manuals are listed, and the second one is tapped.
        Host.waitFor("the manuals", () -> list.getAdapter().getItemCount() == 3);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals("Getting started", ((TextView) list.getChildAt(0).findViewById(R.id.document_name)).getText().toString());
        click(list.getChildAt(1));
        // One-element array, because the lambda cannot assign a local variable.
        Intent[] opened = new Intent[1];
        Host.waitFor("the PDF viewer", () -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null);
        // The started intent carries the actual view intent in EXTRA_INTENT.
        Intent view = opened[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", view.getType());
        // The PDF is read from the app's files directory under the URI's last segment; ISO-8859-1
        // maps each byte to one char, so binary bytes can be searched as text.
        String pdf = new String(Files.readAllBytes(new File(app.getFilesDir(), view.getData().getLastPathSegment()).toPath()), StandardCharsets.ISO_8859_1);
        // Checks the PDF header, a text string and a page count of 3.
        assertTrue(pdf.startsWith("%PDF") && pdf.contains("(Your pull list)") && pdf.contains("/Count 3"));
    }

    @Test
    public void thePrivacyPolicyFromTheServerIsShown() {
        PrivacyPolicy policy = (PrivacyPolicy) drawer(start(1001, EMAIL, "1"), R.id.privacyPolicy);
        WebView page = policy.findViewById(R.id.webView);
        // The page is loaded through loadDataWithBaseURL, and its data holds the server's heading.
        Host.waitFor("the policy", () -> shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<h3>What we keep</h3>"));
        assertEquals(View.VISIBLE, page.getVisibility());
    }

    @Test
    public void theOrderHistoryListsTheOrdersAndSubscriptionsAndOpensASeriesInViewAll() {
        OrderHistory history = (OrderHistory) drawer(start(1001, EMAIL, "1"), R.id.orderhistory);
        RecyclerView grid = history.findViewById(R.id.gridview);
        // Five orders are shown, and the first title is read by binding a holder rather than
        // through layout.
        Host.waitFor("the orders", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 5);
        assertEquals("Iron Sentinel #15", title(grid, 0));

        // The subscription tab also shows five entries, but with a different first title.
        click(history.findViewById(R.id.subscriptionTab));
        Host.waitFor("the subscriptions", () -> grid.getAdapter().getItemCount() == 5 && title(grid, 0).equals("Saga Nova #1"));
        grid.measure(0, 0);
        // The tall layout ensures a row exists at child 0 for the tap below.
        grid.layout(0, 0, 1000, 4000);
        click(grid.getChildAt(0).findViewById(R.id.rootView));
        // Tapping a series opens ViewAllOrder, which lists three entries.
        ViewAllOrder all = (ViewAllOrder) Host.next();
        RecyclerView series = all.findViewById(R.id.gridview);
        Host.waitFor("the series", () -> series.getAdapter().getItemCount() == 3);
        assertEquals("Saga Nova #2 Variant", title(series, 2));
    }

    @Test
    public void theOrderHistoryIsFilteredAsTheFullList() {
        OrderHistory history = (OrderHistory) drawer(start(1001, EMAIL, "1"), R.id.orderhistory);
        RecyclerView grid = history.findViewById(R.id.gridview);
        Host.waitFor("the orders", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 5);
        ((Toolbar) history.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.filter, 0);
        Host.waitFor("the filters", () -> history.findViewById(R.id.filteroptionLayout).getVisibility() == View.VISIBLE);
        click(history.findViewById(R.id.spinner_publisher));
        history.getSupportFragmentManager().executePendingTransactions();
        // The publisher choices open as the filter_dialog fragment.
        DialogFragment publishers = (DialogFragment) history.getSupportFragmentManager().findFragmentByTag("filter_dialog");
        ListView choices = publishers.getView().findViewById(R.id.index_filter_list);
        // populateItems makes the ListView create its rows without a layout pass.
        shadowOf(choices).populateItems();
        // Row 1 of the choices is the publisher to filter by.
        CheckBox northstar = choices.getChildAt(1).findViewById(R.id.checkBox_filter);
        assertEquals("Northstar Press", northstar.getText().toString());
        click(northstar);
        click(publishers.getView().findViewById(R.id.btnGo));
        // The chosen publisher is copied into the filter field before filtering.
        assertEquals("Northstar Press", ((EditText) history.findViewById(R.id.spinner_publisher)).getText().toString());
        click(history.findViewById(R.id.btnGO));
        // Filtering by one publisher narrows five orders to two.
        Host.waitFor("the filtered orders", () -> grid.getAdapter().getItemCount() == 2);
        assertEquals("Captain Meridian #1", title(grid, 1));
    }

    // ---------------------------------------------------------------- helpers

    static void signedIn(int userId, String email, String store) {
        // Marks the session signed in for the given store, then stores the user id and email in
        // preferences.
        StartTest.signedIn(true, store, 0);
        Preference.UserDetail.setUserId(userId);
        Preference.UserDetail.setEmail(email);
    }

    /** The app from the launcher with the customer signed in, on its main screen. */
    static NavigationActivity start(int userId, String email, String store) {
        // Each call installs the app again before signing in.
        Host.install();
        signedIn(userId, email, store);
        // Launches from the launcher and pushes a token, then takes the next started activity as
        // the main screen.
        Host.launch();
        Host.pushToken();
        return (NavigationActivity) Host.next();
    }

    static Activity drawer(NavigationActivity nav, int item) {
        ((NavigationView) nav.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(item, 0);
        return Host.next();
    }

    /** Picks the item of the screen's action bar menu. */
    static void menu(AppCompatActivity activity, int item) {
        // The assertion fails if the item is not in the action bar menu or is not handled.
        assertTrue(((Toolbar) activity.findViewById(androidx.appcompat.R.id.action_bar)).getMenu().performIdentifierAction(item, 0));
    }

    static void click(View view) {
        // performClick runs the listener directly, without any touch events.
        view.performClick();
        // Lets the click's posted work run (dialog buttons, and ButterKnife's debounce, which would otherwise swallow the next click).
        shadowOf(Looper.getMainLooper()).idle();
    }

    static DialogFragment dialog(FragmentActivity activity) {
        // Returns null when no dialog with this tag is attached.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog_preview");
    }

    static void submit(ChangePassword screen, String password, String confirm) {
        ((EditText) screen.findViewById(R.id.et_password)).setText(password);
        ((EditText) screen.findViewById(R.id.et_confirmpass)).setText(confirm);
        click(screen.findViewById(R.id.btn_submit));
    }

    static String title(RecyclerView grid, int position) {
        // Creates a holder of view type 0 and binds the given position to it, so a row's title can
        // be read without layout; this relies on the type 0 row having R.id.title.
        RecyclerView.ViewHolder holder = grid.getAdapter().createViewHolder(grid, 0);
        grid.getAdapter().bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.title)).getText().toString();
    }

    /** Asks the local server directly (setting up or reading its state). */
    static JsonObject post(String endpoint, String json) {
        try {
            // The endpoint name is appended to a fixed API path, with a trailing slash.
            HttpURLConnection c = (HttpURLConnection) new URL("http://api.shop.example/api/CustomerAppVersion7/" + endpoint + "/").openConnection();
            // setDoOutput makes HttpURLConnection send the request as a POST with a body.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                // Gson parses leniently, so re-serialising turns shorthand such as {UserId:1002}
                // into {"UserId":1002}.
                out.write(JsonParser.parseString(json).toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                // getInputStream throws IOException on an error status, so only successful replies
                // are parsed.
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            // IOExceptions are wrapped as AssertionError, so callers inside lambdas need no
            // checked exception handling.
            throw new AssertionError(e);
        }
    }
}
