/*
 * Four shared single-argument functions chosen by kind: two write error-level log lines under
 * different tags, one formats a number's low byte as two hex digits, and one trims text. The
 * constants cover kinds 0 to 3, and any other kind behaves like TRIM.
 */
package app.connection.internal;

import app.logging.FileLogger;

import java.util.Arrays;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Lambda;

/**
 * Fungsi-fungsi kecil: mencatat histori dan pesan transport, memformat satu byte sebagai
 * heksadesimal, dan memangkas teks.
 */
public final class LogAndFormatFunction extends Lambda<Object> implements a1.l_2 {
    public static final LogAndFormatFunction LOG_HISTORY = new LogAndFormatFunction(1, 0);
    public static final LogAndFormatFunction LOG_TRANSPORT = new LogAndFormatFunction(1, 1);
    public static final LogAndFormatFunction FORMAT_HEX = new LogAndFormatFunction(1, 2);
    public static final LogAndFormatFunction TRIM = new LogAndFormatFunction(1, 3);
    public final int kind;

    public LogAndFormatFunction(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        kotlin.Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                String text = (String) obj;
                Intrinsics.checkNotNullParameter(text, "it");
                FileLogger.error("Connection", "Histori: ".concat(text));
                return unit;
            case 1:
                String message = (String) obj;
                Intrinsics.checkNotNullParameter(message, "it");
                FileLogger.error("Transport", message);
                return unit;
            case 2:
                // Any Number is accepted and narrowed to a byte, so only its low 8 bits count: 300
                // becomes 44 and prints 2C, and -1 prints FF because %X formats a negative byte as
                // unsigned.
                byte b = ((Number) obj).byteValue();
                return String.format("%02X", Arrays.copyOf(new Object[]{Byte.valueOf(b)}, 1));
            default:
                String trimmed = (String) obj;
                Intrinsics.checkNotNullParameter(trimmed, "it");
                // Kotlin's trim removes whitespace at both ends, so " a b " becomes "a b".
                return StringsKt.trim(trimmed).toString();
        }
    }
}
