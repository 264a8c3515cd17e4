// Stands for androidx.core.view.accessibility.AccessibilityViewCommand: h = perform (its arguments unused).
package O;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

public interface A_2 extends AccessibilityViewCommand {
    boolean h(View view);

    @Override
    default boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        return h(view);
    }
}
