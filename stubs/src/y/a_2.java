// Stands for androidx.coordinatorlayout.R.styleable: b = CoordinatorLayout_Layout.
package y;

public final class a_2 {
    public static final int[] b = androidx.coordinatorlayout.R.styleable.CoordinatorLayout_Layout;

    private a_2() {
    }
}
