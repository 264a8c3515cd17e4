package app.chip.accessibility;

import O.i;
import O.o_2;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.chip.Chip;

import java.util.ArrayList;

import app.chip.accessibility.e;

public final class ChipAccessibilityHelper extends U.b_2 {
    public final Chip chip;

    public ChipAccessibilityHelper(Chip chip, Chip host) {
        super(host);
        this.chip = chip;
    }

    /**
     * Virtual view 0 is always listed. View 1 is added only when chip.c() is true and e_2 is
     * non-null with K set and chip.h non-null.
     */
    public final void l(ArrayList arrayList) {
        arrayList.add(Integer.valueOf(0));
        Rect rect = Chip.w;
        Chip chip = this.chip;
        if (chip.c()) {
            e drawable = chip.e_2;
            if (drawable != null && drawable.K && chip.h != null) {
                arrayList.add(Integer.valueOf(1));
            }
        }
    }

    public final void o(int virtualViewId, o_2 node) {
        AccessibilityNodeInfo accessibilityNodeInfo = node.a;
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
                accessibilityNodeInfo.setContentDescription(chip.getContext().getString(2131755224, new Object[]{!TextUtils.isEmpty(text) ? text : str}).trim());
            }
            // Bounds, the click action and the enabled flag all come from the chip, so the node
            // follows the chip's current state.
            accessibilityNodeInfo.setBoundsInParent(Chip.a(chip));
            node.b(i.e);
            accessibilityNodeInfo.setEnabled(chip.isEnabled());
            return;
        }
        // Every other id gets an empty description and the bounds in Chip.w.
        accessibilityNodeInfo.setContentDescription(str);
        accessibilityNodeInfo.setBoundsInParent(Chip.w);
    }
}
