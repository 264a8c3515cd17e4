// Stands for com.google.android.material.R.styleable: y = TextAppearance, q = MaterialTextAppearance.
package n0;

import com.google.android.material.R;

public final class a_2 {
    public static final int[] y = R.styleable.TextAppearance;
    public static final int[] q = R.styleable.MaterialTextAppearance;

    private a_2() {
    }
}
