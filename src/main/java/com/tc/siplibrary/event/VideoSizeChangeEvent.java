package com.tc.siplibrary.event;

/**
 * Size of the incoming video, posted when a call with video is confirmed.
 */
public class VideoSizeChangeEvent {

    private final int videoWidth;
    private final int videoHeight;

    public VideoSizeChangeEvent(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }
}
