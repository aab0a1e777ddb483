/*
 * Installs the app through Host and reads the activities its manifest declares from the package
 * manager. It then builds each activity of the app's own package under Robolectric. Failures are
 * collected rather than thrown, so one assertion reports every activity that could not be created,
 * each with its innermost cause.
 */
package com.dravivik;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;


import com.dravivik.model.AsideOrderCart;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Every Activity of the manifest can be created with its layout and resources. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void everyActivityOfTheManifestIsCreated() throws Exception {
        AppController app = (AppController) Host.install();
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        List<String> failed = new ArrayList<>();
        for (ActivityInfo info : activities) {
            // Activities whose class names lie outside the app's package, such as those that
            // libraries declare, are skipped.
            if (!info.name.startsWith("com.dravivik")) {
                continue;
            }
            try {
                // The extras their callers always pass: PaymentActivity's aside cart, NewRewardList's rewards list.
                Intent intent = new Intent().setClassName(app, info.name).putExtra("myArrayListKey", new ArrayList<>());
                // Only PaymentActivity also gets "data": an AsideOrderCart parsed by Gson with
                // empty rewards and cart item lists and an empty pay detail object.
                if (info.name.endsWith(".PaymentActivity")) {
                    intent.putExtra("data", new Gson().fromJson("{RewardsList:[],CartItemList:[],StorePayDetail:{}}", AsideOrderCart.class));
                }
                // setup() takes the activity through create, start, postCreate, resume and
                // visible, so layout and resource errors surface here.
                Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent).setup();
            } catch (Throwable e) {
                // Walks to the innermost cause, so a RuntimeException that wraps an error thrown
                // in onCreate is reported as that error.
                Throwable cause = e;
                while (cause.getCause() != null) cause = cause.getCause();
                failed.add(info.name + ": " + cause);
            }
        }
        // The message lists one failure per line; the test passes only when the list is empty.
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }
}
