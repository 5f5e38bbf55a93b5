/*
 * Runs SIP registration and calls on a single-threaded executor. Public methods only queue tasks,
 * and every stack callback is queued again through runOnEngine, so account and call state is
 * touched by that one thread. setAccount copies the data and finds the local address that routes
 * to the account's server. It then starts a stack there, which registers every account, or
 * registers just this account on the stack already running. Incoming requests and responses find
 * their SipCall or SipAccount through the application data on transactions and dialogs. Each call
 * ends in finish(), which reports its end once.
 */
package com.tc.siplibrary.core;

import android.util.Log;
import android.view.Surface;

import com.tc.siplibrary.constans.SipServiceConstants;
import com.tc.siplibrary.event.CallComingEvent;
import com.tc.siplibrary.event.CallConfirmedEvent;
import com.tc.siplibrary.event.CallDisconnectEvent;
import com.tc.siplibrary.event.CallOutEvent;
import com.tc.siplibrary.event.DTMFEvent;
import com.tc.siplibrary.event.RegistrationEvent;
import com.tc.siplibrary.event.VideoSizeChangeEvent;

import org.greenrobot.eventbus.EventBus;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.sdp.SessionDescription;
import javax.sip.ClientTransaction;
import javax.sip.Dialog;
import javax.sip.DialogTerminatedEvent;
import javax.sip.IOExceptionEvent;
import javax.sip.ListeningPoint;
import javax.sip.RequestEvent;
import javax.sip.ResponseEvent;
import javax.sip.ServerTransaction;
import javax.sip.SipFactory;
import javax.sip.SipListener;
import javax.sip.SipProvider;
import javax.sip.SipStack;
import javax.sip.TimeoutEvent;
import javax.sip.TransactionTerminatedEvent;
import javax.sip.address.AddressFactory;
import javax.sip.address.SipURI;
import javax.sip.header.AuthorizationHeader;
import javax.sip.header.CSeqHeader;
import javax.sip.header.CallIdHeader;
import javax.sip.header.ContactHeader;
import javax.sip.header.ContentTypeHeader;
import javax.sip.header.FromHeader;
import javax.sip.header.HeaderFactory;
import javax.sip.header.ProxyAuthenticateHeader;
import javax.sip.header.ProxyAuthorizationHeader;
import javax.sip.header.ToHeader;
import javax.sip.header.ViaHeader;
import javax.sip.header.WWWAuthenticateHeader;
import javax.sip.message.MessageFactory;
import javax.sip.message.Request;
import javax.sip.message.Response;

/**
 * The SIP user agent behind SipServiceCommand, on the JAIN-SIP stack: one stack with a UDP and a
 * TCP listening point on a free port of the local address that reaches the server, the accounts
 * registered through it and their calls. All work runs on the engine's own thread, and results
 * are posted on an EventBus. SipServiceCommand uses the process-wide engine from get(); another
 * engine with its own EventBus can play the far end in tests (close it afterwards).
 */
public class SipEngine implements SipListener {

    private static final String TAG = "SipEngine";
    /**
     * Numbers each stack's STACK_NAME, so a stack made after a restart or in a second engine never
     * reuses a name.
     */
    private static final AtomicInteger STACK_COUNT = new AtomicInteger();
    /**
     * Source of From and To tags and of digest cnonces.
     */
    private static final SecureRandom RANDOM = new SecureRandom();
    private static SipEngine instance;

    private final EventBus eventBus;
    final ScheduledExecutorService executor;
    /**
     * Concurrent because setAccount adds entries on the caller's thread while the engine thread
     * iterates over them.
     */
    private final Map<String, SipAccount> accounts = new ConcurrentHashMap<>();
    /**
     * Calls not yet ended, by call id. Engine thread only.
     */
    private final Map<Integer, SipCall> calls = new HashMap<>();
    /**
     * Atomic because makeCall takes an id on the caller's thread and onInvite takes one on the
     * engine thread; both share one counter, so call ids never collide.
     */
    private final AtomicInteger nextCallId = new AtomicInteger(1);

    /**
     * Null while no stack runs; set by each startStack.
     */
    SipProvider provider;
    AddressFactory addressFactory;
    HeaderFactory headerFactory;
    MessageFactory messageFactory;
    private SipStack sipStack;
    private String localIp;
    /**
     * Kept after a stop, so the next stack tries the same port first.
     */
    private int localPort;

    public static synchronized SipEngine get() {
        if (instance == null) {
            instance = new SipEngine(EventBus.getDefault());
        }
        return instance;
    }

    public SipEngine(EventBus eventBus) {
        this.eventBus = eventBus;
        // One thread keeps every handler in order; as a daemon it does not keep the process alive.
        ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1, runnable -> {
            Thread thread = new Thread(runnable, "SipEngine");
            thread.setDaemon(true);
            return thread;
        });
        // A cancelled registration refresh must not keep a closed engine's thread waiting.
        executor.setRemoveOnCancelPolicy(true);
        this.executor = executor;
    }

    public Map<String, SipAccount> getAccounts() {
        return accounts;
    }

    /**
     * See SipServiceCommand.setAccount.
     */
    public String setAccount(SipAccountData sipAccountData) {
        // A copy, so later changes to the caller's object do not reach the engine.
        SipAccountData data = new SipAccountData(sipAccountData);
        // Added at once on the caller's thread, so the returned id is in getAccounts before the
        // task runs.
        SipAccount account = addAccount(data);
        executor.execute(() -> {
            account.setData(data);
            String ip = localAddressFor(data.getHost(), data.getPort());
            // A new stack starts when none runs or when the server is reached from another local
            // address; startStack registers every account, this one included.
            if (sipStack == null || !ip.equals(localIp)) {
                startStack(ip);
            } else {
                account.register();
            }
        });
        return account.getId();
    }

    /**
     * Synchronised so that two setAccount calls for one id share a single SipAccount. An existing
     * account keeps its registration state and gets the new data in the queued task.
     */
    private synchronized SipAccount addAccount(SipAccountData data) {
        SipAccount account = accounts.get(data.getIdUri());
        if (account == null) {
            account = new SipAccount(this, data);
            accounts.put(account.getId(), account);
        }
        return account;
    }

    /**
     * Stops the stack, then starts a new one and registers every account again.
     */
    public void restart() {
        executor.execute(() -> {
            if (accounts.isEmpty()) {
                stopStack();
                return;
            }
            // The first account in map order decides the local address, and every account
            // registers through that stack.
            SipAccountData data = accounts.values().iterator().next().getData();
            startStack(localAddressFor(data.getHost(), data.getPort()));
        });
    }

    /**
     * Unregisters the accounts and stops the stack and the engine's thread.
     */
    public void close() {
        executor.execute(() -> {
            for (SipAccount account : accounts.values()) {
                if (sipStack != null) {
                    account.unregister();
                }
            }
        });
        // ScheduledThreadPoolExecutor by default still runs delayed tasks after shutdown, so the
        // stack stops about 300 ms after the un-REGISTERs were queued.
        executor.schedule(this::stopStack, 300, TimeUnit.MILLISECONDS);
        executor.shutdown();
        try {
            // Waits at most 3 s. After shutdown the executor rejects new tasks, so this engine
            // cannot be used again.
            executor.awaitTermination(3, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public void makeCall(String accountID, String sipUri) {
        int id = nextCallId.getAndIncrement();
        executor.execute(() -> {
            SipAccount account = accounts.get(accountID);
            SipCall call = null;
            try {
                // With no stack or no such account, the app gets CallOutEvent and then
                // CallDisconnectEvent.
                if (account == null || provider == null) {
                    throw new IllegalStateException("no account " + accountID);
                }
                call = new SipCall(id, account, false, localIp);
                SipURI target = (SipURI) addressFactory.createURI(sipUri);
                if (account.getData().isTcpTransport()) {
                    target.setTransportParam("tcp");
                }
                // Each call gets a new Call-ID and CSeq starts at 1. To comes from a fresh parse
                // of the URI, without the TCP transport parameter.
                Request invite = messageFactory.createRequest(target, Request.INVITE, provider.getNewCallId(),
                        headerFactory.createCSeqHeader(1L, Request.INVITE), headerFactory.createFromHeader(account.aor(), newTag()),
                        headerFactory.createToHeader(addressFactory.createAddress(addressFactory.createURI(sipUri)), null),
                        createVia(account.getTransport()), headerFactory.createMaxForwardsHeader(70));
                invite.addHeader(createContact(account.getData().getUsername(), account.getTransport()));
                invite.setContent(call.offer(), sdpType());
                ClientTransaction transaction = provider.getNewClientTransaction(invite);
                transaction.setApplicationData(call);
                call.invite = transaction;
                // The client transaction already holds the dialog; tagging the dialog lets
                // in-dialog requests such as BYE find this call.
                call.dialog = transaction.getDialog();
                call.dialog.setApplicationData(call);
                // Stored before sendRequest, so a hang-up queued right after finds the call.
                calls.put(id, call);
                transaction.sendRequest();
                // CallOutEvent is posted on failure as well, so the app always sees it before the
                // disconnect.
                post(new CallOutEvent(id));
            } catch (Exception e) {
                Log.w(TAG, "call to " + sipUri + " not made", e);
                post(new CallOutEvent(id));
                // finish posts the disconnect once a call exists; without one it is posted here.
                if (call != null) {
                    finish(call);
                } else {
                    post(new CallDisconnectEvent(id));
                }
            }
        });
    }

    /**
     * Answers a ringing incoming call with 200 OK; video is accepted when allowed and offered.
     */
    public void acceptIncomingCall(int callID, boolean isVideo) {
        executor.execute(() -> {
            SipCall call = calls.get(callID);
            // Only a still-ringing incoming call can be answered; a repeated accept is ignored.
            if (call == null || !call.incoming || call.answered) {
                return;
            }
            try {
                String sdp;
                if (call.remoteOffer != null) {
                    // answer() also sets call.video, which confirm() uses after the ACK.
                    sdp = call.answer(call.remoteOffer, isVideo);
                } else {
                    // No offer in the INVITE: ours goes in the 200 and the answer comes in the ACK.
                    sdp = call.offer();
                    // Records only whether the app wants video; the answer in the ACK then
                    // decides.
                    call.video = isVideo;
                }
                if (sdp == null) {
                    // 488 when no audio codec is shared.
                    respond(call, Response.NOT_ACCEPTABLE_HERE);
                    finish(call);
                    return;
                }
                Response ok = createResponse(call, Response.OK);
                // The Contact makes the far end send in-dialog requests to our stack's address.
                ok.addHeader(createContact(call.account.getData().getUsername(), call.account.getTransport()));
                ok.setContent(sdp, sdpType());
                call.inviteServer.sendResponse(ok);
                // confirmed is set only when the ACK arrives in onRequest.
                call.answered = true;
            } catch (Exception e) {
                Log.w(TAG, "call " + callID + " not answered", e);
                finish(call);
            }
        });
    }

    public void declineIncomingCall(int callID) {
        hangUpCall(callID);
    }

    /**
     * CANCEL while an outgoing call rings, a 603 refusal while an incoming one rings, BYE once
     * answered. Calls that are unknown or already ended are left alone.
     */
    public void hangUpCall(int callID) {
        executor.execute(() -> {
            SipCall call = calls.get(callID);
            if (call != null) {
                hangUp(call);
            }
        });
    }

    public void hangUpActiveCalls(String accountID) {
        executor.execute(() -> {
            for (SipCall call : new ArrayList<>(calls.values())) {
                if (call.account.getId().equals(accountID)) {
                    hangUp(call);
                }
            }
        });
    }

    /**
     * Sends the digits one SIP INFO (application/dtmf-relay) at a time, each after the previous
     * one was answered, so they arrive in order.
     */
    public void sendDTMF(int callID, String digits) {
        executor.execute(() -> {
            SipCall call = calls.get(callID);
            if (call == null || !call.confirmed || digits == null) {
                return;
            }
            for (char digit : digits.toCharArray()) {
                call.dtmf.add(String.valueOf(digit));
            }
            sendNextDtmf(call);
        });
    }

    public void setVideoMute(int callID, boolean mute) {
        executor.execute(() -> {
            SipCall call = calls.get(callID);
            if (call != null) {
                call.media.setVideoMute(mute);
            }
        });
    }

    public void changeVideoOrientation(int callID, int rotation) {
        executor.execute(() -> {
            SipCall call = calls.get(callID);
            if (call != null) {
                call.media.setOrientation(rotation);
            }
        });
    }

    public void setupIncomingVideoFeed(int callID, Surface surface) {
        executor.execute(() -> {
            SipCall call = calls.get(callID);
            if (call != null) {
                call.media.setIncomingVideoSurface(surface);
            }
        });
    }

    // ---- SipListener: every event is handled on the engine's thread ----

    @Override
    public void processRequest(RequestEvent requestEvent) {
        // Stack callbacks come on the stack's threads; they are queued so that state changes stay
        // on the engine thread.
        runOnEngine(() -> onRequest(requestEvent));
    }

    @Override
    public void processResponse(ResponseEvent responseEvent) {
        runOnEngine(() -> onResponse(responseEvent));
    }

    @Override
    public void processTimeout(TimeoutEvent timeoutEvent) {
        runOnEngine(() -> onTimeout(timeoutEvent));
    }

    @Override
    public void processDialogTerminated(DialogTerminatedEvent dialogTerminatedEvent) {
        runOnEngine(() -> {
            Dialog dialog = dialogTerminatedEvent.getDialog();
            Object data = dialog.getApplicationData();
            // Only the dialog the call uses now ends it; a dialog replaced by a challenge retry is
            // ignored.
            if (data instanceof SipCall && ((SipCall) data).dialog == dialog) {
                finish((SipCall) data);
            }
        });
    }

    @Override
    public void processIOException(IOExceptionEvent exceptionEvent) {
        // Only logged; no call or account changes state here.
        Log.w(TAG, "I/O error towards " + exceptionEvent.getHost() + ":" + exceptionEvent.getPort());
    }

    @Override
    public void processTransactionTerminated(TransactionTerminatedEvent transactionTerminatedEvent) {
    }

    private interface Task {
        void run() throws Exception;
    }

    private void runOnEngine(Task task) {
        // Events after close() are dropped instead of being handed to a stopped executor.
        if (!executor.isShutdown()) {
            executor.execute(() -> {
                try {
                    task.run();
                } catch (Exception e) {
                    Log.w(TAG, "SIP event not handled", e);
                }
            });
        }
    }

    private void onRequest(RequestEvent event) throws Exception {
        Request request = event.getRequest();
        String method = request.getMethod();
        // ACK has no transaction to answer; it confirms an answered incoming call.
        if (Request.ACK.equals(method)) {
            SipCall call = callFor(event);
            if (call != null && call.incoming && call.answered && !call.confirmed && !call.ended) {
                // When the INVITE had no offer, our offer went in the 200 and the ACK carries the
                // answer. Video stays on only when both sides want it.
                if (call.remoteOffer == null) {
                    SessionDescription answer = SipCall.parse(request.getRawContent());
                    // E.g. accepted with isVideo true while the ACK's SDP has no video port: video
                    // becomes false.
                    call.video = call.video && answer != null && SipCall.hasVideo(answer);
                }
                confirm(call);
            }
            return;
        }
        ServerTransaction transaction = event.getServerTransaction();
        if (transaction == null) {
            try {
                transaction = provider.getNewServerTransaction(request);
            } catch (Exception e) {
                // A retransmission of a request already being handled.
                return;
            }
        }
        // A To tag marks a request inside a dialog, so an INVITE with one is a re-INVITE.
        String toTag = ((ToHeader) request.getHeader(ToHeader.NAME)).getTag();
        if (Request.INVITE.equals(method) && toTag == null) {
            onInvite(request, transaction);
        } else if (Request.INVITE.equals(method)) {
            onReInvite(event, transaction);
        } else if (Request.BYE.equals(method)) {
            // BYE is answered 200 even when it matches no call; it ends a call only when one
            // matches.
            transaction.sendResponse(messageFactory.createResponse(Response.OK, request));
            SipCall call = callFor(event);
            if (call != null) {
                finish(call);
            }
        } else if (Request.CANCEL.equals(method)) {
            transaction.sendResponse(messageFactory.createResponse(Response.OK, request));
            SipCall call = callFor(event);
            // A CANCEL after our 200 only gets its own 200, and the call goes on.
            if (call != null && call.incoming && !call.answered) {
                respond(call, Response.REQUEST_TERMINATED);
                finish(call);
            }
        } else if (Request.INFO.equals(method)) {
            transaction.sendResponse(messageFactory.createResponse(Response.OK, request));
            ContentTypeHeader type = (ContentTypeHeader) request.getHeader(ContentTypeHeader.NAME);
            if (type != null && "dtmf-relay".equalsIgnoreCase(type.getContentSubType()) && request.getRawContent() != null) {
                // Each "Signal=" line posts one digit; a body of "Signal=5" and "Duration=160"
                // lines posts "5".
                for (String line : new String(request.getRawContent(), "UTF-8").split("\r?\n")) {
                    String[] field = line.split("=", 2);
                    if (field.length == 2 && "Signal".equalsIgnoreCase(field[0].trim())) {
                        post(new DTMFEvent(field[1].trim()));
                    }
                }
            }
        } else if (Request.OPTIONS.equals(method)) {
            transaction.sendResponse(messageFactory.createResponse(Response.OK, request));
        } else {
            // Any other method, such as MESSAGE or REFER, gets 501.
            transaction.sendResponse(messageFactory.createResponse(Response.NOT_IMPLEMENTED, request));
        }
    }

    private void onInvite(Request request, ServerTransaction transaction) throws Exception {
        SipURI target = (SipURI) request.getRequestURI();
        // The account of the called user, a registered one first.
        SipAccount account = null;
        for (SipAccount candidate : accounts.values()) {
            boolean user = candidate.getData().getUsername().equals(target.getUser());
            // With one account every INVITE goes to it; otherwise the user must match. Among
            // matches, each registered one replaces the earlier pick, so the last registered match
            // wins, or the first match when none is registered.
            if ((user || accounts.size() == 1) && (account == null || candidate.isRegistered())) {
                account = candidate;
            }
        }
        if (account == null) {
            // 404 when no account fits the called user.
            transaction.sendResponse(messageFactory.createResponse(Response.NOT_FOUND, request));
            return;
        }
        SipCall call = new SipCall(nextCallId.getAndIncrement(), account, true, localIp);
        call.inviteRequest = request;
        call.inviteServer = transaction;
        call.toTag = newTag();
        call.dialog = transaction.getDialog();
        call.dialog.setApplicationData(call);
        transaction.setApplicationData(call);
        call.remoteOffer = SipCall.parse(request.getRawContent());
        // A trial answer refuses an offer with no shared audio before ringing; it also sets
        // call.video, which acceptIncomingCall sets again.
        if (call.remoteOffer != null && call.answer(call.remoteOffer, true) == null) {
            respond(call, Response.NOT_ACCEPTABLE_HERE);
            // The call never entered the map, so it is closed here without a disconnect event.
            call.media.close();
            return;
        }
        calls.put(call.id, call);
        respond(call, Response.RINGING);
        // An INVITE without an offer also counts as video, because the offer in our 200 includes
        // video.
        if (call.remoteOffer == null || SipCall.hasVideo(call.remoteOffer)) {
            SipServiceConstants.isVideoType = true;
        }
        SipURI from = (SipURI) ((FromHeader) request.getHeader(FromHeader.NAME)).getAddress().getURI();
        // The caller is shown as "user@host" from the From URI.
        post(new CallComingEvent(from.getUser() + "@" + from.getHost(), call.id));
    }

    /**
     * An INVITE inside a call (e.g. a session refresh): answered with our side of the new offer.
     */
    private void onReInvite(RequestEvent event, ServerTransaction transaction) throws Exception {
        Request request = event.getRequest();
        SipCall call = callFor(event);
        if (call == null) {
            // 481 for a re-INVITE that matches no live call.
            transaction.sendResponse(messageFactory.createResponse(Response.CALL_OR_TRANSACTION_DOES_NOT_EXIST, request));
            return;
        }
        SessionDescription offer = SipCall.parse(request.getRawContent());
        // Video is kept only if it was agreed before; a re-INVITE without an offer gets our full
        // offer.
        String sdp = offer != null ? call.answer(offer, call.video) : call.offer();
        if (sdp == null) {
            transaction.sendResponse(messageFactory.createResponse(Response.NOT_ACCEPTABLE_HERE, request));
            return;
        }
        Response ok = messageFactory.createResponse(Response.OK, request);
        ok.addHeader(createContact(call.account.getData().getUsername(), call.account.getTransport()));
        ok.setContent(sdp, sdpType());
        transaction.sendResponse(ok);
    }

    private void onResponse(ResponseEvent event) {
        ClientTransaction transaction = event.getClientTransaction();
        // The application data tells REGISTER answers (SipAccount) from call answers (SipCall);
        // anything else, such as the answer to an un-REGISTER, is dropped.
        Object owner = transaction != null ? transaction.getApplicationData() : null;
        if (owner instanceof SipAccount) {
            ((SipAccount) owner).onResponse(event);
            return;
        }
        if (!(owner instanceof SipCall)) {
            return;
        }
        SipCall call = (SipCall) owner;
        Response response = event.getResponse();
        int code = response.getStatusCode();
        String method = ((CSeqHeader) response.getHeader(CSeqHeader.NAME)).getMethod();
        // Any final answer to an INFO, success or failure, frees the queue for the next digit.
        if (Request.INFO.equals(method) && code >= 200) {
            call.dtmfBusy = false;
            sendNextDtmf(call);
        } else if (Request.INVITE.equals(method) && code >= 200) {
            onInviteResponse(call, event, code);
        }
    }

    private void onInviteResponse(SipCall call, ResponseEvent event, int code) {
        Response response = event.getResponse();
        if (code < 300) {
            // A 2xx may bring its own dialog; that dialog is acknowledged and kept.
            Dialog dialog = event.getDialog() != null ? event.getDialog() : call.dialog;
            try {
                long cseq = ((CSeqHeader) response.getHeader(CSeqHeader.NAME)).getSeqNumber();
                // The ACK carries the answered INVITE's CSeq, which is 2 after a challenge retry.
                dialog.sendAck(dialog.createAck(cseq));
            } catch (Exception e) {
                Log.w(TAG, "ACK not sent for call " + call.id, e);
            }
            call.dialog = dialog;
            dialog.setApplicationData(call);
            if (call.ended) {
                // Answered while our CANCEL was on its way: end it properly.
                sendBye(call);
            } else if (!call.confirmed) {
                SessionDescription answer = SipCall.parse(response.getRawContent());
                // Video runs only if the far end's answer kept a video port.
                call.video = answer != null && SipCall.hasVideo(answer);
                confirm(call);
            }
            return;
        }
        if ((code == Response.UNAUTHORIZED || code == Response.PROXY_AUTHENTICATION_REQUIRED)
                && !call.challengeAnswered && !call.ended) {
            try {
                // Set before trying, so a failed attempt still uses up the single retry and the
                // call ends below.
                call.challengeAnswered = true;
                call.invite = answerChallenge(event);
                // The retried INVITE has its own transaction and dialog; the old dialog stops
                // being call.dialog, so its end is ignored.
                call.dialog = call.invite.getDialog();
                call.dialog.setApplicationData(call);
                return;
            } catch (Exception e) {
                Log.w(TAG, "challenge not answered for call " + call.id, e);
            }
        }
        // Refused, or 487 after our own CANCEL.
        finish(call);
    }

    private void onTimeout(TimeoutEvent event) {
        // A server transaction timing out, e.g. no ACK for our 200, ends the call.
        if (event.isServerTransaction()) {
            Object owner = event.getServerTransaction().getApplicationData();
            if (owner instanceof SipCall) {
                finish((SipCall) owner);
            }
            return;
        }
        ClientTransaction transaction = event.getClientTransaction();
        Object owner = transaction.getApplicationData();
        String method = transaction.getRequest().getMethod();
        if (owner instanceof SipAccount) {
            ((SipAccount) owner).onTimeout();
        } else if (owner instanceof SipCall && Request.INFO.equals(method)) {
            ((SipCall) owner).dtmfBusy = false;
            sendNextDtmf((SipCall) owner);
        } else if (owner instanceof SipCall && Request.INVITE.equals(method)) {
            finish((SipCall) owner);
        }
    }

    // ---- calls ----

    private void hangUp(SipCall call) {
        try {
            // 603 Decline refuses a ringing incoming call.
            if (call.incoming && !call.answered) {
                respond(call, Response.DECLINE);
            } else if (!call.incoming && !call.confirmed) {
                // If the far end answers the INVITE anyway, onInviteResponse sees the call already
                // ended and sends BYE.
                provider.getNewClientTransaction(call.invite.createCancel()).sendRequest();
            } else {
                sendBye(call);
            }
        } catch (Exception e) {
            Log.w(TAG, "hang-up of call " + call.id + " not sent", e);
        }
        // Ended locally at once, without waiting for the far end's reply.
        finish(call);
    }

    private void sendBye(SipCall call) {
        try {
            ClientTransaction transaction = provider.getNewClientTransaction(call.dialog.createRequest(Request.BYE));
            transaction.setApplicationData(call);
            // Sent through the dialog so it carries the dialog's tags and route.
            call.dialog.sendRequest(transaction);
        } catch (Exception e) {
            Log.w(TAG, "BYE not sent for call " + call.id, e);
        }
    }

    private void confirm(SipCall call) {
        call.confirmed = true;
        // Media starts only after both sides agreed, with video as negotiated.
        call.media.start(call.video);
        if (call.video) {
            SipServiceConstants.isVideoType = true;
        }
        post(new CallConfirmedEvent(call.id));
        if (call.video) {
            post(new VideoSizeChangeEvent(call.media.getVideoWidth(), call.media.getVideoHeight()));
        }
    }

    /**
     * The call is over on this side, whoever ended it: reported once as CallDisconnectEvent.
     */
    private void finish(SipCall call) {
        if (call.ended) {
            return;
        }
        call.ended = true;
        // Removed from the map, so later hang-ups and DTMF for this id do nothing.
        calls.remove(call.id);
        call.dtmf.clear();
        call.media.close();
        post(new CallDisconnectEvent(call.id));
    }

    private void sendNextDtmf(SipCall call) {
        // At most one INFO is in flight: once one is sent, dtmfBusy stops the loop until its
        // answer or timeout. A digit that fails to send is dropped and the next one is tried.
        while (!call.dtmfBusy && !call.ended && !call.dtmf.isEmpty()) {
            String digit = call.dtmf.poll();
            try {
                Request info = call.dialog.createRequest(Request.INFO);
                // For digit "5" the body holds the lines "Signal=5" and "Duration=160".
                info.setContent("Signal=" + digit + "\r\nDuration=160\r\n",
                        headerFactory.createContentTypeHeader("application", "dtmf-relay"));
                ClientTransaction transaction = provider.getNewClientTransaction(info);
                transaction.setApplicationData(call);
                call.dialog.sendRequest(transaction);
                call.dtmfBusy = true;
            } catch (Exception e) {
                Log.w(TAG, "DTMF " + digit + " not sent on call " + call.id, e);
            }
        }
    }

    private void respond(SipCall call, int code) throws Exception {
        call.inviteServer.sendResponse(createResponse(call, code));
    }

    private Response createResponse(SipCall call, int code) throws Exception {
        // Built from the stored INVITE, so the 180, the 200 and any refusal share the call's To
        // tag.
        Response response = messageFactory.createResponse(code, call.inviteRequest);
        ((ToHeader) response.getHeader(ToHeader.NAME)).setTag(call.toTag);
        return response;
    }

    private SipCall callFor(RequestEvent event) {
        Dialog dialog = event.getDialog();
        if (dialog != null && dialog.getApplicationData() instanceof SipCall) {
            return (SipCall) dialog.getApplicationData();
        }
        String callId = ((CallIdHeader) event.getRequest().getHeader(CallIdHeader.NAME)).getCallId();
        for (SipCall call : calls.values()) {
            // Falls back to the Call-ID when the stack gave no dialog or gave one without a call.
            if (call.dialog != null && callId.equals(call.dialog.getCallId().getCallId())) {
                return call;
            }
        }
        return null;
    }

    // ---- stack ----

    private void startStack(String ip) {
        // The old stack and its calls go first; the engine runs one stack at a time.
        stopStack();
        try {
            SipFactory factory = SipFactory.getInstance();
            // Selects the NIST implementation of JAIN-SIP.
            factory.setPathName("gov.nist");
            Properties properties = new Properties();
            properties.setProperty("javax.sip.STACK_NAME", "siplibrary-" + STACK_COUNT.incrementAndGet());
            properties.setProperty("gov.nist.javax.sip.TRACE_LEVEL", "0");
            sipStack = factory.createSipStack(properties);
            addressFactory = factory.createAddressFactory();
            headerFactory = factory.createHeaderFactory();
            messageFactory = factory.createMessageFactory();
            // Keeps the previous port while it is still free, so the Contact address stays the
            // same across restarts.
            int port = freePort(ip, localPort);
            ListeningPoint udp = sipStack.createListeningPoint(ip, port, ListeningPoint.UDP);
            // UDP and TCP share one port, so Via and Contact need the same port whatever the
            // transport.
            ListeningPoint tcp = sipStack.createListeningPoint(ip, port, ListeningPoint.TCP);
            provider = sipStack.createSipProvider(udp);
            provider.addListeningPoint(tcp);
            provider.addSipListener(this);
            sipStack.start();
            // Recorded only after a successful start; createVia and createContact use these
            // values.
            localIp = ip;
            localPort = port;
        } catch (Exception e) {
            Log.w(TAG, "SIP stack not started on " + ip, e);
            stopStack();
            // When no stack could start, every account is told 503.
            for (SipAccount account : accounts.values()) {
                post(new RegistrationEvent(account.getId(), Response.SERVICE_UNAVAILABLE));
            }
            return;
        }
        for (SipAccount account : accounts.values()) {
            account.register();
        }
    }

    /**
     * Ends the calls and stops the stack; registrations are left to expire or be replaced.
     */
    private void stopStack() {
        for (SipCall call : new ArrayList<>(calls.values())) {
            hangUp(call);
        }
        for (SipAccount account : accounts.values()) {
            // Without this, a scheduled refresh would try to send through a stopped stack.
            account.cancelRefresh();
        }
        if (sipStack != null) {
            // Unhooked before stopping, so the old stack delivers no more events to this engine.
            provider.removeSipListener(this);
            sipStack.stop();
        }
        sipStack = null;
        provider = null;
    }

    /**
     * Sends the challenged request again, with the account's digest credentials (RFC 2617 MD5,
     * qop "auth" when offered) for a 401 or 407.
     */
    ClientTransaction answerChallenge(ResponseEvent event) throws Exception {
        ClientTransaction challenged = event.getClientTransaction();
        Response response = event.getResponse();
        Object owner = challenged.getApplicationData();
        // REGISTER transactions are owned by accounts and INVITE transactions by calls, which
        // supply their account.
        SipAccount account = owner instanceof SipCall ? ((SipCall) owner).account : (SipAccount) owner;
        boolean proxy = response.getStatusCode() == Response.PROXY_AUTHENTICATION_REQUIRED;
        WWWAuthenticateHeader challenge = (WWWAuthenticateHeader) response.getHeader(
                proxy ? ProxyAuthenticateHeader.NAME : WWWAuthenticateHeader.NAME);
        if (challenge == null || !"Digest".equalsIgnoreCase(challenge.getScheme())
                || !account.answersRealm(challenge.getRealm())) {
            throw new IllegalStateException("no credentials for this challenge");
        }
        // The retry is a copy with CSeq one higher and a new Via, so the stack treats it as a new
        // transaction. Old credential headers are removed first.
        Request request = (Request) challenged.getRequest().clone();
        CSeqHeader cseq = (CSeqHeader) request.getHeader(CSeqHeader.NAME);
        cseq.setSeqNumber(cseq.getSeqNumber() + 1);
        request.removeHeader(ViaHeader.NAME);
        request.addHeader(createVia(account.getTransport()).get(0));
        request.removeHeader(AuthorizationHeader.NAME);
        request.removeHeader(ProxyAuthorizationHeader.NAME);

        SipAccountData data = account.getData();
        String uri = request.getRequestURI().toString();
        // HA1 = MD5(user:realm:password) and HA2 = MD5(method:request-URI), each as lowercase hex.
        String ha1 = md5(data.getUsername() + ":" + challenge.getRealm() + ":" + data.getPassword());
        String ha2 = md5(request.getMethod() + ":" + uri);
        AuthorizationHeader authorization = proxy
                ? headerFactory.createProxyAuthorizationHeader("Digest")
                : headerFactory.createAuthorizationHeader("Digest");
        authorization.setUsername(data.getUsername());
        authorization.setRealm(challenge.getRealm());
        authorization.setNonce(challenge.getNonce());
        authorization.setURI(request.getRequestURI());
        authorization.setAlgorithm("MD5");
        if (challenge.getOpaque() != null) {
            authorization.setOpaque(challenge.getOpaque());
        }
        String qop = challenge.getQop();
        // qop may list several options, e.g. "auth,auth-int"; only "auth" is used.
        if (qop != null && Arrays.asList(qop.split("\\s*,\\s*")).contains("auth")) {
            String cnonce = newTag();
            authorization.setQop("auth");
            authorization.setCNonce(cnonce);
            authorization.setNonceCount(1);
            // The nonce count is 1 because each challenge is answered once: response =
            // MD5(HA1:nonce:00000001:cnonce:auth:HA2).
            authorization.setResponse(md5(ha1 + ":" + challenge.getNonce() + ":00000001:" + cnonce + ":auth:" + ha2));
        } else {
            // Without qop: response = MD5(HA1:nonce:HA2).
            authorization.setResponse(md5(ha1 + ":" + challenge.getNonce() + ":" + ha2));
        }
        request.addHeader(authorization);
        ClientTransaction transaction = provider.getNewClientTransaction(request);
        transaction.setApplicationData(owner);
        transaction.sendRequest();
        return transaction;
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
            // Two lowercase hex digits per byte, 32 characters in all.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /**
     * The local address the system would use to reach the server; loopback when none is found.
     */
    private static String localAddressFor(String host, long port) {
        try (DatagramSocket socket = new DatagramSocket()) {
            // Connecting a UDP socket sends nothing; it only makes the system pick the local
            // address that routes to the host.
            socket.connect(InetAddress.getByName(host), (int) port);
            InetAddress local = socket.getLocalAddress();
            if (local != null && !local.isAnyLocalAddress()) {
                return local.getHostAddress();
            }
        } catch (Exception e) {
            Log.w(TAG, "no route to " + host, e);
        }
        // With no route, the stack binds to loopback and is reachable only from this device.
        return "127.0.0.1";
    }

    /**
     * A port free for both UDP and TCP on the address, the previous one if it still is.
     */
    private static int freePort(String ip, int previous) throws java.io.IOException {
        java.io.IOException last = null;
        for (int attempt = 0; attempt < 20; attempt++) {
            // The first try asks for the previous port, which is 0 before any stack ran and so
            // means any free port; later tries let the system choose.
            int wanted = attempt == 0 ? previous : 0;
            try (DatagramSocket udp = new DatagramSocket(new InetSocketAddress(ip, wanted));
                 ServerSocket tcp = new ServerSocket()) {
                // Both probe sockets close before the stack binds the port; reuse-address lets TCP
                // bind it again soon after.
                tcp.setReuseAddress(true);
                tcp.bind(new InetSocketAddress(ip, udp.getLocalPort()));
                return udp.getLocalPort();
            } catch (java.io.IOException e) {
                last = e;
            }
        }
        // After 20 failed tries the last error is thrown, and startStack reports 503.
        throw last;
    }

    /**
     * The Via list of a new request; the stack adds the branch.
     */
    List<ViaHeader> createVia(String transport) throws Exception {
        List<ViaHeader> via = new ArrayList<>();
        via.add(headerFactory.createViaHeader(localIp, localPort, transport, null));
        return via;
    }

    ContactHeader createContact(String user, String transport) throws Exception {
        SipURI uri = addressFactory.createSipURI(user, localIp);
        uri.setPort(localPort);
        // The Contact carries the transport, so the far end sends in-dialog requests over the same
        // one.
        uri.setTransportParam(transport);
        return headerFactory.createContactHeader(addressFactory.createAddress(uri));
    }

    private ContentTypeHeader sdpType() throws Exception {
        return headerFactory.createContentTypeHeader("application", "sdp");
    }

    boolean isLocal(SipURI uri) {
        // True for a URI at this stack's address and port, as in our own Contact.
        return uri.getHost().equals(localIp) && uri.getPort() == localPort;
    }

    static String newTag() {
        // Up to 8 hex digits from a secure random int; used for tags and cnonces.
        return Integer.toHexString(RANDOM.nextInt());
    }

    void post(Object event) {
        eventBus.post(event);
    }
}
