// Stands for androidx.constraintlayout.widget.R.styleable: h = State {android:id, constraints}.
package x;

public final class r_2 {
    public static final int[] h = androidx.constraintlayout.widget.R.styleable.State;

    private r_2() {
    }
}
