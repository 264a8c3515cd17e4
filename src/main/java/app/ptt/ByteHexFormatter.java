/*
 * Formats the low byte of any Number as two lowercase hex digits, so 10 becomes "0a" and -1
 * becomes "ff". SppListener passes INSTANCE to joinToString when it logs received bytes.
 */
package app.ptt;

import java.util.Arrays;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ByteHexFormatter extends Lambda implements Function1 {
    public static final ByteHexFormatter INSTANCE = new ByteHexFormatter(1);

    public ByteHexFormatter(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object obj) {
        byte byteValue = ((Number) obj).byteValue();
        String format = String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(byteValue)}, 1));
        return format;
    }
}
