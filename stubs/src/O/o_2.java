// Stands for androidx.core.view.accessibility.AccessibilityNodeInfoCompat: a = mInfo (the wrapped node),
// b = addAction.
package O;

import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public class o_2 extends AccessibilityNodeInfoCompat {
    public final AccessibilityNodeInfo a;

    public o_2(AccessibilityNodeInfo info) {
        super(info);
        this.a = info;
    }

    public void b(AccessibilityNodeInfoCompat.AccessibilityActionCompat action) {
        addAction(action);
    }
}
