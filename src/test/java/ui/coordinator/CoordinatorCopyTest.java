package ui.coordinator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Rect;
import android.os.Parcel;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;

import androidx.customview.view.AbsSavedState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CoordinatorCopyTest {

    public static class RecordingBehavior extends Behavior<View> {
        LayoutParams attachedTo;

        public RecordingBehavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void onAttachedToLayoutParams(LayoutParams params) {
            attachedTo = params;
        }
    }

    private static AttributeSet child(String behavior) {
        return Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout_width, "match_parent")
                .addAttribute(android.R.attr.layout_height, "wrap_content")
                .addAttribute(android.R.attr.layout_gravity, "center")
                .addAttribute(androidx.coordinatorlayout.R.attr.layout_keyline, "3")
                .addAttribute(androidx.coordinatorlayout.R.attr.layout_insetEdge, "bottom")
                .addAttribute(androidx.coordinatorlayout.R.attr.layout_behavior, behavior)
                .build();
    }

    @Test
    public void childAttributesGiveTheirFieldsAndANamedBehavior() {
        Context context = RuntimeEnvironment.getApplication();
        LayoutParams params = new LayoutParams(context, child(RecordingBehavior.class.getName()));

        assertTrue(params.behavior instanceof RecordingBehavior);
        assertSame(params, ((RecordingBehavior) params.behavior).attachedTo);
        assertEquals(Gravity.CENTER, params.gravity);
        assertEquals(3, params.keyline);
        assertEquals(Gravity.BOTTOM, params.insetEdge);
        assertEquals(0, params.dodgeInsetEdges);
        assertEquals(View.NO_ID, params.anchorId);
    }

    @Test(expected = RuntimeException.class)
    public void anUnknownBehaviorFailsTheInflation() {
        new LayoutParams(RuntimeEnvironment.getApplication(), child(".NoSuchBehavior"));
    }

    @Test
    public void childStatesSurviveAParcel() {
        SavedState state = new SavedState(AbsSavedState.EMPTY_STATE);
        state.childStates = new SparseArray();
        state.childStates.put(7, new Rect(1, 2, 3, 4));

        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        SavedState back = SavedState.CREATOR.createFromParcel(parcel);

        assertEquals(1, back.childStates.size());
        assertEquals(new Rect(1, 2, 3, 4), back.childStates.get(7));
    }
}
