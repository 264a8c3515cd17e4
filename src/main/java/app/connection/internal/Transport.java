package app.connection.internal;

import app.link.LinkClient;
import app.provisioning.ProvisioningConfig;
import kotlin.jvm.functions.Function1;

/** The voice transport the connection service drives (VoiceTransport). */
public interface Transport {
    /** Opens a new link session to the config's server as username; its updates go to sink. */
    void connect(ProvisioningConfig config, String username, Function1 sink);

    void stop();

    boolean setTransmitting(boolean enable);

    /** The link session of the last connect, or null after stop. */
    LinkClient currentSession();
}
