// Stands for kotlinx.coroutines.android.HandlerContext; d = its (private) handler.
package k1;

import android.os.Handler;

public final class c_2 {
    public final Handler d;

    public c_2(Handler handler) {
        this.d = handler;
    }
}
