package app.history;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

/** Builds a "timestamp-sequence" key from a long and an int. */
public final class KeyFormatter extends Lambda implements Function2 {
    public static final KeyFormatter instance = new KeyFormatter(2);

    public KeyFormatter(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object data, Object pkt) {
        // For example, 1234L and 5 give "1234-5". There is no padding, so these keys don't sort
        // numerically as strings.
        return ((Number) data).longValue() + "-" + ((Number) pkt).intValue();
    }
}
