/*
 * Holds an int id, non-null speaker and group strings and a long timestamp, all fixed at
 * construction, plus a mutable list that starts empty and two flags that start false.
 */
package app.history;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class VoiceRecord {
    public final int id;
    public final String speaker;
    public final String group;
    public final long timestamp;
    public final List messages = new ArrayList();
    public boolean heard = false;
    public boolean relayed = false;

    public VoiceRecord(final int id, final String speaker, final String group, final long timestamp) {
        // A null speaker or group throws here.
        Intrinsics.checkNotNullParameter(speaker, "pembicara");
        Intrinsics.checkNotNullParameter(group, "grup");
        this.id = id;
        this.speaker = speaker;
        this.group = group;
        this.timestamp = timestamp;
    }
}
