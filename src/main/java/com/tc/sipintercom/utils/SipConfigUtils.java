/*
 * Saves each video setting through LocalConfigDBManager under a fixed key, then copies the parsed
 * value into the matching static field of SipServiceConstants. This keeps the stored setting and
 * the value in use changing together.
 */
package com.tc.sipintercom.utils;

import com.tc.siplibrary.constans.SipServiceConstants;

public class SipConfigUtils
{
    public static void setVideoResolution(String videoResolution)
    {
        LocalConfigDBManager.getInstance().update("video_resolution", videoResolution);
    
        // The resolution is expected as width*height, e.g. "1280*720" gives width 1280 and height
        // 720. The star is escaped because split takes a regex. Input with no star, or with
        // non-numeric parts, throws only after the value has been stored.
        String[] wh = videoResolution.split("\\*");
        SipServiceConstants.H264_DEF_WIDTH = Integer.parseInt(wh[0]);
        SipServiceConstants.H264_DEF_HEIGHT = Integer.parseInt(wh[1]);
    }
    
    public static void setVideoFPS(String fps)
    {
        LocalConfigDBManager.getInstance().update("video_fps", fps);
        SipServiceConstants.VIDEO_FPS = Integer.parseInt(fps);
    }
    
    public static void setVideoBitrate(String bitrate)
    {
        LocalConfigDBManager.getInstance().update("video_bitrate", bitrate);
        SipServiceConstants.VIDEO_MAX_BITRATE = Integer.parseInt(bitrate);
    }
    
    public static void setVideoCodec(String videoCodec)
    {
        LocalConfigDBManager.getInstance().update("video_codec", videoCodec);
        SipServiceConstants.CODEC_ID = videoCodec;
    }
}
