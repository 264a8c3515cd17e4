/*
 * Stateless event singleton with type-only equality and a fixed hashCode constant, so any
 * DisconnectEvent equals INSTANCE and hashes the same; toString prints Disconnect.
 */
package app.connection.internal;

import audio.AudioHelpers;

public final class DisconnectEvent extends AudioHelpers {
    public static final DisconnectEvent INSTANCE = new DisconnectEvent();

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DisconnectEvent)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return -43116252;
    }

    @Override
    public String toString() {
        return "Disconnect";
    }
}
