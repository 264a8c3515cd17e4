// Stands for Material's SnackbarManager Handler.Callback (an anonymous class calling the package-private
// SnackbarManager.handleTimeout, so nothing can be handed on): messages are left unhandled.
package J0;

import android.os.Handler;
import android.os.Message;

public final class e implements Handler.Callback {
    private final Object manager;

    public e(Object manager) {
        this.manager = manager;
    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }
}
