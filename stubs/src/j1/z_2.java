// Stands for kotlinx.coroutines.Dispatchers: b = Dispatchers.IO.
package j1;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class z_2 {
    public static final CoroutineDispatcher b = Dispatchers.getIO();

    private z_2() {
    }
}
