/*
 * Callback for receiving microphone audio, one buffer of 16-bit samples per call.
 */
package com.hs.allmylife;

public interface MicrophoneInputListener {
    void processAudioFrame(short[] pcmBuffer);
}
