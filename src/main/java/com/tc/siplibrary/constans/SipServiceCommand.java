package com.tc.siplibrary.constans;

import android.content.Context;
import android.view.Surface;

import com.tc.siplibrary.core.SipAccountData;
import com.tc.siplibrary.core.SipEngine;
import com.tc.siplibrary.core.SipService;

/**
 * Commands to the SIP engine. They return at once; the work runs on the engine's own thread and
 * results come back as events on EventBus (see com.tc.siplibrary.event). They work whether or not
 * SipService has been started.
 */
public class SipServiceCommand {

    /**
     * Adds the account, or updates it when its id is already known, and registers it. Returns the
     * account id (SipAccountData.getIdUri()); the outcome arrives as a RegistrationEvent.
     */
    public static String setAccount(Context context, SipAccountData sipAccountData) {
        return SipEngine.get().setAccount(sipAccountData);
    }

    /**
     * Re-creates the SIP stack and registers every account again.
     */
    public static void restartSipStack(Context context) {
        SipEngine.get().restart();
    }

    /**
     * Do not disturb, kept by SipService and read back through isDND().
     */
    public static void setDND(Context context, boolean dnd) {
        SipService.setDND(dnd);
    }

    /**
     * Calls a SIP URI such as "sip:1001@192.168.1.1:5060" from the account. The call id comes in
     * a CallOutEvent as soon as the INVITE is sent.
     */
    public static void makeCall(Context context, String accountID, String sipUri) {
        SipEngine.get().makeCall(accountID, sipUri);
    }

    public static void acceptIncomingCall(Context context, String accountID, int callID, boolean isVideo) {
        SipEngine.get().acceptIncomingCall(callID, isVideo);
    }

    public static void declineIncomingCall(Context context, String accountID, int callID) {
        SipEngine.get().declineIncomingCall(callID);
    }

    /**
     * Ends the call however far it got: CANCEL while ringing out, a refusal while ringing in, BYE
     * once answered.
     */
    public static void hangUpCall(Context context, String accountID, int callID) {
        SipEngine.get().hangUpCall(callID);
    }

    public static void hangUpActiveCalls(Context context, String accountID) {
        SipEngine.get().hangUpActiveCalls(accountID);
    }

    /**
     * Releases this side of a call after it ended: its media and its record in the engine. A call
     * that is still going is hung up first.
     */
    public static void mineDisConnect(Context context, String accountID, int callID) {
        SipEngine.get().hangUpCall(callID);
    }

    /**
     * Sends the digits in order, one SIP INFO (application/dtmf-relay) each.
     */
    public static void sendDTMF(Context context, String accountID, int callID, String dtmf) {
        SipEngine.get().sendDTMF(callID, dtmf);
    }

    public static void setVideoMute(Context context, String accountID, int callID, boolean mute) {
        SipEngine.get().setVideoMute(callID, mute);
    }

    public static void changeVideoOrientation(Context context, String accountID, int callID, int rotation) {
        SipEngine.get().changeVideoOrientation(callID, rotation);
    }

    /**
     * The surface the call's incoming video is drawn on.
     */
    public static void setupIncomingVideoFeed(Context context, String accountID, int callID, Surface surface) {
        SipEngine.get().setupIncomingVideoFeed(callID, surface);
    }
}
