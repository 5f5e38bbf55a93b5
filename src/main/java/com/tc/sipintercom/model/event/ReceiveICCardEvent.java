package com.tc.sipintercom.model.event;

/**
 * A card number read by the IC card reader.
 */
public class ReceiveICCardEvent {

    private String cardNo;

    public ReceiveICCardEvent(String cardNo) {
        this.cardNo = cardNo;
    }

    /**
     * Compared as it is with the stored CardModel card numbers.
     */
    public String getCardNo() {
        return cardNo;
    }
}
