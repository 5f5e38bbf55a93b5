package com.tc.sipintercom.model.event;

/**
 * Posted after a contact is added, changed or deleted. It carries nothing: each contact list
 * reloads from the database when it arrives.
 */
public class UpdateContactsEvent {
}
