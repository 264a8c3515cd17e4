/*
 * Result of TransportStateMachine.handle: the next ConnectionState, which the machine also stores
 * as its own state, and the action to carry out, such as ConnectEvent, DisconnectEvent, NoneEvent
 * or a ScheduleRetryEvent with a delay. Equality and hash cover both fields.
 */
package app.connection.internal;

import app.voice.state.ConnectionState;
import audio.AudioHelpers;
import kotlin.jvm.internal.Intrinsics;

public final class Transition {
    public final ConnectionState state;
    public final AudioHelpers action;

    /**
     * Only state is null-checked; a null action hashes as 0.
     */
    public Transition(ConnectionState state, AudioHelpers action) {
        Intrinsics.checkNotNullParameter(state, "state");
        this.state = state;
        this.action = action;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Transition)) {
            return false;
        }
        Transition that = (Transition) other;
        return Intrinsics.areEqual(this.state, that.state)
                && Intrinsics.areEqual(this.action, that.action);
    }

    public final int hashCode() {
        // The hash is the action hash plus 31 times the state hash.
        return (this.action == null ? 0 : this.action.hashCode()) + this.state.hashCode() * 31;
    }

    public final String toString() {
        return "Transition(state=" + this.state + ", action=" + this.action + ")";
    }
}
