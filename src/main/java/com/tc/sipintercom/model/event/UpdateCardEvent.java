package com.tc.sipintercom.model.event;

/**
 * Posted after an IC card is saved, so the card list reloads. It carries nothing.
 */
public class UpdateCardEvent {
}
