package app.link;

import kotlin.jvm.internal.Intrinsics;

/** Siaran dari seorang pelaku beserta isinya. */
public final class RankBroadcastEvent extends LinkEvent {
    public final String actorName;
    public final String payload;

    /** Only payload is null-checked; a null actorName hashes as 0. */
    public RankBroadcastEvent(String actorName, String payload) {
        super();
        Intrinsics.checkNotNullParameter(payload, "payload");
        this.actorName = actorName;
        this.payload = payload;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RankBroadcastEvent)) {
            return false;
        }
        RankBroadcastEvent otherState = (RankBroadcastEvent) other;
        String actorName = otherState.actorName;
        if (!Intrinsics.areEqual(this.actorName, actorName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.payload, otherState.payload)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // This is the usual 31-multiplier combination: the actorName hash (0 when null) times 31,
        // plus the payload hash. It stays consistent with equals because both compare the same two
        // fields.
        int hash = (this.actorName == null ? 0 : this.actorName.hashCode()) * 31;
        return this.payload.hashCode() + hash;
    }

    @Override
    public final String toString() {
        return "RankBroadcast(actorName=" + this.actorName + ", payload=" + this.payload + ")";
    }
}
