/*
 * Connection state machine: handle takes one TransportEvent, chooses the next ConnectionState and
 * an action, stores the state and returns both as a Transition. Three fields steer it: stopped
 * (set by Stop, cleared by Start, initially true), shouldReconnect (from NetworkChanged, initially
 * true) and attempt. Connect failures and drops go through scheduleRetry, which yields
 * ServerUnreachable with a ScheduleRetryEvent carrying a backoff delay; RetryTimerFired then asks
 * for a connect at the advanced attempt. handle is synchronized, so events from different threads
 * are applied one at a time.
 */
package app.connection.internal;

import app.voice.state.Connected;
import app.voice.state.Connecting;
import app.voice.state.ConnectionState;
import app.voice.state.CertificateError;
import app.voice.state.ServerUnreachable;
import app.voice.state.StoppedState;
import app.link.ProtocolException;
import events.TransportEvent;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class TransportStateMachine {
    public final BackoffPolicy backoff;
    /**
     * 1-based retry counter: 0 after Stop or a success, 1 after Start, a drop or a network
     * recovery; scheduleRetry reads it as at least 1 and then increments it.
     */
    public int attempt;
    public ConnectionState state;
    public boolean shouldReconnect;
    public boolean stopped;

    public TransportStateMachine() {
        this.backoff = new BackoffPolicy();
        this.state = new Connecting(0);
        this.shouldReconnect = true;
        // Starting stopped means NetworkChanged and RetryTimerFired leave the state unchanged
        // until Start arrives.
        this.stopped = true;
    }

    public final synchronized Transition handle(TransportEvent event) {
        Transition transition;
        if (event instanceof Stop) {
            this.stopped = true;
            this.attempt = 0;
            transition = new Transition(new Connecting(0), DisconnectEvent.INSTANCE);
        } else if (event instanceof Start) {
            this.stopped = false;
            this.attempt = 1;
            // Start without a network goes straight to StoppedState and asks for no connect.
            if (!this.shouldReconnect) {
                transition = new Transition(StoppedState.INSTANCE, NoneEvent.INSTANCE);
            } else {
                transition = new Transition(new Connecting(1), ConnectEvent.INSTANCE);
            }
        } else if (event instanceof ConnectSucceeded) {
            this.attempt = 0;
            ConnectSucceeded connected = (ConnectSucceeded) event;
            transition = new Transition(new Connected(connected.channelName, connected.username), NoneEvent.INSTANCE);
        } else if (event instanceof CertificateRejectedEvent) {
            // A certificate rejection schedules no retry and leaves attempt alone; the machine
            // stays in CertificateError until another event moves it.
            transition = new Transition(new CertificateError(((CertificateRejectedEvent) event).detail), NoneEvent.INSTANCE);
        } else if (event instanceof ConnectFailedEvent) {
            transition = scheduleRetry(((ConnectFailedEvent) event).detail);
        } else if (event instanceof Dropped) {
            // A drop restarts at the first ladder step, whereas ConnectFailedEvent continues from
            // the current attempt.
            this.attempt = 1;
            transition = scheduleRetry(((Dropped) event).detail);
        } else if (event instanceof NetworkChanged) {
            this.shouldReconnect = ((NetworkChanged) event).available;
            // While stopped, only shouldReconnect is recorded and the state is kept.
            if (this.stopped) {
                transition = new Transition(this.state, NoneEvent.INSTANCE);
            } else if (!this.shouldReconnect) {
                // Losing the network while running disconnects and enters StoppedState.
                transition = new Transition(StoppedState.INSTANCE, DisconnectEvent.INSTANCE);
            } else {
                // Network back: CertificateError, Connected and Connecting are kept as they are;
                // any other state, such as ServerUnreachable or StoppedState, restarts at attempt
                // 1 with a connect.
                ConnectionState currentState = this.state;
                if (currentState instanceof CertificateError) {
                    transition = new Transition(currentState, NoneEvent.INSTANCE);
                } else if (currentState instanceof Connected) {
                    transition = new Transition(currentState, NoneEvent.INSTANCE);
                } else if (currentState instanceof Connecting) {
                    transition = new Transition(currentState, NoneEvent.INSTANCE);
                } else {
                    this.attempt = 1;
                    transition = new Transition(new Connecting(1), ConnectEvent.INSTANCE);
                }
            }
        } else if (event instanceof RetryTimerFired) {
            if (this.stopped) {
                transition = new Transition(this.state, NoneEvent.INSTANCE);
            } else if (!this.shouldReconnect) {
                transition = new Transition(StoppedState.INSTANCE, NoneEvent.INSTANCE);
            } else {
                // scheduleRetry has already advanced attempt, so after the first failure following
                // Start (attempt 1) this connect reports Connecting(2).
                transition = new Transition(new Connecting(this.attempt), ConnectEvent.INSTANCE);
            }
        } else {
            // Any other event type is refused with ProtocolException, and the state is left
            // unchanged.
            throw new ProtocolException();
        }

        // Every branch that returns stores its state here, even when it is the same state.
        this.state = transition.state;
        return transition;
    }

    /**
     * Turns a failure into ServerUnreachable plus a retry delay, unless stopped or without
     * network, in which case no retry is scheduled.
     */
    public final Transition scheduleRetry(String detail) {
        if (this.stopped) {
            return new Transition(this.state, NoneEvent.INSTANCE);
        } else if (!this.shouldReconnect) {
            return new Transition(StoppedState.INSTANCE, NoneEvent.INSTANCE);
        } else {
            int attempt = this.attempt;
            // attempt 0, after Stop or a success, is read as 1 so that the first ladder step is
            // used.
            if (attempt < 1) {
                attempt = 1;
            }
            BackoffPolicy backoff = this.backoff;
            if (attempt < 1) {
                throw new IllegalArgumentException("attempt dimulai dari 1, bukan " + attempt);
            }
            int index = attempt - 1;
            List ladder = backoff.ladderMs;
            int lastIndex = CollectionsKt.getLastIndex(ladder);
            // Attempts past the end of the ladder reuse its last entry; e.g. with a four-entry
            // ladder, attempt 7 reads index 3.
            long stepMs = ((Number) ladder.get(index > lastIndex ? lastIndex : index)).longValue();
            long maxDelayMs = backoff.maxDelayMs;
            // The step is capped at maxDelayMs before jitter is applied.
            long baseMs = stepMs > maxDelayMs ? maxDelayMs : stepMs;
            // Random jitter scaled by jitterFactor around the base delay.
            double spread = backoff.random.nextDouble() * 2.0 - 1.0;
            double base = baseMs;
            // spread lies in [-1, 1), so with factor 0.2 and a 5000 ms base the delay falls
            // between 4000 and just under 6000 ms.
            long jitteredMs = (long) (spread * base * backoff.jitterFactor + base);
            if (0L > maxDelayMs) {
                throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maxDelayMs
                        + " is less than minimum 0.");
            }
            // Clamp to [0, maxDelayMs]; e.g. a 60000 ms base jittered up to 70000 ends as 60000.
            long delay = maxDelayMs;
            if (jitteredMs < 0L) {
                delay = 0L;
            } else if (jitteredMs <= maxDelayMs) {
                delay = jitteredMs;
            }
            // The next failure moves one step up the ladder.
            this.attempt = attempt + 1;
            ServerUnreachable state = new ServerUnreachable(detail);
            return new Transition(state, new ScheduleRetryEvent(delay));
        }
    }
}
