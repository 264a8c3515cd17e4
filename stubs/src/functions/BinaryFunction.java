package functions;

import kotlin.jvm.functions.Function2;

// Stands for kotlin.jvm.functions.Function2.
public interface BinaryFunction extends Function2 {
}
