package core;

// Stands for kotlin.Pair; fields first and second are its getFirst() and getSecond().
public final class Pair {
    public final Object first;
    public final Object second;

    public Pair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
