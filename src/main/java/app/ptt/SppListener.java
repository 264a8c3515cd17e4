/*
 * Accepts Bluetooth Serial Port Profile connections and turns the text messages an earpiece sends
 * into press and release calls on onEarpiecePtt. startListening checks the permission and the
 * adapter, sets running and starts a daemon thread. handleConnection reads a socket while running
 * stays true, splits the bytes into messages and passes each one to handleMessage. handleMessage
 * answers AT commands with OK and reports only changes of the pressed field, which persists across
 * connections.
 */
package app.ptt;

import app.link.DispatchRunnable;
import app.connection.internal.ConnectionServiceHandler;
import app.connection.internal.RememberEarpieceAction;
import app.license.AppUtils;
import app.logging.FileLogger;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Build;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.regex.Pattern;

import androidx.core.content.ContextCompat;

import kotlin.ResultKt;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class SppListener {
    // Bluetooth Serial Port Profile service UUID
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    public final Context context;
    public final RememberEarpieceAction bleAdvertiser;
    public final ConnectionServiceHandler onEarpiecePtt;
    /**
     * Checked on each pass of the read loop. Clearing it ends handleConnection after its current
     * read returns.
     */
    public volatile boolean running;
    public volatile BluetoothServerSocket serverSocket;
    public volatile BluetoothSocket socket;
    /**
     * The last state reported to onEarpiecePtt, so repeated press or release messages produce no
     * extra calls.
     */
    public volatile boolean pressed;

    public SppListener(Context context, RememberEarpieceAction bleAdvertiser, ConnectionServiceHandler onEarpiecePtt) {
        this.context = context;
        this.bleAdvertiser = bleAdvertiser;
        this.onEarpiecePtt = onEarpiecePtt;
    }

    // Reads line-based messages from a connected socket until it closes or listening stops
    public final void handleConnection(BluetoothSocket bluetoothSocket) {
        try {
            InputStream inputStream = bluetoothSocket.getInputStream();
            OutputStream outputStream = bluetoothSocket.getOutputStream();
            // Each read takes at most 256 bytes. sb keeps a partial message across reads.
            byte[] buffer = new byte[256];
            StringBuilder sb = new StringBuilder();
            while (this.running) {
                int read = inputStream.read(buffer);
                if (read < 0) {
                    break;
                }
                byte[] chunk = Arrays.copyOf(buffer, read);
                ExecutorService executorService = FileLogger.writer;
                String hex = ArraysKt.joinToString(chunk, "", "", "", -1, "...", ByteHexFormatter.INSTANCE);
                // ISO-8859-1 maps each byte to the char with the same value. The regex then
                // replaces anything outside printable ASCII with a dot to keep the log line
                // readable.
                String text = new String(chunk, Charsets.ISO_8859_1);
                Pattern pattern = Pattern.compile("[^\\x20-\\x7e]");
                String printable = pattern.matcher(text).replaceAll(".");
                FileLogger.info("Ptt", "SPP masuk " + read + " byte: hex=" + hex + " teks=" + printable);
                for (byte b : chunk) {
                    char c = (char) (b & 255);
                    // A CR or LF ends a message. With "\r\n", the second terminator finds sb empty
                    // and is skipped, so no empty message is produced. Example: the bytes "AT\r\n"
                    // give one call with "AT".
                    if (c == '\r' || c == '\n') {
                        if (sb.length() > 0) {
                            String string = sb.toString();
                            handleMessage(string, outputStream);
                        }
                        sb.setLength(0);
                    } else {
                        sb.append(c);
                    }
                }
                // A pending message without line ending is handled once it parses
                if (sb.length() > 0) {
                    String string2 = sb.toString();
                    if (AppUtils.parsePttState(string2) != null) {
                        String string3 = sb.toString();
                        handleMessage(string3, outputStream);
                        sb.setLength(0);
                    }
                }
            }
        } catch (Throwable th) {
            // Checked I/O errors reach the caller unchanged, neither wrapped nor declared.
            throw sneakyThrow(th);
        }
    }

    public final void handleMessage(String s, OutputStream outputStream) {
        // Trimming and upper-casing apply only to the AT check. parsePttState below receives the
        // original s.
        String upperCase = StringsKt.trim(s).toString().toUpperCase(Locale.ROOT);
        // AT commands are acknowledged with OK
        if (StringsKt.startsWith(upperCase, "AT", false)) {
            try {
                byte[] bytes = "\r\nOK\r\n".getBytes(Charsets.UTF_8);
                outputStream.write(bytes);
                outputStream.flush();
            } catch (Throwable th) {
                ResultKt.createFailure(th);
            }
        }
        Boolean boolValue = AppUtils.parsePttState(s);
        // TRUE reports a press only when not already pressed, and FALSE reports a release only
        // when pressed. null means the text was not recognized and is logged.
        if (Intrinsics.areEqual(boolValue, Boolean.TRUE)) {
            if (!this.pressed) {
                this.pressed = true;
                this.onEarpiecePtt.invoke(Boolean.TRUE);
                return;
            }
            return;
        }
        if (!Intrinsics.areEqual(boolValue, Boolean.FALSE)) {
            if (boolValue == null) {
                ExecutorService executorService = FileLogger.writer;
                FileLogger.info("Ptt", "Pesan SPP belum dikenali: \"" + s + "\"");
                return;
            }
            return;
        }
        if (this.pressed) {
            this.pressed = false;
            this.onEarpiecePtt.invoke(Boolean.FALSE);
        }
    }

    public final void startListening() {
        if (this.running) {
            return;
        }
        // From SDK 31 on the permission is BLUETOOTH_CONNECT, before that BLUETOOTH. Without it
        // nothing starts and running stays false, so a later call can retry.
        String str = Build.VERSION.SDK_INT >= 31 ? "android.permission.BLUETOOTH_CONNECT" : "android.permission.BLUETOOTH";
        if (ContextCompat.checkSelfPermission(this.context, str) != 0) {
            Object obj = FileLogger.writer;
            FileLogger.warn("Ptt", "Izin Bluetooth belum diberikan; tombol PTT earpiece belum bisa didengarkan.");
            return;
        }
        Object defaultAdapter;
        try {
            defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        } catch (Throwable th) {
            defaultAdapter = ResultKt.createFailure(th);
        }
        BluetoothAdapter bluetoothAdapter = (BluetoothAdapter) (defaultAdapter instanceof kotlin.Result.Failure ? null : defaultAdapter);
        if (bluetoothAdapter == null) {
            Object obj2 = FileLogger.writer;
            FileLogger.info("Ptt", "Perangkat ini tanpa Bluetooth; layanan PTT earpiece tidak dibuka.");
        } else {
            // running is set before the thread starts, so a second startListening call returns at
            // once and handleConnection's loop can run.
            this.running = true;
            Thread thread = new Thread(new DispatchRunnable(this, 3, bluetoothAdapter), "kalselptt-bt-spp");
            thread.setDaemon(true);
            thread.start();
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
