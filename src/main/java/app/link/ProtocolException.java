/*
 * Unchecked exception thrown by WireReader when a length, a fixed-size field or a wire type does
 * not fit the payload.
 */
package app.link;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kesalahan format atau protokol pada payload.
 */
public final class ProtocolException extends RuntimeException {
    public ProtocolException() {
    }

    public ProtocolException(String message) {
        super(message);
        Intrinsics.checkNotNullParameter(message, "message");
    }

    /**
     * The int argument is ignored; this overload differs only in skipping the null check on
     * message.
     */
    public ProtocolException(String message, int unused) {
        super(message);
    }

    public ProtocolException(String message, Throwable cause) {
        super(message, cause);
    }

    public ProtocolException(Throwable cause) {
        super(cause);
    }
}
