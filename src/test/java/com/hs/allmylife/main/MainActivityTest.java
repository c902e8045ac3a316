/*
 * Checks that MainActivity's two buttons start LedActivity and CSActivity by comparing the class
 * named in each started intent.
 */
package com.hs.allmylife.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.hs.allmylife.R;
import com.hs.allmylife.cs.CSActivity;
import com.hs.allmylife.led.LedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void buttonsOpenLedAndCustomerService() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // getNextStartedActivity removes the intent it returns, so each check sees only the start
        // caused by the click just before it.
        activity.findViewById(R.id.main_led_btn).performClick();
        assertEquals(LedActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.main_cs_btn).performClick();
        assertEquals(CSActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
