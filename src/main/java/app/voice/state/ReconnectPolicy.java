/*
 * Holds four fixed reconnect delays in milliseconds: 5, 10, 30 and 60 seconds.
 */
package app.voice.state;

import java.util.List;

import kotlin.collections.ArraysKt;

public abstract class ReconnectPolicy {
    public static final List retryDelays = ArraysKt.asList(new Long[]{5000L, 10000L, 30000L, 60000L});
}
