/*
 * Captures microphone audio in fixed 256-sample frames on a background thread and passes each
 * frame to the listener. start() builds the AudioRecord from the current settings and launches
 * run(). stop() clears the shared volatile flag and waits for that thread, which stops and
 * releases the recorder itself.
 */
package com.hs.allmylife;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Records mono 16-bit PCM on its own thread and hands each frame to the listener.
 */
public class MicrophoneInput implements Runnable {
    /**
     * Samples per frame; at the default 8000 Hz one frame covers 256 / 8000 = 32 ms.
     */
    private static final int FRAME_SIZE = 256;

    private final MicrophoneInputListener mListener;
    private int mSampleRate = 8000;
    private int mAudioSource = MediaRecorder.AudioSource.VOICE_RECOGNITION;
    private AudioRecord mRecorder;
    private Thread mThread;
    /**
     * Written by the caller's thread in start() and stop() and read by the recording thread, so it
     * must stay volatile.
     */
    private volatile boolean mRunning;

    public MicrophoneInput(MicrophoneInputListener listener) {
        mListener = listener;
    }

    /**
     * Sample rate and source are read only in start(), so these setters affect the next recording,
     * not a running one.
     */
    public void setSampleRate(int sampleRate) {
        mSampleRate = sampleRate;
    }

    public void setAudioSource(int audioSource) {
        mAudioSource = audioSource;
    }

    public void start() {
        // Two bytes per 16-bit sample, so the buffer holds at least one whole frame (512 bytes)
        // even when the platform minimum is smaller.
        int bufferSize = Math.max(FRAME_SIZE * 2, AudioRecord.getMinBufferSize(mSampleRate,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT));
        mRecorder = new AudioRecord(mAudioSource, mSampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        mRunning = true;
        mThread = new Thread(this, "MicrophoneInput");
        mThread.start();
    }

    @Override
    public void run() {
        short[] frame = new short[FRAME_SIZE];
        mRecorder.startRecording();
        // The loop also ends on any short read or error code, not only when stop() clears the
        // flag.
        while (mRunning && mRecorder.read(frame, 0, FRAME_SIZE) == FRAME_SIZE) {
            // The same array is refilled on each pass, so a listener that keeps samples must copy
            // them before returning.
            mListener.processAudioFrame(frame);
        }
        mRecorder.stop();
        mRecorder.release();
    }

    /**
     * Ends the recording thread; the recorder is released before this returns.
     */
    public void stop() {
        mRunning = false;
        if (mThread != null) {
            try {
                mThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            mThread = null;
        }
    }
}
