/*
 * Saves a bottom sheet's peek height, state and three flags to a Parcel and restores them. One
 * constructor snapshots a live BottomSheetBehavior, the other rebuilds from a parcel through
 * CREATOR.
 */
package ui.sheet;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import common.ParcelableCreator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class SheetState extends androidx.customview.view.AbsSavedState
{
    public static final Parcelable.Creator<SheetState> CREATOR = new ParcelableCreator(7);
    public final int peekHeight;
    public final int state;
    public final boolean hideable;
    public final boolean skipCollapsed;
    public final boolean fitToContents;

    /**
     * Reads fields in exactly the order writeToParcel writes them, after the superclass state.
     * Changing one order without the other misreads every later field. A boolean is true only when
     * its int is 1.
     */
    public SheetState(Parcel in, ClassLoader loader)
    {
        super(in, loader);
        this.peekHeight = in.readInt();
        this.state = in.readInt();
        this.hideable = in.readInt() == 1;
        this.skipCollapsed = in.readInt() == 1;
        this.fitToContents = in.readInt() == 1;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags)
    {
        super.writeToParcel(out, flags);
        out.writeInt(this.peekHeight);
        out.writeInt(this.state);
        out.writeInt(this.hideable ? 1 : 0);
        out.writeInt(this.skipCollapsed ? 1 : 0);
        out.writeInt(this.fitToContents ? 1 : 0);
    }

    public SheetState(BottomSheetBehavior bottomSheetBehavior)
    {
        // Starts from the empty superclass state, so no parent view state is carried along.
        super(AbsSavedState.EMPTY_STATE);
        this.peekHeight = bottomSheetBehavior.getPeekHeight();
        this.state = bottomSheetBehavior.getState();
        this.hideable = bottomSheetBehavior.isHideable();
        this.skipCollapsed = bottomSheetBehavior.getSkipCollapsed();
        this.fitToContents = bottomSheetBehavior.isFitToContents();
    }
}
