package com.ralrevel.xlx.model;

/**
 * An EventBus message told apart by its request code (AppData.EVENT_*).
 */
public class Event<T> {

    private final int requestCode;

    public Event(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
