// Stands for the ThreadFactory lambda of androidx.emoji2.text.ConcurrencyHelpers.createBackgroundPriorityExecutor
// (the class is package-private, so its lambda body is repeated here): named threads at minimum priority.
package V;

import java.util.concurrent.ThreadFactory;

public final class a_2 implements ThreadFactory {
    private final String name;

    public a_2(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, name);
        thread.setPriority(Thread.MIN_PRIORITY);
        return thread;
    }
}
