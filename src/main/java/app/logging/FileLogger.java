/*
 * Logs tagged messages to logcat and, once logDir is set, to a rotating file in that directory.
 * log drops messages below minLevel and masks PEM blocks, password-like JSON fields, key=value
 * secrets and long base64-like runs. It then writes to logcat by level and queues a timestamped
 * line on a single-threaded executor, so file writes happen in call order off the caller's thread.
 * appendToFile rotates the file once it would pass 2 MiB and keeps up to four older copies.
 */
package app.logging;

import app.link.DispatchRunnable;
import app.link.NamedThreadFactory;

import kotlin.Pair;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import kotlin.io.CloseableKt;

import kotlin.collections.CollectionsKt;
import kotlin.text.Charsets;
import kotlin.text.Regex;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public final class FileLogger {

    /**
     * Compared with the android.util.Log level constants, where a higher value is more severe;
     * volatile so a change is seen by all threads.
     */
    public static volatile int minLevel = Log.INFO;
    /**
     * While null, file output is off and only logcat is written.
     */
    public static volatile File logDir;

    /**
     * A single thread, so queued lines are written in the order they were submitted.
     */
    public static final ExecutorService writer = Executors.newSingleThreadExecutor(new NamedThreadFactory(2));
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    /**
     * Applied in list order to every message before it reaches logcat or the file. The PEM rule
     * runs first, so a key's body is replaced as one block rather than by the blob rule. Capture
     * groups keep the field name and quotes, so "password":"abc" becomes "password":"<DISENSOR>".
     */
    public static final List redactors = CollectionsKt.listOf(new Pair[]{
            new Pair(new Regex("-----BEGIN [A-Z ]+-----[\\s\\S]*?-----END [A-Z ]+-----"), "<PEM-DISENSOR>"),
            new Pair(new Regex(Pattern.compile("(\"(?:server_password|password|passphrase|secret|token|pin|technician_pin_hash|client_certificate_p12_base64)\"\\s*:\\s*\")[^\"]*(\")", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE)), "$1<DISENSOR>$2"),
            new Pair(new Regex("(?i)\\b(server_password|serverPassword|password|passphrase|secret|token|pin)\\s*=\\s*\\S+"), "$1=<DISENSOR>"),
            new Pair(new Regex("[A-Za-z0-9+/]{120,}={0,2}"), "<BLOB-DISENSOR>")});

    public static final void debug(String tag, String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        log(Log.DEBUG, tag, message);
    }

    public static final void info(String tag, String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        log(Log.INFO, tag, message);
    }

    public static final void warn(String tag, String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        log(Log.WARN, tag, message);
    }

    public static final void error(String tag, String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        log(Log.ERROR, tag, message);
    }

    /**
     * Redaction runs before the level switch, so logcat and the file get the same masked text.
     */
    public static final void log(int level, String tag, String message) {
        if (level < minLevel) {
            return;
        }
        String clean = message;
        for (Pair pair : (List<Pair>) redactors) {
            Regex rex = (Regex) pair.getFirst();
            String tengah = (String) pair.getSecond();
            Intrinsics.checkNotNullParameter(tengah, "replacement");
            // toPattern gives the underlying java.util.regex.Pattern, so $1 and $2 in the
            // replacement refer to capture groups.
            clean = rex.toPattern().matcher(clean).replaceAll(tengah);
            Intrinsics.checkNotNullExpressionValue(clean, "replaceAll(...)");
        }
        String perLine = "[" + tag + "] " + clean;
        // Verbose and debug lines are written to the log file only.
        switch (level) {
            case Log.VERBOSE:
            case Log.DEBUG:
                break;
            case Log.INFO:
                Log.i("KalselPTT", perLine);
                break;
            case Log.WARN:
                Log.w("KalselPTT", perLine);
                break;
            // ERROR and any other level not matched above go to Log.e.
            default:
                Log.e("KalselPTT", perLine, null);
                break;
        }
        File dir = logDir;
        if (dir != null) {
            int prioritas;
            // The level appears in the file as one character built from these codes; ERROR and any
            // unmatched level share the default character.
            switch (level) {
                case Log.VERBOSE:
                    prioritas = 86;
                    break;
                case Log.DEBUG:
                    prioritas = 68;
                    break;
                case Log.INFO:
                    prioritas = 73;
                    break;
                case Log.WARN:
                    prioritas = 87;
                    break;
                default:
                    prioritas = 69;
                    break;
            }
            // The timestamp is taken on the caller's thread. It records when the message was
            // logged, not when the writer thread wrote it. SimpleDateFormat is not thread-safe,
            // so callers take turns on the shared formatter.
            String waktu;
            synchronized (timeFormat) {
                waktu = timeFormat.format(new Date());
            }
            // Each line ends with a newline, so appended entries never run together.
            String baris = waktu + " " + ((char) prioritas) + "/" + tag + ": " + clean + "\n";
            writer.execute(new DispatchRunnable(dir, 9, baris));
        }
    }

    /**
     * Rotation happens before the write when the file exists and its length plus the new line
     * would pass 2097152 (2 MiB). Files shift up by one: the old .log.4 is deleted, .log.3 becomes
     * .log.4 and so on, and the active file becomes .log.1, so at most four old copies remain.
     */
    public static final void appendToFile(File dir, String line) {
        try {
            File active = new File(dir, "kalselptt.log");
            if (active.exists() && active.length() + line.length() > 2097152) {
                File buang = new File(dir, "kalselptt.log.4");
                if (buang.exists()) {
                    buang.delete();
                }
                // Counting down from 3 frees each target name before the next lower file moves
                // into it.
                for (int i = 3; i > 0; i--) {
                    File sumber = new File(dir, "kalselptt.log." + i);
                    if (sumber.exists()) {
                        sumber.renameTo(new File(dir, "kalselptt.log." + (i + 1)));
                    }
                }
                active.renameTo(new File(dir, "kalselptt.log.1"));
            }
            Charset charset = Charsets.UTF_8;
            Intrinsics.checkNotNullParameter(line, "text");
            Intrinsics.checkNotNullParameter(charset, "charset");
            byte[] encode = line.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(encode, "getBytes(...)");
            // Opens in append mode; after a rotation this creates a new active file.
            FileOutputStream stream = new FileOutputStream(active, true);
            try {
                stream.write(encode);
            } catch (Throwable th) {
                CloseableKt.closeFinally(stream, th);
                throw th;
            }
            stream.close();
        } catch (IOException e) {
            // An IOException is rethrown unchecked to the caller.
            throw sneakyThrow(e);
        }
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
