package events;

/**
 * Base of the inputs of the connection state machine (Start, Stop, NetworkChanged, ConnectSucceeded,
 * ConnectFailed, CertificateRejected, Dropped, RetryTimerFired); its effects extend audio.AudioHelpers.
 */
public abstract class TransportEvent {
}
