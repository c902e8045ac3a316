/*
 * Exercises LedActivity's light, beat and mic modes by checking a radio button and then driving
 * the flash button. Torch state is read from the flash mode of the activity's private camera. The
 * mic test feeds Robolectric's AudioRecord a level it can change.
 */
package com.hs.allmylife.led;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;

import com.hs.allmylife.Device;
import com.hs.allmylife.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LedActivityTest {
    private ActivityController<LedActivity> controller;
    private LedActivity activity;

    /**
     * setUpPhone comes before setup(), so the activity sees the camera and NFC features when it is
     * created.
     */
    private LedActivity open(int mode) {
        Device.setUpPhone(true);
        controller = Robolectric.buildActivity(LedActivity.class).setup();
        activity = controller.get();
        ((RadioGroup) activity.findViewById(R.id.radio_group)).check(mode);
        return activity;
    }

    private boolean torchOn() {
        // Reads the private field by name, so renaming mCamera in LedActivity breaks these tests.
        Camera camera = ReflectionHelpers.getField(activity, "mCamera");
        return Camera.Parameters.FLASH_MODE_TORCH.equals(camera.getParameters().getFlashMode());
    }

    @Test
    public void lightTogglesOnClick() {
        open(R.id.rdo_light);
        View flash = activity.findViewById(R.id.btn_flash);
        View group = activity.findViewById(R.id.radio_group);

        flash.performClick();
        assertTrue(torchOn());
        // In light mode the mode selector is hidden while the torch is on and shown again once it
        // is off.
        assertEquals(View.INVISIBLE, group.getVisibility());

        flash.performClick();
        assertEquals(false, torchOn());
        assertEquals(View.VISIBLE, group.getVisibility());
    }

    @Test
    public void lightWorksAfterPauseAndResume() {
        open(R.id.rdo_light);
        // Pausing and resuming must leave the camera unreleased and still able to light the torch.
        controller.pause().resume();

        activity.findViewById(R.id.btn_flash).performClick();
        Camera camera = ReflectionHelpers.getField(activity, "mCamera");
        assertFalse(shadowOf(camera).isReleased());
        assertTrue(torchOn());
    }

    @Test
    public void beatFollowsTheFinger() {
        open(R.id.rdo_beat);
        View flash = activity.findViewById(R.id.btn_flash);

        // In beat mode the torch is on only while the finger is down.
        Device.touch(flash, MotionEvent.ACTION_DOWN);
        assertTrue(torchOn());
        Device.touch(flash, MotionEvent.ACTION_UP);
        assertEquals(false, torchOn());
    }

    @Test
    public void micFollowsSoundAfterCalibration() throws Exception {
        // A one-element array lets the anonymous source read a level the test changes later.
        final short[] level = {100};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] buffer, int offset, int size, boolean isBlocking) {
                Arrays.fill(buffer, offset, offset + size, level[0]);
                try {
                    // The 5 ms sleep paces reads like a live microphone rather than a busy loop;
                    // an interrupt returns 0, a short read.
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    return 0;
                }
                return size;
            }
        });
        open(R.id.rdo_mic);
        View flash = activity.findViewById(R.id.btn_flash);

        flash.performClick();
        String start = activity.getString(R.string.led_mic_start);
        // Calibration runs at the quiet level 100 and is done when the start toast appears; the
        // torch stays off at that level, comes on at 10000 and goes off again at 100.
        assertTrue(Device.runUntil(() -> start.equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(false, torchOn());

        level[0] = 10000;
        assertTrue(Device.runUntil(this::torchOn));
        level[0] = 100;
        assertTrue(Device.runUntil(() -> !torchOn()));

        // A second click ends mic mode and brings the selector back.
        flash.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.radio_group).getVisibility());
    }

    @Test
    public void noCameraOpensWithoutCrash() {
        // setUpPhone is skipped here, so no camera feature is declared and the activity must still
        // open.
        activity = Robolectric.buildActivity(LedActivity.class).setup().get();
        assertTrue(activity.findViewById(R.id.btn_flash).isShown());
    }
}
