// Stands for androidx.appcompat.app.AppCompatDelegate.SerialExecutor (library-private): a = scheduleNext,
// which has no public counterpart.
package h;

public abstract class F_2 {
    public abstract void a();
}
