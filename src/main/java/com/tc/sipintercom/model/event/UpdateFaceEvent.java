package com.tc.sipintercom.model.event;

/**
 * Posted after a face is added, so the face list reloads. It carries nothing.
 */
public class UpdateFaceEvent {
}
