package com.tc.sipintercom.utils.eventbus;

/**
 * A general event: the type is one of the ReleaseEvent keys and tells subscribers how to read
 * the data.
 */
public class BusEvent<T> {

    private String eventType;

    private T data;

    public BusEvent(String eventType, T data) {
        this.eventType = eventType;
        this.data = data;
    }

    public String getEventType() {
        return eventType;
    }

    public T getData() {
        return data;
    }
}
