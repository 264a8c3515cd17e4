// Stands for kotlinx.coroutines.Job (JobSupport) as returned by launch: a(cause) = cancel(cause),
// b() = isActive().
package j1;

import java.util.concurrent.CancellationException;
import kotlinx.coroutines.Job;

public class W_2 {
    private final Job job;

    public W_2(Job job) {
        this.job = job;
    }

    public final void a(CancellationException cause) {
        job.cancel(cause);
    }

    public final boolean b() {
        return job.isActive();
    }
}
