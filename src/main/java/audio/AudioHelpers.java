package audio;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;

import com.google.android.material.color.MaterialColors;

import app.history.Recording;
import app.provisioning.AudioRoute;
import audio2.AudioTrackWrapper;
import audio2.OpusHeader;
import audio2.ScoDevice;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;

import pro.peldefen.kalselptt.boot.WatchdogReceiver;

/**
 * One merged class: the base of the connection state machine's effects (Connect, Disconnect, None, ScheduleRetry,
 * ...), and the host of the app's audio and alarm static helpers.
 */
public class AudioHelpers {
    /** How often the watchdog alarm checks that the connection service runs. */
    public static final long WATCHDOG_INTERVAL_MS = 15 * 60 * 1000L;

    protected AudioHelpers() {
    }

    /** A repeating alarm that sends WATCHDOG_CHECK to the WatchdogReceiver; the same alarm is replaced, not added. */
    public static void scheduleWatchdog(Context context) {
        Intent intent = new Intent(context, WatchdogReceiver.class).setAction("pro.peldefen.kalselptt.action.WATCHDOG_CHECK");
        PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarms.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + WATCHDOG_INTERVAL_MS, WATCHDOG_INTERVAL_MS, pending);
    }

    /** A colour theme attribute, or defaultValue when the theme lacks it (MaterialColors.getColor). */
    public static int resolveColorAttr(Context context, int attr, int defaultValue) {
        return MaterialColors.getColor(context, attr, defaultValue);
    }

    // ---- audio ----

    /**
     * A 48 kHz mono 16-bit output on the media stream (MEDIA) or the voice-call path (PANGGILAN); null, after
     * onError gets the reason, when the track can't be made.
     */
    public static AudioTrackWrapper openSpeaker(AudioRoute route, Function1 onError) {
        try {
            int usage = route == AudioRoute.PANGGILAN ? AudioAttributes.USAGE_VOICE_COMMUNICATION : AudioAttributes.USAGE_MEDIA;
            int minBuffer = AudioTrack.getMinBufferSize(48000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
            AudioTrack track = new AudioTrack.Builder()
                    .setAudioAttributes(new AudioAttributes.Builder().setUsage(usage).setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build())
                    .setAudioFormat(new AudioFormat.Builder().setSampleRate(48000).setChannelMask(AudioFormat.CHANNEL_OUT_MONO).setEncoding(AudioFormat.ENCODING_PCM_16BIT).build())
                    .setBufferSizeInBytes(Math.max(minBuffer, 960 * 2 * 4))
                    .setTransferMode(AudioTrack.MODE_STREAM)
                    .build();
            if (track.getState() != AudioTrack.STATE_INITIALIZED) {
                track.release();
                onError.invoke("Keluaran suara gagal diinisialisasi.");
                return null;
            }
            return new AudioTrackWrapper(track);
        } catch (Throwable t) {
            onError.invoke("Keluaran suara tidak bisa dibuka: " + (t.getMessage() == null ? t.getClass().getSimpleName() : t.getMessage()));
            return null;
        }
    }

    /**
     * A started MediaCodec Opus decoder for 48 kHz mono (csd-0 the OpusHead, csd-1 its pre-skip and csd-2 the
     * seek pre-roll, both in nanoseconds), or null when the device has none.
     */
    public static MediaCodec createOpusDecoder() {
        MediaCodec codec = null;
        try {
            MediaFormat format = MediaFormat.createAudioFormat("audio/opus", 48000, 1);
            format.setByteBuffer("csd-0", OpusHeader.buildHeader());
            format.setByteBuffer("csd-1", ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(0, 312L * 1000000000L / 48000));
            format.setByteBuffer("csd-2", ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(0, 80000000L));
            codec = MediaCodec.createDecoderByType("audio/opus");
            codec.configure(format, null, null, 0);
            codec.start();
            return codec;
        } catch (Throwable t) {
            if (codec != null) {
                codec.release();
            }
            return null;
        }
    }

    /** The Bluetooth SCO (headset with microphone) devices now connected, each once. */
    public static List<ScoDevice> listScoDevices(AudioManager audioManager) {
        List<ScoDevice> devices = new ArrayList<>();
        for (AudioDeviceInfo info : audioManager.getDevices(AudioManager.GET_DEVICES_ALL)) {
            if (info.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                CharSequence name = info.getProductName();
                ScoDevice device = new ScoDevice(Build.VERSION.SDK_INT >= 28 ? info.getAddress() : null, name == null ? null : name.toString());
                if (!devices.contains(device)) {
                    devices.add(device);
                }
            }
        }
        return devices;
    }

    /** The SCO communication device with this address (any SCO device when address is null), or null (API 31+). */
    public static AudioDeviceInfo findCommunicationDevice(AudioManager audioManager, String address) {
        for (AudioDeviceInfo info : audioManager.getAvailableCommunicationDevices()) {
            if (info.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO && (address == null || address.equalsIgnoreCase(info.getAddress()))) {
                return info;
            }
        }
        return null;
    }

    /** A history entry from its JSON (Recording.toJson), or null when its id is not a valid recording id. */
    public static Recording parseSession(JSONObject json) throws JSONException {
        String id = json.getString("id");
        if (!Recording.ID_PATTERN.matches(id)) {
            return null;
        }
        return new Recording(id, json.getString("grup"), json.getString("pembicara"), json.getLong("mulai_ms"),
                json.getInt("durasi_ms"), json.getInt("ukuran_byte"), json.getBoolean("pribadi"));
    }
}
