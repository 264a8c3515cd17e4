/*
 * A LinkEvent pairing a speaker's name with the IncomingPacket received from that speaker.
 * Equality needs both fields to match, and the hash is the speakerName hash times 31 plus the
 * packet hash.
 */
package app.link;

import kotlin.jvm.internal.Intrinsics;

/** Paket suara diterima dari seorang pembicara. */
public final class VoiceReceivedEvent extends LinkEvent {
    public final String speakerName;
    public final IncomingPacket packet;

    /**
     * Neither argument is null-checked, but hashCode calls hashCode on both, so both are expected
     * to be non-null.
     */
    public VoiceReceivedEvent(String speakerName, IncomingPacket packet) {
        this.speakerName = speakerName;
        this.packet = packet;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VoiceReceivedEvent)) {
            return false;
        }
        VoiceReceivedEvent otherState = (VoiceReceivedEvent) other;
        String speakerName = otherState.speakerName;
        if (!Intrinsics.areEqual(this.speakerName, speakerName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.packet, otherState.packet)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: a speaker hash of 2 and a packet hash of 5 give 2*31+5 = 67.
        int hash = this.speakerName.hashCode() * 31;
        return this.packet.hashCode() + hash;
    }

    @Override
    public final String toString() {
        return "VoiceReceived(speakerName=" + this.speakerName + ", packet="
                + this.packet + ")";
    }
}
