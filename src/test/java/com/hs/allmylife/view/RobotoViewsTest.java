/*
 * Checks how the Roboto views react to state: the radio button's typeface weight follows its
 * checked state, and the thin text view's pressed state follows touch.
 */
package com.hs.allmylife.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MotionEvent;

import com.hs.allmylife.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RobotoViewsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void radioButtonIsMediumWhenChecked() {
        RobotoRadioButton button = new RobotoRadioButton(context);
        // Weight is 300 unchecked and 500 checked; unchecking returns it to 300, so the change is
        // not one-way.
        assertEquals(300, button.getTypeface().getWeight());

        button.setChecked(true);
        assertEquals(500, button.getTypeface().getWeight());

        button.setChecked(false);
        assertEquals(300, button.getTypeface().getWeight());
    }

    @Test
    public void textViewIsPressedWhileTouched() {
        RobotoThinTextView view = new RobotoThinTextView(context);
        // Touch-down sets pressed and touch-up clears it, with no click needed.
        Device.touch(view, MotionEvent.ACTION_DOWN);
        assertTrue(view.isPressed());
        Device.touch(view, MotionEvent.ACTION_UP);
        assertFalse(view.isPressed());
    }
}
