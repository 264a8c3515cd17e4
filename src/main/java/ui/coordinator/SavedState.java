/*
 * Saved view state for a CoordinatorLayout that carries each child's state in a SparseArray keyed
 * by int id. writeToParcel writes a count, a key array and a parcelable array in that order, and
 * the Parcel constructor reads them back in the same order.
 */
package ui.coordinator;

import common.ParcelableCreator;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import androidx.customview.view.AbsSavedState;

public final class SavedState extends AbsSavedState {
    public static final Creator<SavedState> CREATOR = new ParcelableCreator(9);
    public SparseArray childStates;

    public SavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        int count = parcel.readInt();
        int[] keys = new int[count];
        parcel.readIntArray(keys);
        Parcelable[] states = parcel.readParcelableArray(classLoader);
        // Keys and states are paired by position, so key i receives state i.
        this.childStates = new SparseArray(count);
        for (int index = 0; index < count; index++) {
            this.childStates.append(keys[index], states[index]);
        }
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        SparseArray sparseArray = this.childStates;
        // A null childStates is written as count 0 followed by empty arrays.
        int size = sparseArray != null ? sparseArray.size() : 0;
        parcel.writeInt(size);
        int[] keys = new int[size];
        Parcelable[] states = new Parcelable[size];
        for (int index = 0; index < size; index++) {
            keys[index] = this.childStates.keyAt(index);
            states[index] = (Parcelable) this.childStates.valueAt(index);
        }
        parcel.writeIntArray(keys);
        parcel.writeParcelableArray(states, flags);
    }

    /**
     * Leaves childStates null; writeToParcel writes that as zero entries.
     */
    public SavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
