// Stands for androidx.core.widget.AutoScrollHelper.ClampedScroller (library-private): d = the target velocity,
// e = mStartTime, f = mDeltaTime, g = mStopTime, h = mStopValue, i = mEffectiveRampDown,
// a = getValueAt (no public counterpart).
package R;

public abstract class a_2 {
    public float d;
    public long e;
    public long f;
    public long g;
    public float h;
    public int i;

    public abstract float a(long currentTime);
}
