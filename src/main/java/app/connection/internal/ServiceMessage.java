package app.connection.internal;

/**
 * A message from a part of the connection to the service, handled by ConnectionServiceHandler kind 0
 * through a ServiceEventCoroutine. Kind 24: the speaker stopped without sending an end packet
 * (WatchdogTask).
 */
public final class ServiceMessage {
    public final int kind;

    public ServiceMessage(int kind) {
        this.kind = kind;
    }

    @Override
    public String toString() {
        return "ServiceMessage(kind=" + kind + ")";
    }
}
