// Stands for com.google.android.material.internal.CollapsingTextHelper as a font target:
// updateTypeface = setCollapsedTypefaceInternal (library-private), handed on to setCollapsedTypeface, which
// also recalculates when the typeface changed, so it answers false; refresh = recalculate(boolean).
package app.widget;

import android.graphics.Typeface;

import com.google.android.material.internal.CollapsingTextHelper;

public final class TypefaceTarget {
    public final CollapsingTextHelper helper;

    public TypefaceTarget(CollapsingTextHelper helper) {
        this.helper = helper;
    }

    public boolean updateTypeface(Typeface typeface) {
        helper.setCollapsedTypeface(typeface);
        return false;
    }

    public void refresh(boolean forceRecalculate) {
        helper.recalculate(forceRecalculate);
    }
}
