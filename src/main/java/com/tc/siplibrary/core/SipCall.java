/*
 * Holds one call's signalling state and builds its SDP bodies. SipEngine makes one per outgoing or
 * incoming INVITE and changes its flags only on the engine's thread. The call's CallMediaDevice,
 * made with the local IP, gives the RTP ports written in each m= line. offer() lists PCMU, PCMA,
 * telephone-event 101 and video 96. answer() picks from the far end's offer and sets video as it
 * goes. Every body built gets an o= version one higher than the previous one.
 */
package com.tc.siplibrary.core;

import com.tc.siplibrary.constans.SipServiceConstants;
import com.tc.siplibrary.media.CallMediaDevice;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import javax.sdp.Attribute;
import javax.sdp.Media;
import javax.sdp.MediaDescription;
import javax.sdp.SdpFactory;
import javax.sdp.SessionDescription;
import javax.sip.ClientTransaction;
import javax.sip.Dialog;
import javax.sip.ServerTransaction;
import javax.sip.message.Request;

/**
 * State of one call on the engine's thread, and its SDP: the offer (audio PCMU/PCMA with
 * telephone-event, and video as SipServiceConstants sets it) and the answer to a far end's offer.
 */
class SipCall {

    /**
     * Engine-assigned number carried by every event the app gets for this call.
     */
    final int id;
    final SipAccount account;
    final boolean incoming;
    final CallMediaDevice media;
    /**
     * Written in the o= and c= lines; the media device is given the same address.
     */
    final String localIp;
    /**
     * First the INVITE transaction's dialog, then replaced by the dialog of a 2xx or of a
     * challenge retry. It holds this call as application data so that in-dialog requests find it.
     */
    Dialog dialog;
    /**
     * Outgoing: the INVITE's transaction (replaced when a challenge is answered).
     */
    ClientTransaction invite;
    /**
     * Incoming: the INVITE, its transaction and the To tag of our responses.
     */
    Request inviteRequest;
    ServerTransaction inviteServer;
    /**
     * Made once per call, so the 180, the 200 and any refusal carry the same tag.
     */
    String toTag;
    /**
     * The far end's offer in an incoming INVITE, or null when it carried none.
     */
    SessionDescription remoteOffer;
    /**
     * Incoming only: true once a 200 OK was sent.
     */
    boolean answered;
    /**
     * Media started and CallConfirmedEvent posted; for an incoming call this happens after the
     * ACK, for an outgoing one after the 2xx.
     */
    boolean confirmed;
    /**
     * Set once by SipEngine.finish; hang-ups and digits for the call are then ignored.
     */
    boolean ended;
    /**
     * Whether video was agreed; answer() resets and sets it, and the engine sets it from the far
     * end's answer.
     */
    boolean video;
    /**
     * Outgoing only: the INVITE gets one digest retry, and a second challenge ends the call.
     */
    boolean challengeAnswered;
    /**
     * Digits waiting to go out as INFO, oldest first; dtmfBusy is true while one INFO awaits its
     * answer.
     */
    final Deque<String> dtmf = new ArrayDeque<>();
    boolean dtmfBusy;
    /**
     * Raised for each body built, so each new SDP carries a higher o= version.
     */
    private long sdpVersion = 0;

    SipCall(int id, SipAccount account, boolean incoming, String localIp) {
        this.id = id;
        this.account = account;
        this.incoming = incoming;
        this.localIp = localIp;
        this.media = new CallMediaDevice(localIp);
    }

    static SessionDescription parse(byte[] content) {
        // No body means no offer; the engine then puts its own offer in the 200 OK.
        if (content == null || content.length == 0) {
            return null;
        }
        try {
            return SdpFactory.getInstance().createSessionDescription(new String(content, "UTF-8"));
        } catch (Exception e) {
            // A body that fails to parse yields null, the same as no body.
            return null;
        }
    }

    /**
     * True when the SDP holds a video stream with a port.
     */
    static boolean hasVideo(SessionDescription sdp) {
        try {
            for (Object o : sdp.getMediaDescriptions(false)) {
                Media m = ((MediaDescription) o).getMedia();
                // Port 0 marks a refused stream, so it does not count as video.
                if ("video".equals(m.getMediaType()) && m.getMediaPort() > 0) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        // An SDP whose media cannot be read counts as audio only.
        return false;
    }

    String offer() {
        StringBuilder sdp = header();
        // PCMU (0) comes before PCMA (8), with telephone-event as 101.
        sdp.append("m=audio ").append(media.getAudioPort()).append(" RTP/AVP 0 8 101\r\n")
                .append("a=rtpmap:0 PCMU/8000\r\n")
                .append("a=rtpmap:8 PCMA/8000\r\n");
        appendTelephoneEvent(sdp, "101");
        // Video is always offered, as payload type 96; whether it is used depends on the far end's
        // answer.
        appendVideo(sdp, "96");
        return sdp.toString();
    }

    /**
     * Our answer to the far end's offer: the first of its audio codecs we have, and video when
     * allowed and offered in our codec. Null when no audio codec is shared.
     */
    String answer(SessionDescription offer, boolean allowVideo) {
        StringBuilder sdp = header();
        boolean audio = false;
        // Cleared first, so an offer without video turns video off.
        video = false;
        try {
            for (Object o : offer.getMediaDescriptions(false)) {
                MediaDescription description = (MediaDescription) o;
                Media m = description.getMedia();
                List<?> formats = m.getMediaFormats(false);
                // A missing format list counts as empty, so the line for a refused stream falls
                // back to format 0.
                if (formats == null) {
                    formats = new java.util.ArrayList<>();
                }
                if (!audio && "audio".equals(m.getMediaType()) && m.getMediaPort() > 0) {
                    for (Object format : formats) {
                        // Only PCMU or PCMA is taken, the first in the far end's order. E.g.
                        // "m=audio 4000 RTP/AVP 18 8 0 101" is answered with 8 (PCMA), plus that
                        // offer's telephone-event type if it maps one.
                        if ("0".equals(format) || "8".equals(format)) {
                            String event = payloadType(description, "telephone-event");
                            sdp.append("m=audio ").append(media.getAudioPort()).append(" RTP/AVP ").append(format)
                                    .append(event != null ? " " + event : "").append("\r\n")
                                    .append("a=rtpmap:").append(format).append("0".equals(format) ? " PCMU/8000\r\n" : " PCMA/8000\r\n");
                            if (event != null) {
                                appendTelephoneEvent(sdp, event);
                            } else {
                                // Without telephone-event the direction line is still written.
                                sdp.append("a=sendrecv\r\n");
                            }
                            audio = true;
                            break;
                        }
                    }
                    // Only the first usable audio stream is taken; a later audio line, or one
                    // without PCMU/PCMA, ends up refused with port 0.
                    if (audio) {
                        continue;
                    }
                }
                // The far end's payload type for our codec is echoed back, e.g. 97 when it maps 97
                // to H264.
                String videoType = payloadType(description, SipServiceConstants.CODEC_ID);
                // Only the first matching video stream is accepted, and only when the caller
                // allows video.
                if (!video && allowVideo && "video".equals(m.getMediaType()) && m.getMediaPort() > 0 && videoType != null) {
                    appendVideo(sdp, videoType);
                    video = true;
                    continue;
                }
                // Refused stream: port 0 (RFC 3264 6).
                sdp.append("m=").append(m.getMediaType()).append(" 0 ").append(m.getProtocol()).append(' ')
                        .append(formats.isEmpty() ? "0" : formats.get(0)).append("\r\n");
            }
        } catch (Exception e) {
            // Any error while reading the offer fails the whole answer, which callers treat like
            // no shared codec.
            return null;
        }
        // With no audio nothing is answered, even when video matched.
        return audio ? sdp.toString() : null;
    }

    private StringBuilder header() {
        String user = account.getData().getUsername();
        // The session id is the call id, and the version rises with each body. E.g. user 1001 on
        // call 3 writes "o=1001 3 1 IN IP4 …", then "o=1001 3 2 …" for a later body. An empty or
        // null user becomes "-".
        return new StringBuilder("v=0\r\n")
                .append("o=").append(user == null || user.isEmpty() ? "-" : user).append(' ').append(id).append(' ')
                .append(++sdpVersion).append(" IN IP4 ").append(localIp).append("\r\n")
                .append("s=-\r\n")
                .append("c=IN IP4 ").append(localIp).append("\r\n")
                .append("t=0 0\r\n");
    }

    private static void appendTelephoneEvent(StringBuilder sdp, String type) {
        // "0-15" covers the sixteen DTMF events: 0–9, *, #, and A–D.
        sdp.append("a=rtpmap:").append(type).append(" telephone-event/8000\r\n")
                .append("a=fmtp:").append(type).append(" 0-15\r\n")
                .append("a=sendrecv\r\n");
    }

    private void appendVideo(StringBuilder sdp, String type) {
        // b=AS is in kbit/s: 1024000 bit/s gives 1024 through integer division.
        sdp.append("m=video ").append(media.getVideoPort()).append(" RTP/AVP ").append(type).append("\r\n")
                .append("b=AS:").append(SipServiceConstants.VIDEO_MAX_BITRATE / 1000).append("\r\n")
                .append("a=rtpmap:").append(type).append(' ').append(SipServiceConstants.CODEC_ID).append("/90000\r\n");
        if ("H264".equalsIgnoreCase(SipServiceConstants.CODEC_ID)) {
            // Constrained baseline; level 4 above 720p, else 3.1.
            boolean large = SipServiceConstants.H264_DEF_WIDTH * SipServiceConstants.H264_DEF_HEIGHT > 1280 * 720;
            sdp.append("a=fmtp:").append(type).append(" profile-level-id=").append(large ? "42e028" : "42e01f")
                    .append(";packetization-mode=1\r\n");
        }
        sdp.append("a=framerate:").append(SipServiceConstants.VIDEO_FPS).append("\r\n")
                .append("a=sendrecv\r\n");
    }

    /**
     * The payload type an rtpmap gives the encoding name, e.g. "96" for "96 H264/90000".
     */
    private static String payloadType(MediaDescription description, String encoding) throws Exception {
        // A null attribute list means there is no rtpmap, so there is no payload type.
        List<?> attributes = description.getAttributes(false);
        if (attributes == null) {
            return null;
        }
        for (Object o : attributes) {
            Attribute attribute = (Attribute) o;
            String value = attribute.getValue();
            if ("rtpmap".equals(attribute.getName()) && value != null) {
                // Splits on a space or a slash, so "96 H264/90000" gives 96, H264 and 90000. The
                // name is compared without regard to case.
                String[] parts = value.trim().split("[ /]");
                if (parts.length > 1 && parts[1].equalsIgnoreCase(encoding)) {
                    return parts[0];
                }
            }
        }
        return null;
    }
}
