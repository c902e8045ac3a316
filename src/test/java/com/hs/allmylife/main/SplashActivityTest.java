/*
 * Checks where SplashActivity sends the user after checking the saved certification with the auth
 * service. A refusal goes to CertificationActivity with no toast; a failed connection toasts and
 * goes there too.
 */
package com.hs.allmylife.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.hs.allmylife.Device;
import com.hs.allmylife.certification.CertificationActivity;
import com.hs.allmylife.util.PreferenceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import auth.AuthServiceStub;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        AuthServiceStub.stop();
    }

    private Intent launchAndAwaitNext() throws Exception {
        // Only setup() runs here; the next activity is started later from a background reply, so
        // the main looper is idled until an intent appears.
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The lambda cannot assign a local variable, so it stores the intent in this one-element
        // array instead.
        Intent[] next = new Intent[1];
        assertTrue(Device.runUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null));
        return next[0];
    }

    @Test
    public void refusedTagGoesToCertification() throws Exception {
        // The saved e-mail, tag id and device id are what the splash screen sends for the check.
        PreferenceUtils.setEmail(app, "owner@mail.example");
        PreferenceUtils.setTagId(app, "0af3");
        PreferenceUtils.setId(app, "device-1");
        AuthServiceStub.start();

        Intent next = launchAndAwaitNext();

        assertEquals(CertificationActivity.class.getName(), next.getComponent().getClassName());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void networkErrorToastsAndGoesToCertification() throws Exception {
        // Nothing is saved and no service is started, so the check cannot connect.
        Intent next = launchAndAwaitNext();

        assertEquals(CertificationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Internet Connection Error", ShadowToast.getTextOfLatestToast());
    }
}
