package ui.sheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SheetStateTest {

    @Test
    public void sheetSettingsSurviveAParcelUnderTheirOwnNames() {
        BottomSheetBehavior<View> behavior = new BottomSheetBehavior<>();
        behavior.setPeekHeight(120);
        behavior.setHideable(true);
        behavior.setSkipCollapsed(true);
        behavior.setFitToContents(false);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        Parcel parcel = Parcel.obtain();
        new SheetState(behavior).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        SheetState back = SheetState.CREATOR.createFromParcel(parcel);

        assertEquals(120, back.peekHeight);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, back.state);
        assertTrue(back.hideable);
        assertTrue(back.skipCollapsed);
        assertFalse(back.fitToContents);
    }
}
