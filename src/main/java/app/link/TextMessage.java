/*
 * Carries chat text with an optional actor id. encode adds tag 1 only when the actor is non-null
 * and always writes the message under tag 5.
 */
package app.link;

import app.license.AppUtils;
import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;

public final class TextMessage extends AppUtils {
    public final MessageType type = MessageType.TEXT_MESSAGE;
    /**
     * Boxed so that a missing actor can be held as null and left out of the encoding.
     */
    public final Integer actor;
    public final String message;

    public TextMessage(Integer actor, String message) {
        super(0);
        this.actor = actor;
        this.message = message;
    }

    @Override
    public MessageType getType() {
        return this.type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TextMessage)) {
            return false;
        }
        TextMessage other = (TextMessage) o;
        if (!Intrinsics.areEqual(actor, other.actor)) {
            return false;
        }
        if (!Intrinsics.areEqual(message, other.message)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Integer num = actor;
        // A null actor counts as 0. So a null actor with message "a" hashes to 97, and actor 1
        // with "a" hashes to 31 + 97 = 128. message itself must be non-null.
        int result = (num == null ? 0 : num.hashCode()) * 31;
        return message.hashCode() + result;
    }

    @Override
    public String toString() {
        return "TextMessage(actor=" + actor + ", message=" + message + ")";
    }

    @Override
    public byte[] encode() throws IOException {
        ContentHolder writer = new ContentHolder(0);
        Integer num = actor;
        if (num != null) {
            writer.writeLongField(1, (long) num.intValue());
        }
        // Tags 2 to 4 are never written by this message.
        writer.writeString(message, 5);
        return writer.toByteArray();
    }
}
