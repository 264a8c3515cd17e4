/*
 * Kotlin one-argument function object whose invoke dispatches on kind over the stored target. Kind
 * 0 logs an ActiveUser license result and forwards the result to a wrapped callback. Kind 1
 * formats an element, kind 2 fires a failure handler, and any other kind tests whether a Recording
 * matches the target's id.
 */
package app.provisioning;

import app.history.Recording;
import app.logging.FileLogger;
import app.tasks.FailureHandler;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** One-argument callback whose behaviour is selected by {@code kind}. */
public final class PttEventHandler extends Lambda implements Function1 {
    public final int kind;
    public final Object target;

    /**
     * This form fixes kind to 0, so the target must be a Function1 that accepts a
     * LicenseCheckResult.
     */
    public PttEventHandler(Function1 callback) {
        super(1);
        this.kind = 0;
        this.target = callback;
    }

    public PttEventHandler(int kind, Object target) {
        super(1);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p0) {
        Unit unit = Unit.INSTANCE;
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                LicenseCheckResult kejadian = (LicenseCheckResult) p0;
                Objects.requireNonNull(kejadian, "kejadian");
                if (kejadian instanceof ActiveUser) {
                    FileLogger.info("Aktivasi", "Perangkat aktif sebagai " + ((ActiveUser) kejadian).username + '.');
                }
                ((Function1) obj).invoke(kejadian);
                return unit;
            case 1:
                // An element identical to the target prints as a placeholder instead of the
                // collection's own text.
                return p0 == obj ? "(this Collection)" : String.valueOf(p0);
            case 2:
                ((FailureHandler) obj).onFailure();
                return unit;
            default:
                Recording it = (Recording) p0;
                Objects.requireNonNull(it, "it");
                return Boolean.valueOf(Objects.equals(it.id, ((Recording) obj).id));
        }
    }
}
