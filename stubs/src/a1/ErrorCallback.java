package a1;

import kotlin.jvm.functions.Function1;

// Stands for kotlin.jvm.functions.Function1.
public interface ErrorCallback extends Function1<Object, Object> {
}
