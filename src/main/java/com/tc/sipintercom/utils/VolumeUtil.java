package com.tc.sipintercom.utils;

import android.content.Context;
import android.media.AudioManager;

/**
 * Reads and sets the in-call volume (the voice-call stream), which the call screens' volume
 * slider drives.
 */
public class VolumeUtil {

    private AudioManager audioManager;

    public VolumeUtil(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * The top of the slider: volumes run from 0 to this value.
     */
    public int getCallMaxVolume() {
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
    }

    /**
     * Applies the volume without showing the system volume panel.
     */
    public void setCallVolume(int volume) {
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, volume, 0);
    }
}
