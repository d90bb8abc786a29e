package com.brirafen.stage.bean.ordinary;

/**
 * An EventBus message between screens, e.g. "delete" when a handed-out parcel's dialog closes.
 */
public class MessageEvent {
    private final String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
