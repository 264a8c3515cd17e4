package app.chip.accessibility;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.customview.widget.ExploreByTouchHelper;

import com.google.android.material.R;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;

import java.util.List;

public final class ChipAccessibilityHelper extends ExploreByTouchHelper {
    public final Chip chip;

    public ChipAccessibilityHelper(Chip chip, Chip host) {
        super(host);
        this.chip = chip;
    }

    /**
     * Virtual view 0 is always listed. View 1 is added only when the chip has a visible close icon
     * and a close-icon listener (the chip then serves its own node provider).
     */
    @Override
    protected final void getVisibleVirtualViews(List<Integer> arrayList) {
        arrayList.add(Integer.valueOf(0));
        Chip chip = this.chip;
        if (chip.getCloseIcon() != null) {
            ChipDrawable drawable = (ChipDrawable) chip.getChipDrawable();
            if (drawable != null && drawable.isCloseIconVisible() && chip.getAccessibilityNodeProvider() != null) {
                arrayList.add(Integer.valueOf(1));
            }
        }
    }

    @Override
    protected final void onPopulateNodeForVirtualView(int virtualViewId, AccessibilityNodeInfoCompat node) {
        AccessibilityNodeInfo accessibilityNodeInfo = node.unwrap();
        String str = "";
        // View 1 uses the close icon description when one is set. Otherwise it formats a resource
        // string with the chip text, using "" when the text is empty, then trims the result.
        if (virtualViewId == 1) {
            Chip chip = this.chip;
            CharSequence closeIconContentDescription = chip.getCloseIconContentDescription();
            if (closeIconContentDescription != null) {
                accessibilityNodeInfo.setContentDescription(closeIconContentDescription);
            } else {
                CharSequence text = chip.getText();
                accessibilityNodeInfo.setContentDescription(chip.getContext().getString(R.string.mtrl_chip_close_icon_content_description, new Object[]{!TextUtils.isEmpty(text) ? text : str}).trim());
            }
            // Bounds, the click action and the enabled flag all come from the chip, so the node
            // follows the chip's current state.
            accessibilityNodeInfo.setBoundsInParent(closeIconBounds());
            node.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
            accessibilityNodeInfo.setEnabled(chip.isEnabled());
            return;
        }
        // Every other id gets an empty description and empty bounds.
        accessibilityNodeInfo.setContentDescription(str);
        accessibilityNodeInfo.setBoundsInParent(new Rect());
    }

    /**
     * A touch inside the close icon's touch bounds is view 1; anywhere else is the chip, view 0.
     */
    @Override
    protected int getVirtualViewAt(float x, float y) {
        return chip.getCloseIcon() != null && closeIconBounds().contains((int) x, (int) y) ? 1 : 0;
    }

    /**
     * A click on view 0 clicks the chip, on view 1 the close icon. Other actions are not handled.
     */
    @Override
    protected boolean onPerformActionForVirtualView(int virtualViewId, int action, Bundle arguments) {
        if (action == AccessibilityNodeInfoCompat.ACTION_CLICK) {
            if (virtualViewId == 0) {
                return chip.performClick();
            }
            if (virtualViewId == 1) {
                return chip.performCloseIconClick();
            }
        }
        return false;
    }

    private Rect closeIconBounds() {
        RectF bounds = new RectF();
        ((ChipDrawable) chip.getChipDrawable()).getCloseIconTouchBounds(bounds);
        return new Rect((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom);
    }
}
