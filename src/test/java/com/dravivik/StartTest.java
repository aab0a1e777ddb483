/*
 * Checks which screen the app reaches at start under Robolectric, with a LocalServer rule shared
 * by all tests of the class. Two tests go through Host.launch, Host.pushToken and Host.next, from
 * the splash to the screen chosen after it. The third calls AppUtills.startActivity directly from
 * a bare Activity after each change to the stored sign-in state. In that test each signedIn call
 * overwrites the same preference fields, so the order of its steps matters.
 */
package com.dravivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dravivik.preference.Preference;
import com.dravivik.ui.AddStore;
import com.dravivik.ui.Login;
import com.dravivik.ui.NavigationActivity;
import com.dravivik.ui.Splash;
import com.dravivik.ui.TermsAndCondition;
import com.dravivik.ui.Waiting_Sync;
import com.dravivik.util.AppUtills;
import com.preference.PowerPreference;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start from the launcher, and the router that picks the screen after it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * As a class rule it wraps the whole class at once, not each test, so every test here runs
     * against the same server instance.
     */
    @ClassRule
    public static LocalServer server = new LocalServer();

    @Test
    public void theStartReachesSignInWhenNoOneIsSignedIn() {
        Host.install();
        assertTrue(Host.launch() instanceof Splash);
        Host.pushToken();
        assertTrue(Host.next() instanceof Login);
    }

    @Test
    public void theSeededCustomerStartsOnTheMainScreenWithTheHomeImages() {
        Host.install();
        signedIn(true, "1", 0);
        Host.launch();
        Host.pushToken();
        assertTrue(Host.next() instanceof NavigationActivity);
        // Reads a value that the start to the main screen has stored under "name2" in the default
        // PowerPreference file.
        assertEquals("Shop in stock", PowerPreference.getDefaultFile().getString("name2"));
    }

    @Test
    public void theRouterSendsEachUnfinishedStepToItsScreen() {
        Host.install();
        // Nothing has been stored as signed in yet, so the expected route is Login.
        assertRoute(Login.class);
        // Each later call changes the value that picks the next screen: agreement false gives the
        // terms, an empty favourite store gives AddStore, a sync count of 1 gives Waiting_Sync,
        // and all settled gives the main screen.
        signedIn(false, "1", 0);
        assertRoute(TermsAndCondition.class);
        signedIn(true, "", 0);
        assertRoute(AddStore.class);
        signedIn(true, "2", 1);
        assertRoute(Waiting_Sync.class);
        signedIn(true, "1", 0);
        assertRoute(NavigationActivity.class);
    }

    /**
     * Stores the login flag, the fixed user id 1001, and the three values the router checks;
     * notSynced is written through setIsSyncd.
     */
    static void signedIn(boolean agreement, String store, int notSynced) {
        Preference.setLogin(true);
        Preference.UserDetail.setUserId(1001);
        Preference.UserDetail.setAcceptAgreement(agreement);
        Preference.UserDetail.setStoreFavorite(store);
        Preference.UserDetail.setIsSyncd(notSynced);
    }

    static void assertRoute(Class<? extends Activity> expected) {
        // A plain Activity is set up only to start from; its shadow records the next started
        // intent instead of launching it.
        Activity from = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        AppUtills.startActivity(from);
        assertEquals(expected.getName(), org.robolectric.Shadows.shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        // The router must also finish the activity it starts from.
        assertTrue(from.isFinishing());
    }
}
