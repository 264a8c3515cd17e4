// Stands for androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat:
// e = ACTION_CLICK.
package O;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class i {
    public static final AccessibilityNodeInfoCompat.AccessibilityActionCompat e =
            AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK;

    private i() {
    }
}
