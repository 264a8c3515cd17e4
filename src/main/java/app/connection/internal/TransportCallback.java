/*
 * Single-argument callback bound to a VoiceTransport, with kind choosing the body. Kind 0 logs a
 * failed audio send and clears the transport's transmitting flag, and any other kind stores its
 * numeric argument as the transport's level. VoiceTransport gives kind 2 to its player and kinds 0
 * and 1 to its recorder.
 */
package app.connection.internal;

import app.logging.FileLogger;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TransportCallback extends Lambda implements Function1 {
    public final int kind;
    public final VoiceTransport transport;

    public TransportCallback(VoiceTransport transport, int kind) {
        super(1);
        this.kind = kind;
        this.transport = transport;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (kind) {
            case 0: {
                String detail = (String) p0;
                Intrinsics.checkNotNullParameter(detail, "detail");
                FileLogger.error("Transport", "Audio kirim gagal: " + detail);
                // Clearing transmitting makes the transport report that it is not sending after
                // the recorder fails.
                transport.transmitting.set(false);
                return Unit.INSTANCE;
            }
            case 1: {
                // Any Number is accepted; its float value replaces level.
                float level = ((Number) p0).floatValue();
                transport.level = level;
                return Unit.INSTANCE;
            }
            default:
                float level = ((Number) p0).floatValue();
                transport.level = level;
                return Unit.INSTANCE;
        }
    }
}
