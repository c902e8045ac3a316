/*
 * Drives CertificationActivity through its NFC and registration paths: disabled NFC, a scanned
 * tag, a refused registration in foreground and background, a failed connection, and the shop
 * button. Tests that need the registration service start AuthServiceStub; the network-error test
 * leaves it stopped so the request cannot connect.
 */
package com.hs.allmylife.certification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.hs.allmylife.Device;
import com.hs.allmylife.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import auth.AuthServiceStub;

@RunWith(RobolectricTestRunner.class)
public class CertificationActivityTest {
    private ActivityController<CertificationActivity> controller;

    @After
    public void tearDown() {
        // Runs after every test, including those that never started the service, so stop() may be
        // called when nothing is running.
        AuthServiceStub.stop();
    }

    private CertificationActivity scanTag(byte[] id) throws Exception {
        Device.setUpPhone(true);
        controller = Robolectric.buildActivity(CertificationActivity.class).setup();
        // Tag has no public constructor, so createMockTag is called by reflection with the given
        // id and no technologies.
        Tag tag = (Tag) Tag.class.getMethod("createMockTag", byte[].class, int[].class, Bundle[].class, long.class)
                .invoke(null, id, new int[0], new Bundle[0], 0L);
        // Delivers the tag through onNewIntent to the running activity; idling then lets the input
        // fragment be shown.
        controller.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    private Fragment shownFragment(CertificationActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.certification);
    }

    private void send(CertificationActivity activity) {
        ((EditText) activity.findViewById(R.id.email_edit)).setText("owner@mail.example");
        ((EditText) activity.findViewById(R.id.name_edit)).setText("Owner");
        activity.findViewById(R.id.send_btn).performClick();
    }

    @Test
    public void disabledNfcToastsAndFinishes() {
        Device.setUpPhone(false);
        // Only create() runs, so the NFC check has to toast and finish the activity during
        // onCreate.
        CertificationActivity activity = Robolectric.buildActivity(CertificationActivity.class).create().get();

        assertEquals("NFC is not available", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scannedTagShowsItsIdInHex() throws Exception {
        // Each byte becomes two lowercase hex digits with its leading zero kept: 0x0A gives 0a and
        // 0xF3 gives f3, so the id reads 0af3.
        CertificationActivity activity = scanTag(new byte[] {0x0A, (byte) 0xF3});

        assertTrue(shownFragment(activity) instanceof CertificationInputFragment);
        assertEquals("0af3", ((TextView) activity.findViewById(R.id.tag_id_txt)).getText().toString());
    }

    @Test
    public void refusedRegistrationShowsError() throws Exception {
        AuthServiceStub.start();
        CertificationActivity activity = scanTag(new byte[] {1, 2});
        send(activity);

        // The reply comes on a background thread, so runUntil keeps idling the main looper until
        // the error fragment replaces the input one.
        assertTrue(Device.runUntil(() -> shownFragment(activity) instanceof CertificationErrorFragment));
    }

    @Test
    public void refusalWhileInBackgroundShowsErrorOnReturn() throws Exception {
        AuthServiceStub.start();
        CertificationActivity activity = scanTag(new byte[] {1, 2});
        send(activity);
        // With state saved before the reply arrives, the fragment swap must still happen while the
        // activity is stopped, and the layout must be visible again after it restarts.
        controller.pause().saveInstanceState(new Bundle()).stop();

        assertTrue(Device.runUntil(() -> shownFragment(activity) instanceof CertificationErrorFragment));
        controller.restart().resume();
        assertTrue(activity.findViewById(R.id.certification).isShown());
    }

    @Test
    public void networkErrorToastsAndKeepsInput() throws Exception {
        CertificationActivity activity = scanTag(new byte[] {1, 2});
        send(activity);

        // The toast is awaited before its text is checked; the input fragment has to remain so the
        // typed values are not lost.
        assertTrue(Device.runUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("Internet Connection Error", ShadowToast.getTextOfLatestToast());
        assertTrue(shownFragment(activity) instanceof CertificationInputFragment);
    }

    @Test
    public void shoppingButtonOpensShop() throws Exception {
        Device.setUpPhone(true);
        CertificationActivity activity = Robolectric.buildActivity(CertificationActivity.class).setup().get();
        // The shop link reacts to a touch-down event alone; no click is sent.
        Device.touch(activity.findViewById(R.id.shopping_btn), MotionEvent.ACTION_DOWN);

        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, shop.getAction());
        assertEquals("http://content.service.example/v/shop", shop.getDataString());
    }
}
