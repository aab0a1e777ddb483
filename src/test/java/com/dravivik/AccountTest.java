/*
 * Drives the app's account screens under Robolectric against the class-rule server. Each test
 * begins with Host.install, fills forms inside the sign-in pager's fragments, clicks, and then
 * checks the next started intent, alert texts, field errors and the values stored in Preference.
 * Tests that begin partway through a flow seed the signed-in state with signedIn and let the
 * router, AppUtills.startActivity, choose the screen. The helpers at the end find views, type,
 * click and then idle the main looper, and poll through Host.waitFor for screens, alerts and map
 * markers, which arrive asynchronously.
 */
package com.dravivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dravivik.preference.Preference;
import com.dravivik.ui.AddStore;
import com.dravivik.ui.ForgotPassword;
import com.dravivik.ui.Login;
import com.dravivik.ui.NavigationActivity;
import com.dravivik.ui.TermsAndCondition;
import com.dravivik.ui.Waiting_Sync;
import com.dravivik.ui.fragment.LoginFragment;
import com.dravivik.ui.fragment.SignUpFragment;
import com.dravivik.util.AppUtills;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestAsyncTask;
import com.facebook.GraphResponse;
import com.facebook.login.LoginClient;
import com.google.android.material.navigation.NavigationView;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Date;
import java.util.Map;

/** Signing in, up and out, the password reset, Facebook, the agreement, the favourite store and its sync. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * A ClassRule, so the server is started once for the whole class rather than per test. The
     * sync-wait test calls after() then before() itself to get the seeded state back.
     */
    @ClassRule
    public static LocalServer server = new LocalServer();

    // ---------------------------------------------------------------- sign-in

    @Test
    public void theSeededCustomerSignsInAndTheRouterTakesOverRememberingTheEmail() {
        Host.install();
        Host.launch();
        Host.pushToken();
        // Host.next() is the activity opened by the launch. Its LoginFragment's view is the
        // sign-in form.
        View form = form(Host.next(), LoginFragment.class);
        type(form, R.id.et_email, "dana.reader@mail.example");
        type(form, R.id.et_password, "Reader#2024");
        ((CheckBox) form.findViewById(R.id.rememberme_checkbox)).setChecked(true);
        // Remember me is checked before signing in; the fresh Login screen at the end depends on
        // it.
        click(form.findViewById(R.id.btn_login));
        // A successful sign-in shows up as the router starting NavigationActivity. The stored user
        // id and store name are checked only after that, because they are written during the
        // sign-in.
        assertEquals(NavigationActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertEquals(1001, Preference.UserDetail.getUserId());
        assertEquals("Downtown Comics", Preference.UserDetail.getStoreName());
        // A newly started Login screen pre-fills the email field because remember me was on.
        View again = form(Host.start(new Intent(RuntimeEnvironment.getApplication(), Login.class)), LoginFragment.class);
        assertEquals("dana.reader@mail.example", text(again, R.id.et_email));
    }

    @Test
    public void signInShowsTheCodesOwnMessagesForTheEmailAndTheServersForAWrongPassword() {
        Application app = Host.install();
        Activity login = Host.start(new Intent(app, Login.class));
        View form = form(login, LoginFragment.class);
        // With an empty form, the email check fails first, and no request goes out.
        click(form.findViewById(R.id.btn_login));
        assertEquals(login.getString(R.string.enter_email), error(form, R.id.et_email));
        type(form, R.id.et_email, "dana.reader");
        click(form.findViewById(R.id.btn_login));
        // An address with no domain fails the app's own format check, and its error replaces the
        // previous one.
        assertEquals(login.getString(R.string.enter_valid_email), error(form, R.id.et_email));
        type(form, R.id.et_email, "dana.reader@mail.example");
        type(form, R.id.et_password, "wrong");
        click(form.findViewById(R.id.btn_login));
        // Only a well-formed address reaches the server. A wrong password brings back the server's
        // message in an alert, and the customer stays signed out.
        assertEquals("The e-mail address or password is not correct.", alert());
        assertFalse(Preference.isLogin());
    }

    // ---------------------------------------------------------------- sign-up

    @Test
    public void aNewCustomerSignsUpAndIsSignedIn() {
        Application app = Host.install();
        Activity login = Host.start(new Intent(app, Login.class));
        // Tapping the sign-up link moves the pager to SignUpFragment, which form() then finds.
        click(login.findViewById(R.id.signuplayout));
        View form = form(login, SignUpFragment.class);
        fillSignUp(form, "robin.newreader@mail.example");
        click(form.findViewById(R.id.signup));
        // A new customer has not accepted the agreement yet.
        assertEquals(TermsAndCondition.class.getName(), nextScreen().getComponent().getClassName());
        // The sign-up itself signs the customer in and stores the name and email sent back.
        assertTrue(Preference.isLogin());
        assertEquals("robin.newreader@mail.example", Preference.UserDetail.getEmail());
        assertEquals("Robin Newreader", Preference.UserDetail.getCustomerName());
        // The id is assigned by the server, so the test checks only that it is greater than the
        // ids the other tests use (1001 to 1003).
        assertTrue(Preference.UserDetail.getUserId() > 1003);
    }

    @Test
    public void signUpChecksEachFieldAndTheServerRefusesAKnownEmail() {
        Application app = Host.install();
        Activity login = Host.start(new Intent(app, Login.class));
        View form = form(login, SignUpFragment.class);
        // Each click below fails on the next missing or bad field, in a fixed order: first name,
        // last name, empty email, email format, empty password, password rule, confirmation, then
        // phone. Only when all of them pass does a request go out.
        View signup = form.findViewById(R.id.signup);
        click(signup);
        assertEquals(login.getString(R.string.error_firstname), error(form, R.id.et_fname));
        type(form, R.id.et_fname, "Robin");
        click(signup);
        assertEquals(login.getString(R.string.error_lastname), error(form, R.id.et_lname));
        type(form, R.id.et_lname, "Newreader");
        click(signup);
        assertEquals(login.getString(R.string.enter_email), error(form, R.id.et_email));
        type(form, R.id.et_email, "robin@");
        click(signup);
        assertEquals(login.getString(R.string.enter_valid_email), error(form, R.id.et_email));
        // An address already registered passes every local check. It is refused only by the
        // server, at the end.
        type(form, R.id.et_email, "dana.reader@mail.example");
        click(signup);
        assertEquals(login.getString(R.string.enter_password), error(form, R.id.et_password));
        // A short password fails the app's password rule. The rule is not tested beyond this one
        // value.
        type(form, R.id.et_password, "short");
        click(signup);
        assertEquals(login.getString(R.string.enter_valid_password), error(form, R.id.et_password));
        type(form, R.id.et_password, "Robin#2024");
        // A confirmation that differs from the password by one character is rejected with its own
        // error on the confirm field.
        type(form, R.id.et_confirmpass, "Robin#2025");
        click(signup);
        assertEquals(login.getString(R.string.confirm_pass_not_match), error(form, R.id.et_confirmpass));
        type(form, R.id.et_confirmpass, "Robin#2024");
        click(signup);
        assertEquals(login.getString(R.string.error_phonenumber), error(form, R.id.et_phone));
        type(form, R.id.et_phone, "2175550111");
        click(signup);
        assertEquals("An account with this e-mail address already exists.", alert());
        assertFalse(Preference.isLogin());
    }

    // ---------------------------------------------------------------- password reset

    @Test
    public void forgotPasswordShowsTheServersAnswerAndOkClosesTheScreenOnceSent() {
        Application app = Host.install();
        Activity login = Host.start(new Intent(app, Login.class));
        // The forgot-password link sits on the sign-in fragment and opens the ForgotPassword
        // screen.
        click(form(login, LoginFragment.class).findViewById(R.id.tv_forgot_password));
        Activity forgot = Host.next();
        assertTrue(forgot instanceof ForgotPassword);
        type(forgot.getWindow().getDecorView(), R.id.et_email, "nobody@mail.example");
        click(forgot.findViewById(R.id.btn_submit));
        // An unknown address gets the server's refusal in an alert.
        assertEquals("No account was found for nobody@mail.example.", alert());
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // OK after a refusal leaves the screen open, so the customer can try another address.
        assertFalse(forgot.isFinishing());
        type(forgot.getWindow().getDecorView(), R.id.et_email, "dana.reader@mail.example");
        click(forgot.findViewById(R.id.btn_submit));
        assertEquals("A link to reset your password has been sent to dana.reader@mail.example.", alert());
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // OK after the reset link is sent finishes the screen.
        assertTrue(forgot.isFinishing());
    }

    // ---------------------------------------------------------------- Facebook

    /** Facebook's login screen and Graph API are not here: the test gives the login result and the profile they give. */
    @Test
    @Config(instrumentedPackages = "com.facebook.GraphRequest", shadows = AccountTest.FacebookGraph.class)
    public void facebookSignInFromTheCallbackOnRegistersAndSignsInTheCustomer() {
        Application app = Host.install();
        Activity login = Host.start(new Intent(app, Login.class));
        // Tapping the icon starts FacebookActivity. The test reads the login request from that
        // intent instead of running the activity.
        click(login.findViewById(R.id.fb_icon));
        Intent facebook = nextScreen();
        assertEquals(FacebookActivity.class.getName(), facebook.getComponent().getClassName());
        Bundle extras = facebook.getBundleExtra(com.facebook.login.LoginFragment.REQUEST_KEY);
        LoginClient.Request request = extras.getParcelable(com.facebook.login.LoginFragment.EXTRA_REQUEST);
        // A token for the request's own application id, granting email and profile permissions and
        // valid for one hour (3600000 ms) from now. Its user id becomes the profile id in the
        // shadowed /me reply.
        AccessToken token = new AccessToken("token-1", request.getApplicationId(), "7700001",
                Arrays.asList("email", "public_profile", "user_friends"), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB,
                new Date(System.currentTimeMillis() + 3600000), new Date(), null);
        // Wraps the token as the result the SDK's login fragment hands back, under the key the SDK
        // reads it from.
        Intent result = new Intent().putExtra(com.facebook.login.LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token));
        // Delivering the result to Login runs the app's Facebook callback. The callback asks the
        // shadowed GraphRequest for the profile and registers the customer with it.
        shadowOf(login).receiveResult(facebook, Activity.RESULT_OK, result);
        assertEquals(TermsAndCondition.class.getName(), nextScreen().getComponent().getClassName());
        assertTrue(Preference.isLogin());
        assertEquals("Alex Fbreader", Preference.UserDetail.getCustomerName());
        assertEquals("alex.fbreader@mail.example", Preference.UserDetail.getEmail());
        // The picture URL is built from the profile id, which the shadow takes from the token's
        // user id.
        assertEquals("https://graph.facebook.com/7700001/picture?type=normal", Preference.UserDetail.getProfilePic());
    }

    /** Facebook's Graph API answering the profile request (/me) of the signed-in Facebook user; other requests get no answer. */
    @Implements(GraphRequest.class)
    public static class FacebookGraph {
        /**
         * The GraphRequest being shadowed, so its path, access token and callback can be read.
         */
        @RealObject
        GraphRequest request;

        /**
         * Replaces the network call. The reply is posted to the main looper, so it arrives after
         * executeAsync has returned, not during the call. No task object is returned.
         */
        @Implementation
        protected GraphRequestAsyncTask executeAsync() {
            // Requests for any other path, or with no token, never get a callback.
            if (!"me".equals(request.getGraphPath()) || request.getAccessToken() == null) {
                return null;
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    JSONObject me = new JSONObject().put("id", request.getAccessToken().getUserId())
                            .put("first_name", "Alex").put("last_name", "Fbreader").put("email", "alex.fbreader@mail.example");
                    request.getCallback().onCompleted(new GraphResponse(request, null, me.toString(), me));
                } catch (Exception e) {
                    // A JSON failure becomes an AssertionError on the main looper, so it fails the
                    // test instead of being lost.
                    throw new AssertionError(e);
                }
            });
            return null;
        }
    }

    // ---------------------------------------------------------------- agreement, favourite store, sync

    @Test
    public void theAgreementIsShownUntilProceedPostsItsAcceptanceAndTheRouterMovesOn() {
        Host.install();
        // A signed-in customer who has not accepted the agreement and has no store, so the router
        // opens the terms screen.
        signedIn(1003, false, "");
        Activity terms = route();
        assertTrue(terms instanceof TermsAndCondition);
        // Proceed posts the acceptance. The router then moves on to AddStore, flagged as coming
        // from sign-in.
        click(terms.findViewById(R.id.btn_proceed));
        Intent next = nextScreen();
        assertEquals(AddStore.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("fromLogin", false));
        assertTrue(Preference.UserDetail.getAcceptAgreement());
    }

    @Test
    public void afterSignInTheFavouriteStoreIsChosenOnTheMapAndTheStoreSyncLeadsToTheMainScreen() {
        Application app = Host.install();
        // Location permissions are granted and GPS is turned on before the router opens the map.
        LocationManager location = device(app);
        // The agreement is accepted but there is no favourite store, so the router opens AddStore.
        signedIn(1003, true, "");
        Activity addStore = route();
        assertTrue(addStore instanceof AddStore);
        shadowOf(location).simulateLocation(springfield());
        // Stores 1 and 2 are in Springfield; store 3 in Chicago is farther than the map's radius.
        Host.waitFor("the stores near the device", () -> marker(addStore, "Capitol Cards & Comics") != null);
        assertNull(marker(addStore, "Lakeside Comic Vault"));
        // Tapping a marker shows that store's name in the details panel; done then sends it.
        click(marker(addStore, "Downtown Comics"));
        assertEquals("Downtown Comics", text(addStore.getWindow().getDecorView(), R.id.txt_shop_name));
        click(addStore.findViewById(R.id.btn_done));
        // After done, the wait screen confirms which store the details were sent to. The router
        // then reaches the main screen once the store reports the customer synced.
        Activity waiting = Host.next();
        assertTrue(waiting instanceof Waiting_Sync);
        assertTrue(text(waiting.getWindow().getDecorView(), R.id.txt_waiting_async).startsWith("Your details have been sent to Downtown Comics."));
        assertEquals(NavigationActivity.class.getName(), nextScreen().getComponent().getClassName());
        // The favourite is stored as the store's id, as a string.
        assertEquals("1", Preference.UserDetail.getStoreFavorite());
        assertEquals("Downtown Comics", Preference.UserDetail.getStoreName());
    }

    @Test
    public void aCustomerWhoseStoreIsStillSyncingWaitsUntilTheServerSaysSyncedAndLaterStartsGoStraightOn() {
        Application app = Host.install();
        View form = form(Host.start(new Intent(app, Login.class)), LoginFragment.class);
        type(form, R.id.et_email, "sam.waiting@mail.example");
        type(form, R.id.et_password, "Waiting#2024");
        click(form.findViewById(R.id.btn_login));
        // This customer's store has not synced yet, so sign-in opens Waiting_Sync rather than the
        // main screen.
        assertTrue(Host.next() instanceof Waiting_Sync);
        // Store 2 reports the customer synced at the second check, six seconds on.
        assertEquals(NavigationActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertEquals("Capitol Cards & Comics", Preference.UserDetail.getStoreName());
        // A later start through the router, from a throwaway activity, goes straight to
        // NavigationActivity once the sync is recorded.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtills.startActivity(from);
        assertEquals(NavigationActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theStoreSyncWaitStopsCheckingOnceLeft() throws Exception {
        // Resets the server so its sync checks count from the start. The test depends on the
        // second check being the one that reports synced.
        server.after();
        server.before(); // the seeded state: store 2 syncs Sam at the second check, six seconds on
        try {
            Host.install();
            // Customer 1002 with store 2 already chosen, so Waiting_Sync has something to check.
            signedIn(1002, true, "2");
            ActivityController<Waiting_Sync> waiting = Robolectric.buildActivity(Waiting_Sync.class).setup();
            // Lets about one second pass with the wait screen up, so the first check happens while
            // it is showing.
            long first = System.currentTimeMillis() + 1000;
            Host.waitFor("the first check", () -> System.currentTimeMillis() > first);
            // Leaves the screen by driving pause, stop and destroy in lifecycle order.
            waiting.pause().stop().destroy();
            // Waits until well past the time the second check was due. If checks went on after
            // destroy, that check would start NavigationActivity.
            long second = System.currentTimeMillis() + 7000;
            Host.waitFor("the second check's time", () -> System.currentTimeMillis() > second);
            // No screen was started after leaving, which shows the checks stopped with the screen.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            // Resets the server again, so later tests see the seeded state and not the check count
            // this test advanced.
            server.after();
            server.before();
        }
    }

    @Test
    public void aCustomerWhoLeftDuringTheStoreSyncReturnsToTheWaitNotToTheStoreChoice() {
        Host.install();
        signedIn(1003, true, "");
        // Marks a sync as begun. With it set, the router sends this customer back to Waiting_Sync
        // instead of AddStore, which the same state without it opens.
        Preference.UserDetail.setIsSyncd(1);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtills.startActivity(from);
        assertEquals(Waiting_Sync.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fromTheDrawerAStoreIsAddedButNotOneTheCustomerHasAlready() {
        Application app = Host.install();
        LocationManager location = device(app);
        // This customer already has store 1 as favourite.
        signedIn(1001, true, "1");
        Activity main = Host.start(new Intent(app, NavigationActivity.class));
        ((NavigationView) main.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(R.id.addStore, 0);
        Activity addStore = Host.next();
        assertTrue(addStore instanceof AddStore);
        shadowOf(location).simulateLocation(springfield());
        Host.waitFor("the stores near the device", () -> marker(addStore, "Capitol Cards & Comics") != null);
        click(marker(addStore, "Downtown Comics"));
        click(addStore.findViewById(R.id.btn_done));
        // Choosing a store the customer already has is refused with a toast. The screen stays
        // open.
        assertEquals("Downtown Comics is already one of your stores.", ShadowToast.getTextOfLatestToast());
        click(marker(addStore, "Capitol Cards & Comics"));
        click(addStore.findViewById(R.id.btn_done));
        // A new store is sent to the server, and the screen finishes once the request completes.
        Host.waitFor("the store to be added", addStore::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Your details have been sent to Capitol Cards & Comics."));
        // The shared data instance records the change of stores.
        assertTrue(AppController.getDataInstance().isStoreChanged);
    }

    // ---------------------------------------------------------------- sign-out

    @Test
    public void signingOutFromTheDrawerClearsTheCustomerAndShowsTheSignInScreen() {
        Application app = Host.install();
        signedIn(1001, true, "1");
        Preference.setRememberMe(true);
        // Remember me and a name are set first, so the welcome text can be checked after sign-out.
        Preference.UserDetail.setCustomerName("Dana");
        Activity main = Host.start(new Intent(app, NavigationActivity.class));
        ((NavigationView) main.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(R.id.logout, 0);
        Intent login = nextScreen();
        assertEquals(Login.class.getName(), login.getComponent().getClassName());
        assertFalse(Preference.isLogin());
        // Sign-out resets the user id to 0 and the favourite store to empty, besides the signed-in
        // flag.
        assertEquals(0, Preference.UserDetail.getUserId());
        assertEquals("", Preference.UserDetail.getStoreFavorite());
        // Remember me keeps the customer's welcome on the sign-in screen.
        assertEquals("Welcome back, Dana!", ((TextView) Host.start(login).findViewById(R.id.txt_welcome)).getText().toString());
    }

    // ---------------------------------------------------------------- helpers

    static void signedIn(int userId, boolean agreement, String store) {
        // Sets the signed-in state directly in Preference, without a server sign-in. As the tests
        // above show, agreement false leads the router to the terms screen, and an empty store
        // leads it to AddStore.
        Preference.setLogin(true);
        Preference.UserDetail.setUserId(userId);
        Preference.UserDetail.setAcceptAgreement(agreement);
        Preference.UserDetail.setStoreFavorite(store);
    }

    /** The screen the router opens now. */
    static Activity route() {
        // The router is called from a throwaway empty activity. Host.next() then returns the
        // activity it started.
        AppUtills.startActivity(Robolectric.buildActivity(Activity.class).setup().get());
        return Host.next();
    }

    /** The intent of the next screen the app opens, without opening it. */
    static Intent nextScreen() {
        // A one-element array lets the lambda hand the intent out. getNextStartedActivity also
        // removes the intent from the queue, so each intent is returned only once.
        Intent[] started = new Intent[1];
        Host.waitFor("a screen to open", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** A device that lets the app use its location, with the GPS on. */
    static LocationManager device(Application app) {
        // Grants both location permissions in the shadow application and turns the GPS provider
        // on, so the map screen can get a fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return location;
    }

    static Location springfield() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.8000);
        here.setLongitude(-89.6480);
        // Stamped with the current time, so the location is a fresh one.
        here.setTime(System.currentTimeMillis());
        return here;
    }

    /** The map's marker of the store, or null. */
    static View marker(Activity activity, String storeName) {
        return find(activity.getWindow().getDecorView(), storeName);
    }

    private static View find(View view, String storeName) {
        // Matches a view tagged with a Map whose StoreName entry equals the name. TextViews
        // carrying the same tag are skipped, so the marker itself is returned and not a label.
        if (view.getTag() instanceof Map && storeName.equals(((Map<?, ?>) view.getTag()).get("StoreName")) && !(view instanceof TextView)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Depth-first search that returns the first match, or null when no view is tagged for
            // the store.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), storeName);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void fillSignUp(View form, String email) {
        type(form, R.id.et_fname, "Robin");
        type(form, R.id.et_lname, "Newreader");
        type(form, R.id.et_email, email);
        type(form, R.id.et_phone, "2175550111");
        type(form, R.id.et_password, "Robin#2024");
        type(form, R.id.et_confirmpass, "Robin#2024");
    }

    /** The view of the pager's fragment of that type. */
    static View form(Activity activity, Class<? extends Fragment> type) {
        // Returns the view of the first attached fragment of the given type. The test fails with
        // an AssertionError when there is none.
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** A tap, and the main looper's due work (ButterKnife takes clicks again only after it). */
    static void click(View view) {
        // performClick must report that a listener handled the tap. Idling the main looper then
        // runs the work the click posted.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text directly, with no key events. Only listeners on text changes see it.
     */
    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String error(View root, int id) {
        // Null when the field shows no error.
        CharSequence error = ((EditText) root.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /** Waits for an alert dialog to show and returns its message. */
    static String alert() {
        // Polls until the latest alert dialog exists and is showing, so the message read next
        // comes from a visible dialog.
        Host.waitFor("an alert", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf(dialog).getMessage().toString();
    }
}
