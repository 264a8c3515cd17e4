// Stands for kotlinx.coroutines.ThreadContextElement (no members called under this name).
package scheduling;

import kotlinx.coroutines.ThreadContextElement;

public interface ThreadBoundElement extends ThreadContextElement<Object> {
}
