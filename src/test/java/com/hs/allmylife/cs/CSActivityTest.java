/*
 * Checks CSActivity's two links and its up button. Touching the shop button starts a VIEW intent,
 * touching the e-mail text starts a SENDTO mailto intent, and the home menu item finishes the
 * activity.
 */
package com.hs.allmylife.cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;

import com.hs.allmylife.Device;
import com.hs.allmylife.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CSActivityTest {
    @Test
    public void linksOpenShopAndMailAndUpFinishes() {
        CSActivity activity = Robolectric.buildActivity(CSActivity.class).setup().get();

        // Both links respond to touch-down alone, so no click is sent.
        Device.touch(activity.findViewById(R.id.cs_btn), MotionEvent.ACTION_DOWN);
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, shop.getAction());
        assertEquals("http://content.example/v/hs1shm", shop.getDataString());

        Device.touch(activity.findViewById(R.id.cs_email_txt), MotionEvent.ACTION_DOWN);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:cs@support.example", mail.getDataString());

        // android.R.id.home is the id the action bar's up arrow reports.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
