// Stands for androidx.core.view.accessibility.AccessibilityNodeProviderCompat.AccessibilityNodeProviderApi19 (library-private):
// the platform provider for a compat provider. The compat provider it is made for answers as the base class
// does (no nodes, no focus, no actions), which is what the platform provider answers as it is.
package O;

import android.view.accessibility.AccessibilityNodeProvider;

public final class p_2 extends AccessibilityNodeProvider {
    public final Object compat;

    public p_2(Object compat) {
        this.compat = compat;
    }
}
