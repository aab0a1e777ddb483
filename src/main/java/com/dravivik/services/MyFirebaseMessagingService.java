/*
 * Handles Firebase Cloud Messaging callbacks for the app. A new registration token is saved
 * through Preference.setGCMDeviceId and broadcast inside the process under the action
 * "DEVICE_ID_INTENT", with the token in the extra "token". A message that carries a data payload
 * becomes a system notification whose title and body come from its "title" and "body" keys.
 * Tapping it opens NotificationDetail for a logged-in user or Splash otherwise, and passes
 * "notification_id" along. Every notification is posted with id 0, so each new one replaces the
 * one before.
 */
package com.dravivik.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravivik.R;
import com.dravivik.preference.Preference;
import com.dravivik.ui.NotificationDetail;
import com.dravivik.ui.Splash;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "FirebaseService";

    /**
     * FCM calls this when it issues or rotates this install's token; the token is stored and
     * broadcast so later API requests send the current value as DeviceId.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d(TAG, "NEW_TOKEN received");
        sendRegistrationToPubNub(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());

            // Only data payloads are shown here; a message with an empty data map produces no
            // notification.
            displayNotification(remoteMessage.getData());
        }
    }

    private void displayNotification(Map<String, String> data) {

        Intent intent = null;
        if (Preference.isLogin())
            intent = new Intent(this, NotificationDetail.class);
        else
            intent = new Intent(this, Splash.class);

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // A missing "notification_id" key puts a null extra; the title and body below are likewise
        // null when their keys are absent.
        intent.putExtra("notification_id", data.get("notification_id"));

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites its
        // extras, so the id from the newest message applies to whichever notification is tapped.
        PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // From Android 8.0 a notification must name a channel, so this branch registers channel
        // "default" before posting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder notification = new Notification.Builder(this, "default")
                    .setContentIntent(pIntent)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setAutoCancel(true)
                    .setContentTitle(data.get("title"))
                    .setContentText(data.get("body"));

            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel =
                    new NotificationChannel("default", getPackageName(), importance);
            mChannel.enableLights(true);
            mChannel.enableVibration(true);
            // The values alternate between waiting and vibrating, in milliseconds: wait 100,
            // vibrate 200, wait 300, vibrate 400, and so on.
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            // Creating a channel whose id already exists keeps its current importance, light and
            // vibration settings, so the values above take effect only when the channel is first
            // created.
            mNotificationManager.createNotificationChannel(mChannel);
            mNotificationManager.notify(0, notification.build());

        } else {
            Notification notification = new NotificationCompat.Builder(this)
                    .setContentIntent(pIntent)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setAutoCancel(true)
                    .setColor(getResources().getColor(R.color.colorPrimary))
                    .setContentTitle(data.get("title"))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(data.get("body")))
                    .setContentText(data.get("body"))
                    .build();

            // Older versions have no channels, so lights, sound and vibration are requested
            // through the notification's defaults bits instead.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.defaults |= androidx.core.app.NotificationCompat.DEFAULT_LIGHTS;
            notification.defaults |= androidx.core.app.NotificationCompat.DEFAULT_SOUND;
            notification.defaults |= androidx.core.app.NotificationCompat.DEFAULT_VIBRATE;
            mNotificationManager.notify(0, notification);
        }
    }

    private void sendRegistrationToPubNub(String token) {
        Log.e("token", "token received");
        // The stored token is read back elsewhere, for example by AddNewAddress when it fills the
        // "DeviceId" request field.
        Preference.setGCMDeviceId(token);
        Intent intent = new Intent("DEVICE_ID_INTENT");
        intent.putExtra("token", token);
        // LocalBroadcastManager delivers only to receivers registered with it in this same
        // process.
        LocalBroadcastManager.getInstance(MyFirebaseMessagingService.this).sendBroadcast(intent);
    }
}
