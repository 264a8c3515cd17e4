// Stands for the Parcelable.ClassLoaderCreator R8 merged for the library's saved states: kind 7 makes
// ui.sheet.SheetState, kind 9 ui.coordinator.SavedState, each through its (Parcel, ClassLoader) constructor.
// The classes are named, not linked, so this compiles while they are still left out of the build.
package common;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Array;

public final class ParcelableCreator implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public ParcelableCreator(int kind) {
        this.kind = kind;
    }

    private Class<?> stateClass() throws ClassNotFoundException {
        return Class.forName(kind == 7 ? "ui.sheet.SheetState" : "ui.coordinator.SavedState");
    }

    @Override
    public Object createFromParcel(Parcel in, ClassLoader loader) {
        try {
            return stateClass().getConstructor(Parcel.class, ClassLoader.class).newInstance(in, loader);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return createFromParcel(in, null);
    }

    @Override
    public Object[] newArray(int size) {
        try {
            return (Object[]) Array.newInstance(stateClass(), size);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
