/*
 * Stand-in for the call's media device (camera, microphone, speaker and video codec), written for
 * this project: a device is not available here, so this keeps what the SIP engine hands it (the
 * surface for the incoming video, the orientation, the video mute state), reserves the local RTP
 * ports the SDP names, and reports the negotiated video size. No audio or video is sent or drawn.
 */
package com.tc.siplibrary.media;

import android.view.Surface;

import com.tc.siplibrary.constans.SipServiceConstants;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class CallMediaDevice {

    private DatagramSocket audioSocket;
    private DatagramSocket videoSocket;
    private Surface incomingVideoSurface;
    private int orientation;
    private boolean videoMute;
    private boolean started;
    private boolean video;

    /**
     * Reserves an RTP port for audio and one for video on the given local address.
     */
    public CallMediaDevice(String localIp) {
        try {
            InetAddress address = InetAddress.getByName(localIp);
            audioSocket = new DatagramSocket(new InetSocketAddress(address, 0));
            videoSocket = new DatagramSocket(new InetSocketAddress(address, 0));
        } catch (Exception e) {
            close();
        }
    }

    public int getAudioPort() {
        return audioSocket != null ? audioSocket.getLocalPort() : 0;
    }

    public int getVideoPort() {
        return videoSocket != null ? videoSocket.getLocalPort() : 0;
    }

    /**
     * The call is confirmed: media flows, with video when it was negotiated.
     */
    public void start(boolean video) {
        this.started = true;
        this.video = video;
    }

    /**
     * Size of the incoming video: the configured (negotiated) resolution.
     */
    public int getVideoWidth() {
        return SipServiceConstants.H264_DEF_WIDTH;
    }

    public int getVideoHeight() {
        return SipServiceConstants.H264_DEF_HEIGHT;
    }

    public void setIncomingVideoSurface(Surface surface) {
        this.incomingVideoSurface = surface;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setVideoMute(boolean mute) {
        this.videoMute = mute;
    }

    public void close() {
        started = false;
        incomingVideoSurface = null;
        if (audioSocket != null) {
            audioSocket.close();
            audioSocket = null;
        }
        if (videoSocket != null) {
            videoSocket.close();
            videoSocket = null;
        }
    }
}
