package H0;

import android.graphics.drawable.Drawable;

import com.google.android.material.shape.MaterialShapeDrawable;

// Stands for com.google.android.material.shape.MaterialShapeDrawable; field a_3 is its drawableState
// (private there), the constant state getConstantState() gives.
public class g_2 extends MaterialShapeDrawable {
    public Drawable.ConstantState a_3 = getConstantState();
}
