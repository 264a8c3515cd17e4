package b1;

import kotlin.jvm.internal.AdaptedFunctionReference;

// Stands for kotlin.jvm.internal.AdaptedFunctionReference of a bound method adapted to a suspend
// FlowCollector (arity 2, flags 4, as the compiler writes it).
public class a_2 extends AdaptedFunctionReference {
    public a_2(Object receiver, Class owner, String name, String signature) {
        super(2, receiver, owner, name, signature, 4);
    }
}
