/*
 * Holds the reconnect delay settings that TransportStateMachine.scheduleRetry reads: a ladder of
 * step delays in milliseconds taken from ReconnectPolicy.retryDelays, a 60000 ms cap, a 0.2 jitter
 * factor and the default random source.
 */
package app.connection.internal;

import java.util.List;

import app.voice.state.ReconnectPolicy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;

public final class BackoffPolicy {
    public final List ladderMs;
    public final double jitterFactor;
    public final long maxDelayMs;
    public final Random random;

    public BackoffPolicy() {
        List ladderMs = ReconnectPolicy.retryDelays;
        Random random = Random.Default;

        Intrinsics.checkNotNullParameter(ladderMs, "ladderMs");
        this.ladderMs = ladderMs;
        this.maxDelayMs = 60000L;
        this.jitterFactor = 0.2;
        this.random = random;

        // scheduleRetry always indexes the ladder, so an empty ladder is rejected here.
        if (this.ladderMs.isEmpty()) {
            throw new IllegalArgumentException("Tangga backoff tidak boleh kosong.");
        }
    }
}
