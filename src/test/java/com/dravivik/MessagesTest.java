/*
 * Drives the app under Robolectric against the local server rule, through the notification list, a
 * notification's detail, Firebase push messages and the support chat. Each test reaches its screen
 * through the helpers: mainScreen installs, signs in and launches, then notifications or chatList
 * open a page and wait for the rows the seed gives. Checks read the UI through row and text, which
 * scroll a RecyclerView and let the main looper run before reading a holder. Server state is
 * checked apart from the UI by calling AllCount directly through count. Waits go through
 * Host.waitFor, because replies arrive asynchronously.
 */
package com.dravivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dravivik.preference.Preference;
import com.dravivik.services.MyFirebaseMessagingService;
import com.dravivik.ui.ChatDetail;
import com.dravivik.ui.ChatList;
import com.dravivik.ui.Login;
import com.dravivik.ui.NavigationActivity;
import com.dravivik.ui.NotificationDetail;
import com.dravivik.ui.Splash;
import com.dravivik.ui.fragment.NotificationFragment;
import com.dravivik.util.parser.WebServiceuUtil;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Notifications, their detail, push messages and the support chat, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * A fresh server for each test: the tests read and reply, and each starts from the seeded state. Its counts (AllCount)
     * answer late, after the notification list, as on a slow network: the badge must show the count that came last.
     */
    @Rule
    public LocalServer server = new LocalServer() {
        @Override
        protected List<String> settings() {
            // Replaces whatever LocalServer.settings() would return rather than adding to it.
            return List.of("-Dshop.late=AllCount");
        }
    };

    // ---------------------------------------------------------------- notifications

    @Test
    public void theNotificationsPagePagesAsItScrollsAndReadAllClearsTheBadge() throws Exception {
        NavigationActivity nav = mainScreen();
        // The badge only appears once a count has come, so its absence is waited out before
        // comparing.
        Host.waitFor("the notification badge", () -> badge(nav) != null);
        // The badge must equal the count the server gives now, fetched fresh by count(), so a
        // value shown from an earlier reply would fail here.
        assertEquals(count("NotificationCount"), badge(nav));
        RecyclerView list = notifications(nav);
        assertEquals("New arrivals this week", text(list, 0, R.id.title));
        // The seeded first notification is unread, so its marker shows.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.unRead).getVisibility());

        NestedScrollView scroll = nav.findViewById(R.id.idNestedSV);
        // The first page holds 10 rows, as notifications() waits for; reaching the bottom loads
        // the next page, and 13 rows then means the seed has 3 more.
        scrollToBottom(scroll);
        Host.waitFor("the second page", () -> list.getAdapter().getItemCount() == 13);
        // With nothing left to load, a further scroll only toasts.
        scrollToBottom(scroll);
        assertEquals("No More Data", ShadowToast.getTextOfLatestToast());

        // The checkbox marks all as read: it must clear the badge, bring the server count to zero
        // and reload the list with the first row's marker gone.
        nav.findViewById(R.id.checkBox).performClick();
        Host.waitFor("the badge to go", () -> badge(nav) == null);
        assertEquals("All notifications have been marked as read.", ShadowToast.getTextOfLatestToast());
        assertEquals("0", count("NotificationCount"));
        Host.waitFor("the list again, read", () -> list.getAdapter().getItemCount() > 0
                && row(list, 0).findViewById(R.id.unRead).getVisibility() == View.GONE);
    }

    @Test
    public void anUnreadNotificationOpensItsDetailWhichMarksItRead() throws Exception {
        NavigationActivity nav = mainScreen();
        RecyclerView list = notifications(nav);
        // Row 0 is the unread notification; tapping it starts NotificationDetail, which Host.next
        // hands back.
        row(list, 0).performClick();
        Activity detail = Host.next();
        assertTrue(detail instanceof NotificationDetail);
        assertEquals("Twelve new issues arrived at Downtown Comics today.", shownText(detail));
        // The detail's own ReadNotification ends its progress with no error dialog after it.
        Dialog progress = dialogsOf(detail).get(0);
        Host.waitFor("the detail's ReadNotification", () -> !progress.isShowing());
        // Still exactly one dialog once the progress has closed means no error dialog followed the
        // call.
        assertEquals(1, dialogsOf(detail).size());
        // Reading the one unread notification brings the server count to zero.
        assertEquals("0", count("NotificationCount"));
    }

    @Test
    public void aReceiptNotificationDownloadsItsPdfAndOpensIt() throws Exception {
        NavigationActivity nav = mainScreen();
        RecyclerView list = notifications(nav);
        // Position 2 in the seed is the receipt notification, whose row shows a PDF icon.
        int receipt = 2;
        assertEquals("Your receipt from Downtown Comics", text(list, receipt, R.id.title));
        assertEquals(View.VISIBLE, row(list, receipt).findViewById(R.id.pdfIcon).getVisibility());
        row(list, receipt).performClick();
        // A one-slot array lets the wait's lambda keep the intent it polls for, since a lambda can
        // only capture effectively final locals.
        Intent[] chooser = new Intent[1];
        Host.waitFor("the PDF to open", () -> (chooser[0] = shadowOf(nav.getApplication()).getNextStartedActivity()) != null);
        // The app starts a chooser; the VIEW intent that opens the PDF travels inside it as
        // EXTRA_INTENT.
        Intent view = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The file is looked up in the app's files directory by the last segment of the intent's
        // Uri; ISO-8859-1 maps each byte to one char, so binary PDF content can be searched as
        // text.
        String pdf = new String(Files.readAllBytes(new File(nav.getFilesDir(), view.getData().getLastPathSegment()).toPath()), StandardCharsets.ISO_8859_1);
        // The PDF text is the assertion message, so a failure shows what was downloaded.
        assertTrue(pdf, pdf.startsWith("%PDF") && pdf.contains("Receipt 5120") && pdf.contains("Total 12.97."));
    }

    // ---------------------------------------------------------------- push messages

    @Test
    public void aPushMessageOpensTheStartWhenSignedOutAndItsNotificationWhenSignedIn() throws Exception {
        Host.install();
        Host.launch();
        Host.pushToken();
        // Not signed in, the launch lands on Login, and the token delivered by Host.pushToken is
        // the one kept in Preference.
        assertTrue(Host.next() instanceof Login);
        assertEquals(Host.PUSH_TOKEN, Preference.getGCMDeviceId());
        Intent tap = push("2");
        // While signed out, tapping the push opens Splash, the app's start, not the notification.
        assertEquals(Splash.class.getName(), tap.getComponent().getClassName());

        // Signing in the seeded customer changes where the same push leads: straight to the
        // notification's detail.
        StartTest.signedIn(true, "1", 0);
        tap = push("2");
        assertEquals(NotificationDetail.class.getName(), tap.getComponent().getClassName());
        // The detail is started from the tap intent itself, as the notification would start it,
        // and loads the text for notification 2 from the server.
        Activity detail = Host.start(tap);
        Host.waitFor("the notification's text", () -> shownText(detail) != null);
        assertEquals("Twelve new issues arrived at Downtown Comics today.", shownText(detail));
        // Opening it this way also marks it read, so the server count drops to zero.
        Host.waitFor("the notification marked read", () -> count("NotificationCount").equals("0"));
    }

    /** Firebase delivers a data message; the tap on the notification it posts starts the returned intent. */
    static Intent push(String id) {
        // Only data fields are set, so the app's own service builds the notification;
        // notification_id must carry through to the tap intent.
        RemoteMessage message = new RemoteMessage.Builder("shop@fcm.example").addData("title", "Downtown Comics")
                .addData("body", "New arrivals this week").addData("notification_id", id).build();
        // setupService creates and attaches the service so onMessageReceived runs directly, with
        // no Firebase connection.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(message);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The lookup reads the notification posted under id 0, so the service is expected to post
        // with that id.
        Notification posted = shadowOf(manager).getNotification(0);
        assertEquals("Downtown Comics", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("New arrivals this week", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent recovers the intent wrapped in the PendingIntent, which is what a tap
        // would start.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(id, tap.getStringExtra("notification_id"));
        return tap;
    }

    // ---------------------------------------------------------------- chat

    @Test
    public void aTicketShowsItsHistoryAndAReplyWithAFileJoinsIt() throws Exception {
        RecyclerView tickets = chatList();
        // chatList waits for the two seeded tickets; position 1 is the open ticket #501 with one
        // reply.
        assertEquals("#501", text(tickets, 1, R.id.name));
        assertEquals("Yes, one copy is kept aside for you.", text(tickets, 1, R.id.message));
        assertEquals("Replies: 1", text(tickets, 1, R.id.reply));
        row(tickets, 1).findViewById(R.id.rootView).performClick();
        Activity detail = Host.next();
        assertTrue(detail instanceof ChatDetail);
        assertEquals("#501", detail.getTitle().toString());
        // An open ticket shows the reply bar.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bottom_layout).getVisibility());
        RecyclerView history = detail.findViewById(R.id.recycler_view);
        Host.waitFor("the history", () -> history.getAdapter().getItemCount() == 2);
        assertEquals("Do you still have Night Harbor #1?", text(history, 0, R.id.message));

        // Sending with an empty box and no file adds nothing: the history stays at two.
        click(detail.findViewById(R.id.button));
        assertEquals(2, history.getAdapter().getItemCount());

        // The picker answers with a file; the storage permissions were given before.
        File photo = new File(detail.getCacheDir(), "pull-list.png");
        // The file the picker answers with is written to the cache directory; its bytes are not
        // checked.
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        shadowOf(detail.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(detail.findViewById(R.id.attachIcon));
        // The picker intent is taken so receiveResult answers the exact request the activity made.
        Intent picker = shadowOf(detail).getNextStartedActivityForResult().intent;
        shadowOf(detail).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        RecyclerView attached = detail.findViewById(R.id.attachmentRecyclerView);
        // The chosen file appears as one pending attachment.
        assertEquals(1, attached.getAdapter().getItemCount());
        ((EditText) detail.findViewById(R.id.editText)).setText("Please keep #2 aside too.");
        // Sending text with the attachment appends one entry carrying one file row, then clears
        // the box and hides the pending attachments.
        click(detail.findViewById(R.id.button));
        Host.waitFor("the reply in the history", () -> history.getAdapter().getItemCount() == 3);
        assertEquals("Please keep #2 aside too.", text(history, 2, R.id.message));
        // Each history row has its own nested RecyclerView of files.
        RecyclerView files = row(history, 2).findViewById(R.id.recycler_view);
        assertEquals(1, files.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row(files, 0).getVisibility());
        assertEquals("", ((EditText) detail.findViewById(R.id.editText)).getText().toString());
        assertEquals(View.GONE, attached.getVisibility());

        // A letter outside ASCII reaches the store as typed.
        ((EditText) detail.findViewById(R.id.editText)).setText("Merci, \u00e0 bient\u00f4t.");
        click(detail.findViewById(R.id.button));
        // A fourth entry, whose text must match char for char.
        Host.waitFor("the second reply", () -> history.getAdapter().getItemCount() == 4);
        assertEquals("Merci, \u00e0 bient\u00f4t.", text(history, 3, R.id.message));
    }

    @Test
    public void aClosedTicketShowsItsHistoryAndFilesButNoReplyBar() throws Exception {
        RecyclerView tickets = chatList();
        // Position 0 is the closed ticket #502.
        assertEquals("#502", text(tickets, 0, R.id.name));
        row(tickets, 0).findViewById(R.id.rootView).performClick();
        Activity detail = Host.next();
        // Closed: the reply bar is gone.
        assertEquals(View.GONE, detail.findViewById(R.id.bottom_layout).getVisibility());
        RecyclerView history = detail.findViewById(R.id.recycler_view);
        Host.waitFor("the history", () -> history.getAdapter().getItemCount() == 2);
        // The customer's message has a file; the store's answer has none (the bare address), and shows no row.
        assertEquals(View.VISIBLE, row((RecyclerView) row(history, 0).findViewById(R.id.recycler_view), 0).getVisibility());
        // The row exists in the nested list but is hidden, so the item count alone would not show
        // the difference.
        assertEquals(View.GONE, row((RecyclerView) row(history, 1).findViewById(R.id.recycler_view), 0).getVisibility());
    }

    // ---------------------------------------------------------------- helpers

    /** The seeded customer's main screen, reached from the launcher. */
    static NavigationActivity mainScreen() {
        Host.install();
        // Signing in before launch sends the launcher to NavigationActivity instead of Login, as
        // the push test shows for the signed-out case.
        StartTest.signedIn(true, "1", 0);
        Host.launch();
        Host.pushToken();
        // The push token is delivered before the next started activity is read.
        return (NavigationActivity) Host.next();
    }

    /** The notifications page, from the bottom bar, once its first page has come. */
    static RecyclerView notifications(NavigationActivity nav) {
        // The bottom bar's notification item opens NotificationFragment.
        nav.findViewById(R.id.notification).performClick();
        Fragment[] page = new Fragment[1];
        Host.waitFor("the notifications page", () -> {
            // The fragment list is scanned again on each poll; the last NotificationFragment with
            // a view wins, and page[0] keeps an earlier find when later fragments do not match.
            for (Fragment f : nav.getSupportFragmentManager().getFragments()) {
                page[0] = f instanceof NotificationFragment && f.getView() != null ? f : page[0];
            }
            return page[0] != null;
        });
        RecyclerView list = page[0].getView().findViewById(R.id.recycler_view);
        // Exactly 10 rows is the first page in the seed; waiting for it means later positions can
        // be read.
        Host.waitFor("the first page", () -> list.getAdapter().getItemCount() == 10);
        return list;
    }

    /** The customer's tickets, from the main screen's chat icon. */
    static RecyclerView chatList() {
        NavigationActivity nav = mainScreen();
        Toolbar toolbar = nav.findViewById(R.id.toolbar);
        // The chat item may not exist yet right after start, hence the wait.
        Host.waitFor("the toolbar's menu", () -> toolbar.getMenu().findItem(R.id.chat) != null);
        // The chat item is an action view, and clicking that view opens ChatList.
        toolbar.getMenu().findItem(R.id.chat).getActionView().performClick();
        Activity chats = Host.next();
        assertTrue(chats instanceof ChatList);
        RecyclerView tickets = chats.findViewById(R.id.recycler_view);
        Host.waitFor("the tickets", () -> tickets.getAdapter().getItemCount() == 2);
        return tickets;
    }

    /** The notification count on the bottom bar's third item, or null where it shows none. */
    static String badge(NavigationActivity nav) {
        // Child 0 of the bottom navigation is its menu view; child 2 of that is the third item,
        // whose count view exists only while a badge is shown.
        ViewGroup menu = (ViewGroup) ((ViewGroup) nav.findViewById(R.id.bottom_navigation)).getChildAt(0);
        TextView count = menu.getChildAt(2).findViewById(R.id.count);
        return count == null ? null : count.getText().toString();
    }

    /** One of the customer's counts, as the server tells it (AllCount). */
    static String count(String name) {
        // Asks the server directly for user 1001, bypassing the app, so assertions see the
        // server's state rather than the UI's.
        String reply = WebServiceuUtil.callWebService("{\"UserId\":1001}", "https://shopapi.example/api/CustomerAppVersion7/AllCount/", false);
        try {
            // A reply without Data or without that name throws JSONException, turned into an
            // AssertionError carrying the raw reply.
            return new JSONObject(reply).getJSONObject("Data").getString(name);
        } catch (org.json.JSONException e) {
            throw new AssertionError(reply, e);
        }
    }

    static void scrollToBottom(NestedScrollView scroll) {
        // Idling first lets layout and measure run, so the heights read below are current.
        shadowOf(Looper.getMainLooper()).idle();
        // Child height minus viewport height is the last reachable offset; a 3000 px child in a
        // 1000 px view scrolls to 2000, where the page loads more.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
    }

    static String shownText(Activity detail) {
        WebView web = detail.findViewById(R.id.webView);
        // ShadowWebView records the last loadDataWithBaseURL; null means the detail has loaded no
        // text yet, which lets callers wait on it.
        return shadowOf(web).getLastLoadDataWithBaseURL() == null ? null : shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    static List<Dialog> dialogsOf(Activity activity) {
        List<Dialog> dialogs = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // A dialog's context wraps its activity, so the base context names the owner.
            if (((ContextWrapper) d.getContext()).getBaseContext() == activity) {
                dialogs.add(d);
            }
        }
        return dialogs;
    }

    /** A tap; ButterKnife's listeners take one click a frame, so the frame is let run. */
    static void click(View view) {
        // performClick returns false when no listener is attached, so a missing listener fails
        // here.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View row(RecyclerView list, int position) {
        // Waits for the adapter to hold the position, then scrolls there, as a RecyclerView binds
        // only rows in view.
        Host.waitFor("row " + position, () -> list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        // Idling runs the layout the scroll requested; before it the holder lookup would come back
        // null.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is not laid out", holder);
        return holder.itemView;
    }

    static String text(RecyclerView list, int position, int view) {
        // The view with that id inside the row must be a TextView.
        return ((TextView) row(list, position).findViewById(view)).getText().toString();
    }
}
