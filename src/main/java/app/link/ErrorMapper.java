package app.link;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

/**
 * Fungsi satu argumen menurut [kind]: 0 = penyebab Throwable, 1 = pesan
 * Throwable (atau nama kelasnya bila pesan kosong), lainnya = abaikan status.
 */
public final class ErrorMapper extends Lambda implements Function1 {
    public static final ErrorMapper CAUSE;
    public static final ErrorMapper MESSAGE;
    public static final ErrorMapper IGNORE;
    public final int kind;

    /**
     * arity goes to Lambda, and all three shared instances use 1. kind selects the branch in
     * invoke.
     */
    public ErrorMapper(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    static {
        CAUSE = new ErrorMapper(1, 0);
        MESSAGE = new ErrorMapper(1, 1);
        IGNORE = new ErrorMapper(1, 2);
    }

    @Override
    public final Object invoke(Object it) {
        switch (kind) {
        case 0: {
            Throwable it_cause = (Throwable) it;
            Intrinsics.checkNotNullParameter(it_cause, "it");
            // Returns null when the Throwable has no cause.
            return it_cause.getCause();
        }
        case 1: {
            Throwable it_msg = (Throwable) it;
            Intrinsics.checkNotNullParameter(it_msg, "it");
            String msg = it_msg.getMessage();
            if (msg != null) {
                // A blank message such as "  " counts as missing, so the simple class name is
                // returned instead.
                if (StringsKt.isBlank(msg)) {
                    msg = null;
                }
                if (msg != null) {
                    return msg;
                }
            }
            msg = it_msg.getClass().getSimpleName();
            return msg;
        }
        // Any kind other than 0 or 1 expects a LinkEvent. Any other argument type throws
        // ClassCastException before the null check is reached.
        default: {
            LinkEvent it_state = (LinkEvent) it;
            Intrinsics.checkNotNullParameter(it_state, "it");
            return Unit.INSTANCE;
        }
        }
    }
}
