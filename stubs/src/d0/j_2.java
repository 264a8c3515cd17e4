// Stands for androidx.profileinstaller's Handler28Impl (library-private): a = createAsync, handed on to
// androidx.core.os.HandlerCompat.createAsync.
package d0;

import android.os.Handler;
import android.os.Looper;

import androidx.core.os.HandlerCompat;

public final class j_2 {
    private j_2() {
    }

    public static Handler a(Looper looper) {
        return HandlerCompat.createAsync(looper);
    }
}
