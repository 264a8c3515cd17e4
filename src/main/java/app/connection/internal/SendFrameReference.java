/*
 * Function reference with two bodies chosen by kind. With kind 1, which VoiceTransport hands to
 * its VoiceRecorder, each PCM buffer becomes a packet: a header byte, the sequence number, then
 * the length with an end-of-stream flag, then the PCM bytes. The packet is sent on the transport's
 * current LinkClient and the buffer is also passed to the RecordingHistory listener. With kind 0,
 * which VoiceTransport hands to each LinkClient, a level character and a message are written to
 * FileLogger.
 */
package app.connection.internal;

import java.io.ByteArrayOutputStream;

import app.link.LinkClient;
import app.link.UdpTunnel;
import app.history.RecordingHistory;
import app.logging.FileLogger;
import app.license.AppUtils;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;

public final class SendFrameReference extends b1.i implements a1.p_2 {
    /**
     * Selects the body of d: 0 logs a message, and any other value sends a voice frame.
     */
    public final int kind;

    public SendFrameReference(int arity, Object owner, Class ownerClass, String name,
            String signature, int flags, int kind) {
        super(arity, owner, ownerClass, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object d(Object p0, Object p1) {
        try {
            // In this branch p0 is the PCM buffer and p1 the end-of-stream flag, and this.c is
            // cast to the VoiceTransport whose session and counters are used.
            if (kind != 0) {
                byte[] pcm = (byte[]) p0;
                boolean endOfStream = ((Boolean) p1).booleanValue();
                Intrinsics.checkNotNullParameter(pcm, "p0");
                VoiceTransport transport = (VoiceTransport) this.c;
                LinkClient client = transport.session;
                // With no session the frame is dropped without a warning, and the listener is not
                // given it either.
                if (client != null) {
                    // Each frame takes the current value and advances the shared counter by 2, so
                    // successive frames carry 0, 2, 4 and so on from a fresh transport.
                    long sequence = transport.sequence.getAndAdd(2L);
                    int channel = transport.sessionId != null ? 1 : 0;
                    ByteArrayOutputStream packet = new ByteArrayOutputStream();
                    // Header byte: the high bit plus the low five bits of channel, so 128 without
                    // a session id and 129 with one.
                    packet.write(128 | channel & 0x1F);
                    AppUtils.writeNumber(packet, sequence);
                    // The length field carries bit 0x2000 on the last frame; e.g. a final 320-byte
                    // buffer writes 320 | 8192 = 8512, while a middle one writes 320.
                    AppUtils.writeNumber(packet, (long) pcm.length | (endOfStream ? 0x2000L : 0L));
                    packet.write(pcm);
                    byte[] data = packet.toByteArray();
                    Intrinsics.checkNotNullExpressionValue(data, "toByteArray(...)");

                    boolean delivered;
                    // A dead link counts as undelivered; send throwables are caught, and only
                    // a Result.Failure result marks the frame undelivered.
                    if (!client.isLinkAlive()) {
                        delivered = false;
                    } else {
                        Object sendResult;
                        try {
                            client.sendFrame(new UdpTunnel(data));
                            sendResult = Unit.INSTANCE;
                        } catch (Throwable throwable) {
                            sendResult = ResultKt.createFailure(throwable);
                        }
                        delivered = true ^ sendResult instanceof kotlin.Result.Failure;
                    }

                    // The warning is skipped for the final frame.
                    if (!delivered && !endOfStream) {
                        FileLogger.warn("Transport", "Frame suara tidak terkirim: koneksi tidak siap.");
                    }

                    RecordingHistory listener = transport.listener;
                    if (listener != null) {
                        byte[] payload = pcm;

                        boolean transmit = transport.sessionId != null;
                        // The listener gets every buffer, delivered or not, with the same
                        // end-of-stream flag, and a transmit flag that is true while a session id
                        // is set.
                        listener.enqueue(-1000, transport.username, transport.channelName,
                                payload, endOfStream, transmit);
                    }
                }

                return Unit.INSTANCE;
            } else {
                // In this branch p0 is a level character and p1 the message text.
                char level = (Character) p0;
                String message = (String) p1;
                Intrinsics.checkNotNullParameter(message, "p1");

                // 'e', 'w' and 'i' map to error, warn and info; any other character logs at debug.
                switch (level) {
                    case 'e':
                        FileLogger.error("Transport", message);
                        break;
                    case 'w':
                        FileLogger.warn("Transport", message);
                        break;
                    case 'i':
                        FileLogger.info("Transport", message);
                        break;
                    default:
                        FileLogger.debug("Transport", message);
                        break;
                }

                return Unit.INSTANCE;
            }
        } catch (Throwable throwable) {
            // packet.write(pcm) declares IOException, which d cannot declare, so every throwable
            // is rethrown unchanged through sneakyThrow.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
