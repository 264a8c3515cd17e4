// Stands for kotlin.collections.ArraysKt.copyOfRange(byte[], fromIndex, toIndex).
package app.arrays;

import kotlin.collections.ArraysKt;

public final class StringLists {
    private StringLists() {
    }

    public static byte[] copyRange(int fromIndex, int toIndex, byte[] array) {
        return ArraysKt.copyOfRange(array, fromIndex, toIndex);
    }
}
