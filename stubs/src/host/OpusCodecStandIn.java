// Stands in for the device's Opus MediaCodec ("audio/opus"), which Robolectric lacks: an encoder and a decoder
// backed by Concentus (pure-Java Opus), registered with Robolectric's ShadowMediaCodec codec configs. The decoder
// takes one Opus packet per input buffer and gives 16-bit little-endian PCM at 48 kHz mono (its output format
// says so); the encoder takes 16-bit PCM frames at the configured rate and gives one Opus packet each. The host
// (the tests, the start command) calls install() once under Robolectric; the app asks MediaCodec as on a
// device. Each configure() starts a fresh codec state, shared by the codecs of one kind that run at once.
package host;

import android.media.MediaFormat;

import io.github.jaredmdobson.concentus.OpusApplication;
import io.github.jaredmdobson.concentus.OpusDecoder;
import io.github.jaredmdobson.concentus.OpusEncoder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class OpusCodecStandIn {
    private static final String MIME = "audio/opus";
    private final boolean encoder;
    private OpusDecoder decoder;
    private OpusEncoder opusEncoder;
    private int encoderRate = 48000;

    private OpusCodecStandIn(boolean encoder) {
        this.encoder = encoder;
    }

    /** Registers the Opus encoder and decoder with Robolectric's ShadowMediaCodec (reached by reflection, as it is test-only). */
    public static synchronized void install() {
        try {
            Class<?> shadow = Class.forName("org.robolectric.shadows.ShadowMediaCodec");
            Class<?> config = Class.forName("org.robolectric.shadows.ShadowMediaCodec$CodecConfig");
            Class<?> codec = Class.forName("org.robolectric.shadows.ShadowMediaCodec$CodecConfig$Codec");
            Constructor<?> makeConfig = config.getConstructor(int.class, int.class, codec);
            // Input: one Opus packet (decoder) or two 20 ms frames of PCM (encoder); output: up to 120 ms of PCM.
            shadow.getMethod("addDecoder", String.class, config).invoke(null, MIME, makeConfig.newInstance(4000, 11520, asCodec(codec, new OpusCodecStandIn(false))));
            shadow.getMethod("addEncoder", String.class, config).invoke(null, MIME, makeConfig.newInstance(11520, 4000, asCodec(codec, new OpusCodecStandIn(true))));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Robolectric's ShadowMediaCodec is not available", e);
        }
    }

    private static Object asCodec(Class<?> codec, OpusCodecStandIn standIn) {
        return Proxy.newProxyInstance(codec.getClassLoader(), new Class<?>[]{codec}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "process":
                    standIn.process((ByteBuffer) args[0], (ByteBuffer) args[1]);
                    return null;
                case "onConfigured":
                    standIn.configure((MediaFormat) args[0]);
                    return null;
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "equals":
                    return proxy == args[0];
                case "toString":
                    return "OpusCodecStandIn";
                default:
                    throw new UnsupportedOperationException(method.getName());
            }
        });
    }

    private synchronized void configure(MediaFormat format) throws Exception {
        if (encoder) {
            encoderRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            int channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            opusEncoder = new OpusEncoder(encoderRate, channels, OpusApplication.OPUS_APPLICATION_VOIP);
            if (format.containsKey(MediaFormat.KEY_BIT_RATE)) {
                opusEncoder.setBitrate(format.getInteger(MediaFormat.KEY_BIT_RATE));
            }
        } else {
            decoder = new OpusDecoder(48000, 1);
            // What this decoder gives out, whatever the stream asked for.
            format.setString(MediaFormat.KEY_MIME, "audio/raw");
            format.setInteger(MediaFormat.KEY_SAMPLE_RATE, 48000);
            format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 1);
            format.setInteger(MediaFormat.KEY_PCM_ENCODING, 2);
        }
    }

    private synchronized void process(ByteBuffer in, ByteBuffer out) throws Exception {
        byte[] data = new byte[in.remaining()];
        in.get(data);
        if (data.length == 0) {
            return;
        }
        out.order(ByteOrder.LITTLE_ENDIAN);
        if (encoder) {
            short[] pcm = new short[data.length / 2];
            ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(pcm);
            byte[] packet = new byte[4000];
            int n = opusEncoder.encode(pcm, 0, pcm.length, packet, 0, packet.length);
            out.put(packet, 0, n);
        } else {
            short[] pcm = new short[5760];
            int n = decoder.decode(data, 0, data.length, pcm, 0, pcm.length, false);
            for (int i = 0; i < n; i++) {
                out.putShort(pcm[i]);
            }
        }
    }
}
