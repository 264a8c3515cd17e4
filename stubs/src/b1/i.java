package b1;

import kotlin.jvm.internal.Lambda;

// Stands for kotlin.jvm.internal.FunctionReferenceImpl (a bound method reference); field c is its bound receiver.
// It extends Lambda: FunctionReferenceImpl's raw FunctionBase cannot be combined with the typed function
// interfaces that its subclass implements.
public abstract class i extends Lambda<Object> {
    public final Object c;

    public i(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity);
        this.c = receiver;
    }
}
