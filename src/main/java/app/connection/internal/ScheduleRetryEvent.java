/*
 * Event carrying one retry delay in milliseconds, compared and hashed by that value alone.
 */
package app.connection.internal;

import audio.AudioHelpers;

/** Jangan sambungkan sekarang — coba lagi setelah delayMs. */
public final class ScheduleRetryEvent extends AudioHelpers {
    public final long delayMs;

    public ScheduleRetryEvent(long delayMs) {
        this.delayMs = delayMs;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScheduleRetryEvent)) {
            return false;
        }
        ScheduleRetryEvent other = (ScheduleRetryEvent) obj;
        return this.delayMs == other.delayMs;
    }

    @Override
    public int hashCode() {
        // Long.hashCode keeps hashing consistent with equals, which compares delayMs only;
        // toString gives, for example, ScheduleRetry(delayMs=5000).
        return Long.hashCode(this.delayMs);
    }

    @Override
    public String toString() {
        return "ScheduleRetry(delayMs=" + this.delayMs + ")";
    }
}
