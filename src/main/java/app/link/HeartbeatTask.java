/*
 * A TimerTask that works on a LinkClient's running flag, clock and lastSentTime. Once the client
 * is no longer running, a tick cancels the task. Otherwise, if at least 500 ms of that clock have
 * passed since the last send, it asks heartbeatPolicy and sends a Ping stamped with the current
 * clock value when the answer is true.
 */
package app.link;

import java.util.TimerTask;

import kotlin.ResultKt;
import kotlin.jvm.functions.Function0;

/**
 * Mengirim `Ping` bila sudah 500 ms sejak kiriman terakhir dan
 * [ConnectionParams.heartbeatPolicy] menghasilkan `true`.
 */
public final class HeartbeatTask extends TimerTask {
    public final LinkClient connection;
    public final ConnectionParams params;

    public HeartbeatTask(LinkClient connection, ConnectionParams params) {
        this.connection = connection;
        this.params = params;
    }

    @Override
    public void run() {
        if (!this.connection.running.get()) {
            this.cancel();
            return;
        }
        long now = ((Number) this.connection.clock.invoke()).longValue();
        long lastSend = this.connection.lastSentTime;
        // Example: with lastSentTime 1000, a clock reading of 1499 does nothing, while 1500
        // consults the policy.
        if (now - lastSend >= 500L) {
            Function0 policy = this.params.heartbeatPolicy;
            Object status;
            // A policy that throws is treated as false, so a failing policy skips the ping instead
            // of escaping run() and ending the Timer thread.
            try {
                status = policy.invoke();
            } catch (Throwable error) {
                status = ResultKt.createFailure(error);
            }
            Boolean fallback = Boolean.FALSE;
            if ((Boolean) (status instanceof kotlin.Result.Failure ? fallback : status)) {
                LinkClient connection = this.connection;
                // Send failures are swallowed, and the next tick checks the idle time again.
                try {
                    long nowMs = ((Number) connection.clock.invoke()).longValue();
                    connection.sendFrame(new Ping(nowMs));
                } catch (Throwable ignored) {
                    ResultKt.createFailure(ignored);
                }
            }
        }
    }
}
