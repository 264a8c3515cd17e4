/*
 * Runs one of two no-argument tasks, chosen by kind, and casts target and payload to match. Kind 0
 * requests permissions for a KioskActivity. Any other kind searches a String with a Regex and
 * wraps the first match.
 */
package app.kiosk;

import androidx.core.app.ActivityCompat;

import java.io.Serializable;
import java.util.regex.Matcher;

import pro.peldefen.kalselptt.ui.KioskActivity;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

/**
 * Zero-argument action; {@code kind} selects between a permission request and a regex match.
 */
public final class KioskTaskLambda extends b1.k_2 implements a1.a_2 {
    public final int kind;
    public final Object target;
    public final Serializable payload;

    /**
     * Callers must pair kind with matching types. For kind 0, target is a KioskActivity and
     * payload a String[]. For any other kind, target is a Regex and payload a String.
     */
    public KioskTaskLambda(Object target, Serializable payload, int kind) {
        super(0);
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final Object a() {
        switch (kind) {
            case 0:
                // 1001 is the request code the activity receives in its permission result.
                ActivityCompat.requestPermissions((KioskActivity) target, (String[]) payload, 1001);
                return Unit.INSTANCE;
            default:
                String str = (String) payload;
                Matcher matcher = ((Regex) target).toPattern().matcher(str);
                Intrinsics.checkNotNullExpressionValue(matcher, "matcher(...)");
                // The search starts at index 0. With no match, null is returned instead of a
                // wrapper.
                if (matcher.find(0)) {
                    return new i1.d_2(matcher, str);
                }
                return null;
        }
    }
}
