// Stands for the Runnable lambda of androidx.emoji2.text.EmojiCompatInitializer.BackgroundDefaultLoader.load
// (kind 0 of an R8-merged lambda), which runs the package-private BackgroundDefaultLoader.doLoad. That method
// can't be reached from here, so run() takes doLoad's own failure path: the callback is told and the executor
// shut down.
package V;

import java.util.concurrent.ThreadPoolExecutor;

public final class m_2 implements Runnable {
    private final Object loader;
    private final j_2 callback;
    private final ThreadPoolExecutor executor;
    private final int kind;

    public m_2(Object loader, j_2 callback, ThreadPoolExecutor executor, int kind) {
        this.loader = loader;
        this.callback = callback;
        this.executor = executor;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            callback.onFailed(new UnsupportedOperationException("EmojiCompatInitializer.BackgroundDefaultLoader.doLoad is not reachable"));
        } finally {
            executor.shutdown();
        }
    }
}
