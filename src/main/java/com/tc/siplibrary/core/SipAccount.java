/*
 * Registers one account with its server and keeps the registration alive. register() sends
 * REGISTER with a Call-ID kept across sends and a rising CSeq. SipEngine routes each answer back
 * to onResponse through the transaction's application data, and onResponse answers a first 401/407
 * through SipEngine.answerChallenge. On success it schedules the next register() on the engine's
 * executor at four fifths of the granted expiry. Outcomes reach the app as RegistrationEvents with
 * a status code: 200, the failure code, 408 on timeout, or 503 when nothing could be sent.
 */
package com.tc.siplibrary.core;

import android.util.Log;

import com.tc.siplibrary.event.RegistrationEvent;

import java.util.ListIterator;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.sip.ClientTransaction;
import javax.sip.ResponseEvent;
import javax.sip.address.Address;
import javax.sip.address.SipURI;
import javax.sip.header.CSeqHeader;
import javax.sip.header.CallIdHeader;
import javax.sip.header.ContactHeader;
import javax.sip.header.ExpiresHeader;
import javax.sip.header.HeaderFactory;
import javax.sip.message.Request;
import javax.sip.message.Response;

/**
 * An account set on the engine and its registration: REGISTER to host:port, a digest challenge
 * answered once with the password, refreshed before the registration expires. Runs on the
 * engine's thread.
 */
public class SipAccount {

    private static final String TAG = "SipAccount";
    /**
     * Seconds asked for in each REGISTER.
     */
    static final int REGISTER_EXPIRES = 300;

    /**
     * Supplies the factories, the provider and the executor; with no stack running the provider is
     * null, so send throws and register reports 503.
     */
    private final SipEngine engine;
    /**
     * Key in SipEngine's account map; setData does not change it.
     */
    private final String id;
    private SipAccountData data;
    /**
     * Made on the first send and reused for every later REGISTER and refresh, so the registrar
     * sees one binding sequence.
     */
    private CallIdHeader callIdHeader;
    /**
     * Raised before each REGISTER; after a challenge it takes the retried request's number, so the
     * next REGISTER goes above it.
     */
    private long cseq = 0;
    /**
     * Cleared by each send, so each REGISTER answers only one challenge; a second 401/407 is
     * reported as a failure.
     */
    private boolean challengeAnswered;
    private boolean registered;
    /**
     * The pending refresh task, or null when none is scheduled.
     */
    private ScheduledFuture<?> refresh;

    SipAccount(SipEngine engine, SipAccountData data) {
        this.engine = engine;
        this.id = data.getIdUri();
        this.data = data;
    }

    /**
     * The running SipService, or a stand-in for it while none runs; either answers isDND().
     */
    public SipService getService() {
        return SipService.getInstance();
    }

    String getId() {
        return id;
    }

    SipAccountData getData() {
        return data;
    }

    void setData(SipAccountData data) {
        this.data = data;
    }

    boolean isRegistered() {
        return registered;
    }

    String getTransport() {
        return data.isTcpTransport() ? "tcp" : "udp";
    }

    /**
     * A password for the realm a server challenges with: any realm when ours is empty or "*".
     */
    boolean answersRealm(String realm) {
        String ours = data.getRealm();
        // With realm "home", a challenge for "home" is answered and one for "office" is not.
        return ours == null || ours.isEmpty() || "*".equals(ours) || ours.equals(realm);
    }

    /**
     * "sip:user@host:port", with ";transport=tcp" for a TCP account.
     */
    SipURI serverUri(String user) throws java.text.ParseException {
        SipURI uri = engine.addressFactory.createSipURI(user, data.getHost());
        // The port is kept as a long; the cast expects a value within 0–65535.
        uri.setPort((int) data.getPort());
        if (data.isTcpTransport()) {
            // Makes the stack send the request over TCP for a TCP account.
            uri.setTransportParam("tcp");
        }
        return uri;
    }

    /**
     * "sip:user@host:port", the account's address of record.
     */
    Address aor() throws java.text.ParseException {
        // Has no transport parameter, unlike serverUri, so From and To name the same address for
        // UDP and TCP accounts.
        SipURI aor = engine.addressFactory.createSipURI(data.getUsername(), data.getHost());
        aor.setPort((int) data.getPort());
        return engine.addressFactory.createAddress(aor);
    }

    void register() {
        // A pending refresh would send a second REGISTER, so it is cancelled before this one goes
        // out.
        cancelRefresh();
        try {
            // The account as application data is what lets SipEngine.onResponse route the answer
            // back here.
            send(REGISTER_EXPIRES, this);
        } catch (Exception e) {
            Log.w(TAG, "REGISTER not sent for " + id, e);
            // A request that cannot be sent counts as 503 (RFC 3261 8.1.3.1).
            registered = false;
            engine.post(new RegistrationEvent(id, Response.SERVICE_UNAVAILABLE));
        }
    }

    /**
     * Removes our contact from the registrar; the answer is not reported.
     */
    void unregister() {
        cancelRefresh();
        registered = false;
        try {
            // With a null owner, SipEngine ignores both the answer and a timeout of this request.
            send(0, null);
        } catch (Exception e) {
            Log.w(TAG, "un-REGISTER not sent for " + id, e);
        }
    }

    private ClientTransaction send(int expires, SipAccount owner) throws Exception {
        HeaderFactory hf = engine.headerFactory;
        if (callIdHeader == null) {
            callIdHeader = engine.provider.getNewCallId();
        }
        // The Request-URI is the server with no user. From gets a fresh tag on every send and To
        // gets none.
        Request request = engine.messageFactory.createRequest(serverUri(null), Request.REGISTER, callIdHeader,
                hf.createCSeqHeader(++cseq, Request.REGISTER), hf.createFromHeader(aor(), SipEngine.newTag()),
                hf.createToHeader(aor(), null), engine.createVia(getTransport()), hf.createMaxForwardsHeader(70));
        request.addHeader(engine.createContact(data.getUsername(), getTransport()));
        request.addHeader(hf.createExpiresHeader(expires));
        ClientTransaction transaction = engine.provider.getNewClientTransaction(request);
        transaction.setApplicationData(owner);
        // Reset just before sending, so this REGISTER may answer its own challenge once.
        challengeAnswered = false;
        transaction.sendRequest();
        return transaction;
    }

    void onResponse(ResponseEvent event) {
        Response response = event.getResponse();
        int code = response.getStatusCode();
        // A provisional 1xx does not end the attempt; only a final response is handled.
        if (code < 200) {
            return;
        }
        if ((code == Response.UNAUTHORIZED || code == Response.PROXY_AUTHENTICATION_REQUIRED) && !challengeAnswered) {
            try {
                ClientTransaction transaction = engine.answerChallenge(event);
                challengeAnswered = true;
                // answerChallenge resent the request with CSeq one higher, and keeping that number
                // puts the next send above it. E.g. REGISTER with CSeq 3 is challenged, the retry
                // goes out with 4, and the next refresh uses 5.
                cseq = ((CSeqHeader) transaction.getRequest().getHeader(CSeqHeader.NAME)).getSeqNumber();
                return;
            } catch (Exception e) {
                // Falls through, so the 401/407 itself is reported below as the result.
                Log.w(TAG, "challenge not answered for " + id, e);
            }
        }
        // Only 2xx counts as registered; 3xx and above, including a second challenge, do not.
        registered = code < 300;
        if (code >= 300) {
            engine.post(new RegistrationEvent(id, code));
            return;
        }
        int expires = grantedExpires(response);
        cancelRefresh();
        if (expires > 0) {
            // The refresh runs at four fifths of the granted time and never under one second. A
            // grant of 300 s gives 240 s, and a grant of 1 s gives 0, raised to 1 s. A grant of 0
            // schedules nothing.
            refresh = engine.executor.schedule(this::register, Math.max(1, expires * 4 / 5), TimeUnit.SECONDS);
        }
        engine.post(new RegistrationEvent(id, Response.OK));
    }

    void onTimeout() {
        registered = false;
        engine.post(new RegistrationEvent(id, Response.REQUEST_TIMEOUT));
    }

    /**
     * The expiry the registrar granted our contact, else the Expires header, else what we asked.
     */
    private int grantedExpires(Response response) {
        // A registrar may list every binding of the address of record; the only one taken is the
        // Contact at our own IP and port with our user.
        ListIterator<?> contacts = response.getHeaders(ContactHeader.NAME);
        while (contacts.hasNext()) {
            ContactHeader contact = (ContactHeader) contacts.next();
            SipURI uri = (SipURI) contact.getAddress().getURI();
            // A Contact with no expires parameter gives -1, so the Expires header is used instead.
            if (engine.isLocal(uri) && data.getUsername().equals(uri.getUser()) && contact.getExpires() >= 0) {
                return contact.getExpires();
            }
        }
        ExpiresHeader expires = response.getExpires();
        return expires != null ? expires.getExpires() : REGISTER_EXPIRES;
    }

    void cancelRefresh() {
        if (refresh != null) {
            // cancel(false) lets a refresh that is already running finish; the engine's
            // remove-on-cancel policy takes a waiting one out of the queue.
            refresh.cancel(false);
            refresh = null;
        }
    }
}
