package com.tc.siplibrary.constans;

/**
 * Call settings shared by the app and the SIP engine. The app writes the video settings from its
 * stored configuration (SipConfigUtils); the engine puts them in the SDP offer and answer.
 */
public class SipServiceConstants {

    /**
     * Set by the engine when the call being offered or confirmed carries video; the app resets it
     * when a call screen closes.
     */
    public static boolean isVideoType = false;

    public static int H264_DEF_WIDTH = 640;
    public static int H264_DEF_HEIGHT = 480;
    public static int VIDEO_FPS = 30;
    /**
     * Bits per second.
     */
    public static int VIDEO_MAX_BITRATE = 1024000;
    /**
     * Video encoding name as written in the SDP rtpmap.
     */
    public static String CODEC_ID = "H264";
}
