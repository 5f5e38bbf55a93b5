package com.tc.sipintercom.model.event;

/**
 * Posted after an unlock password is saved, so the password list reloads. It carries nothing.
 */
public class UpdateUnLockPasswordEvent {
}
