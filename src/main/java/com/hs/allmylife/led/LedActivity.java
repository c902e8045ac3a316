/*
 * Drives the camera flash as a torch in three modes picked from a radio group: lit while a button
 * is held, lit until pressed again, or switched by microphone loudness. In microphone mode a
 * background thread first lets the audio callback average frame levels for three seconds, then
 * sets a threshold 20% above that average. After that each frame turns the torch on when louder
 * than the threshold and off otherwise. The callback and the thread share the calibration state
 * through volatile fields. The camera is opened in onCreate and onResume and released in onPause,
 * and every torch call needs it open.
 */
package com.hs.allmylife.led;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.allmylife.MicrophoneInput;
import com.hs.allmylife.MicrophoneInputListener;
import com.hs.allmylife.R;

import java.text.DecimalFormat;

public class LedActivity extends AppCompatActivity implements MicrophoneInputListener {

    private static final String TAG = "LedApp";
    private Camera			     mCamera					= null;
    /**
     * True while the torch is lit; it skips repeated parameter changes and tells onPause to switch
     * the torch off.
     */
    private boolean				 isFlash 					= false;

    /**
     * Linear factor applied to the smoothed RMS before the decibel conversion; DbClickListener
     * scales it.
     */
    double 						 mGain 						= 2500.0/Math.pow(10,4.5);
    double 						 mDifferenceFromNominal 	= 0.0;
    double						 mRmsSmoothed;
    /**
     * Weight kept from the previous smoothed value on each frame.
     */
    double 						 mAlpha 					= 0.9;

    private int                  mSampleRate                = 8000;
    private int                  mAudioSource               = MediaRecorder.AudioSource.VOICE_RECOGNITION;
    /**
     * Calibration state, written by MeasurementThread and by the audio callback; volatile makes
     * each write visible to the other thread.
     */
    private volatile double      mThreshold                 = 0.0;
    private volatile int         mMeasurementCount          = 0;
    private volatile double      mMeasurementTmp            = 0.0;
    private volatile boolean     mMeasurement               = false;

    TextView     mdBTextView;
    RadioGroup   mRadioGroup;

    MicrophoneInput micInput;
    private MeasurementThread mMeasurementThread;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_led);

        // Make sure that device has a camera
        if(getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA) == false) {

            Log.e("err", "Device has no camera!");
        } else {

            micInput = new MicrophoneInput(this);

            // Camera.open() with no index opens the first back-facing camera.
            mCamera = Camera.open();

            final ImageButton btnFlash = findViewById(R.id.btn_flash);

            // In hold mode the torch follows the finger, on at press and off at release. Returning
            // false lets the click listener below still run and toggle the selected state.
            btnFlash.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if(mRadioGroup.getCheckedRadioButtonId() == R.id.rdo_beat) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            btnFlash.setPressed(true);
                            TurnOn();

                        } else if(event.getAction() == MotionEvent.ACTION_UP){
                            TurnOff();
                            btnFlash.setPressed(false);
                        }
                    }
                    return false;
                }
            });


            btnFlash.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The selected state marks a running mode: selected means stop it, unselected
                    // means start the mode checked in the radio group. The state is flipped at the
                    // end either way.
                    if(v.isSelected()) {
                        switch(mRadioGroup.getCheckedRadioButtonId()) {
                            case R.id.rdo_beat :

                                break;
                            case R.id.rdo_mic :
                                // Stopping the microphone ends the frames, the calibration thread
                                // is woken if still sleeping, and the group is shown again so a
                                // new mode can be picked.
                                micInput.stop();
                                mRadioGroup.setEnabled(true);
                                mRadioGroup.setVisibility(View.VISIBLE);

                                if(mMeasurementThread.isAlive())
                                    mMeasurementThread.interrupt();

                                if(mMeasurementThread != null)
                                    mMeasurementThread = null;

                                break;
                            case R.id.rdo_light :
                                mRadioGroup.setEnabled(true);
                                mRadioGroup.setVisibility(View.VISIBLE);
                                break;
                        }

                        // Every stop path ends with the torch off, whatever mode was running.
                        isFlash = false;

                        TurnOff();
                    } else {
                        switch(mRadioGroup.getCheckedRadioButtonId()) {
                            case R.id.rdo_beat :

                                break;
                            case R.id.rdo_mic :
                                micInput.setSampleRate(mSampleRate);
                                micInput.setAudioSource(mAudioSource);

                                // Hiding and disabling the group keeps the mode fixed while it
                                // runs, since the stop branch switches on the same checked id.
                                mRadioGroup.setVisibility(View.INVISIBLE);
                                mRadioGroup.setEnabled(false);
                                micInput.start();

                                // Counters are cleared so the new threshold averages only this
                                // run's frames; mMeasurement false sends frames to the summing
                                // branch.
                                mMeasurement        = false;
                                mThreshold          = 0.0d;
                                mMeasurementCount   = 0;
                                mMeasurementTmp     = 0.0d;

                                mMeasurementThread = new MeasurementThread(getApplicationContext());
                                mMeasurementThread.start();

                                break;
                            case R.id.rdo_light :
                                TurnOn();

                                mRadioGroup.setVisibility(View.INVISIBLE);
                                mRadioGroup.setEnabled(false);

                                // Set so onPause switches the steady torch off.
                                isFlash = true;
                                break;
                        }
                    }

                    v.setSelected(v.isSelected() ? false : true);
                }
            });

            // Assigned after the listeners are attached, but they read it only on later touches,
            // after onCreate has finished.
            mRadioGroup = findViewById(R.id.radio_group);

            Toolbar toolbar = findViewById(R.id.toolbar);
            if (toolbar != null) {
                toolbar.setTitle(R.string.main_led_btn_txt);
                setSupportActionBar(toolbar);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch(item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(0, 0);
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The torch is switched off only when this activity lit it.
        if(isFlash) {
            TurnOff();
        }

        // Interrupting wakes the calibration thread from its sleep so it ends without setting a
        // threshold.
        if(mMeasurementThread != null && mMeasurementThread.isAlive())
        mMeasurementThread.interrupt();

        // micInput stays null on a device without a camera, because onCreate skips creating it.
        if(micInput != null) micInput.stop();
		
		// Releasing frees the camera for other apps while this one is paused.
		if(mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The camera released in onPause is opened again here.
        if(mCamera == null && getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            mCamera = Camera.open();
        }
    }

    /**
     * Requires an open camera; also stops the preview that TurnOn started.
     */
    private void TurnOff() {
        Camera.Parameters params = mCamera.getParameters();
        params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        mCamera.setParameters(params);
        mCamera.stopPreview();
    }

    /**
     * Torch mode keeps the flash lit continuously; the preview starts along with the mode change.
     */
    private void TurnOn() {
        Camera.Parameters params = mCamera.getParameters();
        params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        mCamera.setParameters(params);
        mCamera.startPreview();
    }

    /**
     * Called with each captured frame: computes its RMS, folds it into an exponential average,
     * converts that to decibels, then either adds it to the calibration sum or switches the torch,
     * depending on mMeasurement.
     */
    @Override
    public void processAudioFrame(short[] audioFrame) {
        double rms = 0;

        for (int i = 0; i < audioFrame.length; i++) {
            // Each short is widened to int before multiplying, so even -32768 squared (1073741824)
            // fits; the sum is kept as a double.
            rms += audioFrame[i]*audioFrame[i];
        }

        // Example: frame {3, -4} gives (9 + 16) / 2 = 12.5, square root about 3.54.
        rms = Math.sqrt(rms/audioFrame.length);

        // With alpha 0.9, a previous value of 100 and a frame RMS of 200 give 90 + 20 = 110, so
        // loud sounds rise gradually. mRmsSmoothed starts at 0, so the first frames read low.
        mRmsSmoothed = (mRmsSmoothed*mAlpha) + (1-mAlpha)*rms;

        // Doubling mGain times mRmsSmoothed adds about 6 dB here.
        double rmsdB = 20.0*Math.log10(mGain*mRmsSmoothed);

        double dB = 20 + rmsdB;

        if(mMeasurement) {
            Log.e("test", String.valueOf(dB) + "    " + String.valueOf(mThreshold));

            // isFlash limits camera calls to the frames where the level crosses the threshold.
            if(dB > mThreshold) {
                if(!isFlash) {
                    TurnOn();
                    isFlash = true;
                }
            } else {
                if(isFlash) {
                    TurnOff();
                    isFlash = false;
                }
            }
        } else {
            // Still calibrating: the level is only summed and counted for MeasurementThread to
            // average.
            mMeasurementCount++;
            mMeasurementTmp += dB;
        }
   }

    private class DbClickListener implements View.OnClickListener {
        private double gainIncrement;
        public DbClickListener(double gainIncrement) {
            this.gainIncrement = gainIncrement;
        }
        @Override
        public void onClick(View v) {
            // Converts decibels to a linear factor: a step of 6 multiplies the gain by 10^0.3,
            // about 1.995, and subtracts 6 from mDifferenceFromNominal.
            mGain *= Math.pow(10.0,gainIncrement/20.0);
            mDifferenceFromNominal -= gainIncrement;
            new DecimalFormat("##.# dB");
        }
    }

    /**
     * Times the calibration: announces it, waits three seconds while processAudioFrame sums
     * levels, then fixes the threshold and moves frames to the comparison branch.
     */
    class MeasurementThread extends Thread {
        Context mContext;

        public MeasurementThread(Context context) {
            mContext = context;
        }

        @Override
        public void run() {
            super.run();

            try {
                // Toasts are posted to the UI thread because this code runs on the background
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, R.string.led_mic_prepare, Toast.LENGTH_SHORT).show();
                    }
                });
                Thread.sleep(3000);
                // Example: 150 frames summing 7500 average 50, giving a threshold of 60 after the
                // next line.
                mThreshold = mMeasurementTmp / mMeasurementCount;
                mThreshold *= 1.2;
                // Written after mThreshold, so a frame that reads mMeasurement as true also sees
                // the new threshold.
                mMeasurement = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, R.string.led_mic_start, Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (InterruptedException e) {
                // An interrupt during the sleep lands here and leaves mMeasurement false, so no
                // threshold is applied.
                e.printStackTrace();
            }
        }
    }
}
