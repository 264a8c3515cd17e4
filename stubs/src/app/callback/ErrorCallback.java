package app.callback;

import kotlin.jvm.functions.Function1;

// Stands for kotlin.jvm.functions.Function1.
public interface ErrorCallback extends Function1 {
}
