/*
 * A thread factory whose kind, fixed when it is built, picks one of four thread names and a
 * priority for each new thread.
 */
package app.link;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final int kind;

    public NamedThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // Every branch marks the thread as a daemon, so these threads never keep the JVM running
        // on their own. Kind 1 gets maximum priority and kind 2 minimum. Kind 0 and any unmatched
        // value keep the priority inherited from the creating thread and differ only in name.
        switch (this.kind) {
            case 0:
                Thread thread = new Thread(runnable, "kalselptt-link-cmd");
                thread.setDaemon(true);
                return thread;
            case 1:
                Thread thread2 = new Thread(runnable, "kalselptt-ptt");
                thread2.setDaemon(true);
                thread2.setPriority(Thread.MAX_PRIORITY);
                return thread2;
            case 2:
                Thread thread3 = new Thread(runnable, "kalselptt-diaglog");
                thread3.setDaemon(true);
                thread3.setPriority(Thread.MIN_PRIORITY);
                return thread3;
            default:
                Thread thread4 = new Thread(runnable, "kalselptt-histori");
                thread4.setDaemon(true);
                return thread4;
        }
    }
}
