/*
 * Stand-in for Square In-App Payments (not served; a billing service). It answers unpaid: card
 * entry ends as if the buyer cancelled, with no card and no nonce, so the background handler is
 * never called. The cancelled result reaches the activity's onActivityResult on the main thread.
 */
package sqip;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Method;

public final class CardEntry {
    private static CardNonceBackgroundHandler cardNonceBackgroundHandler;

    public static void setCardNonceBackgroundHandler(CardNonceBackgroundHandler handler) {
        cardNonceBackgroundHandler = handler;
    }

    public static void startCardEntryActivity(final Activity activity, boolean collectPostalCode, final int requestCode) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    onActivityResult.setAccessible(true);
                    onActivityResult.invoke(activity, requestCode, Activity.RESULT_CANCELED, null);
                } catch (Exception e) {
                    Log.e("CardEntry", "card entry result not delivered", e);
                }
            }
        });
    }
}
