package N0;

// Stands for kotlin.Pair; fields b and c are first and second.
public final class c_2 {
    public final Object b;
    public final Object c;

    public c_2(Object first, Object second) {
        this.b = first;
        this.c = second;
    }
}
