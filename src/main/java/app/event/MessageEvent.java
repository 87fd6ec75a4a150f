/*
 * Untyped event carried over EventBus, holding a messageType, an optional message and optional
 * data in public mutable fields; toString prints all three.
 */
package app.event;

import app.text.Helpers;
import kotlin.jvm.internal.Intrinsics;

public final class MessageEvent {
    public Object data;
    public Object message;
    public Object messageType;

    /**
     * Only messageType is required here; message and data stay null.
     */
    public MessageEvent(Object messageType) {
        Intrinsics.checkNotNullParameter(messageType, "messageType");
        this.messageType = messageType;
    }

    public MessageEvent(Object messageType, Object message) {
        Intrinsics.checkNotNullParameter(messageType, "messageType");
        Intrinsics.checkNotNullParameter(message, "message");
        this.messageType = messageType;
        this.message = message;
    }

    /**
     * This constructor takes message first and messageType second, and none of its arguments is
     * null-checked, unlike the other two constructors, which take messageType first.
     */
    public MessageEvent(Object message, Object messageType, Object data) {
        this.message = message;
        this.messageType = messageType;
        this.data = data;
    }

    @Override
    public String toString() {
        return Helpers.newStringBuilder("MessageEvent(message=").append(this.message).append(", messageType=").append(this.messageType).append(", data=").append(this.data).append(')').toString();
    }
}
