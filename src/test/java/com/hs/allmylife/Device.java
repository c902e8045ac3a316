/*
 * Test helpers that make the Robolectric host look like a phone and drive its main looper. Call
 * setUpPhone before building an activity, so feature checks and the NFC adapter see camera and NFC
 * present.
 */
package com.hs.allmylife;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.util.function.BooleanSupplier;

/** The host's part in tests: a phone with camera and NFC, and a main looper that runs. */
public final class Device {
    public static void setUpPhone(boolean nfcEnabled) {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ShadowNfcAdapter.setNfcHardwareExists(true);
        // The adapter is fetched only after the hardware is marked present; its enabled flag then
        // follows the argument.
        shadowOf(NfcAdapter.getDefaultAdapter(context)).setEnabled(nfcEnabled);
    }

    /** Sends the view a touch event with the given action at its origin. */
    public static void touch(View view, int action) {
        // Down time and event time are 0, and x and y are 0, the view's top-left corner.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    /** Runs the main looper until the condition holds (true) or ten seconds pass (false). */
    public static boolean runUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Idling before each check runs callbacks posted from background threads, such as
            // network replies; the 10 ms sleep lets those threads make progress.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }
}
