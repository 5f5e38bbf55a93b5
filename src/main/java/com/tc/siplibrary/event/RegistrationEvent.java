package com.tc.siplibrary.event;

/**
 * Result of a REGISTER for one account: 200 when registered, the server's final status code when
 * it refused, 408 when nothing answered, 503 when the request could not be sent.
 */
public class RegistrationEvent {

    private final String accountID;
    private final int registrationStateCode;

    public RegistrationEvent(String accountID, int registrationStateCode) {
        this.accountID = accountID;
        this.registrationStateCode = registrationStateCode;
    }

    public int getRegistrationStateCode() {
        return registrationStateCode;
    }
}
