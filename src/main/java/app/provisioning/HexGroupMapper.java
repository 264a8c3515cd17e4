/*
 * Single-argument function object with two behaviours chosen by mode: mode 0 formats one byte as
 * two upper-case hex digits, and any other mode returns the matched text of its argument. The
 * shared instances hexFormatter and groupExtractor fix mode 0 and mode 1.
 */
package app.provisioning;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// mode 0: byte -> dua digit heksadesimal; mode 1: hasil regex -> teks yang cocok
public final class HexGroupMapper extends Lambda<Object> implements a1.l_2 {
    public static final HexGroupMapper hexFormatter = new HexGroupMapper(1, 0);
    public static final HexGroupMapper groupExtractor = new HexGroupMapper(1, 1);
    public final int mode;

    public HexGroupMapper(int arity, int mode) {
        super(arity);
        this.mode = mode;
    }

    public final Object invoke(Object b) {
        switch (this.mode) {
            case 0 -> {
                // Masking with 0xFF maps signed bytes into 0 to 255 before formatting, so byte -1
                // prints FF, and zero padding makes 10 print 0A.
                return String.format("%02X", Arrays.copyOf(new Object[]{Integer.valueOf(((Number) b).byteValue() & 0xFF)}, 1));
            }
            // Every mode other than 0 takes this branch.
            default -> {
                i1.d_2 match = (i1.d_2) b;
                Intrinsics.checkNotNullParameter(match, "it");
                String group = match.a.group();
                Intrinsics.checkNotNullExpressionValue(group, "group(...)");
                return group;
            }
        }
    }
}
