/*
 * Static one-line forwarders to platform APIs added in API level 29. They create an empty
 * WindowInsets.Builder or one seeded from existing insets, set each inset type on a builder, and
 * save styleable attribute data on a RecyclerView. Each setter mutates the builder it is given and
 * returns nothing, so the caller still calls build() on that builder to get WindowInsets.
 */
package compat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Insets;
import android.util.AttributeSet;
import android.view.WindowInsets;

import androidx.recyclerview.widget.RecyclerView;

public abstract class InsetsBuilderHelper {
    public static WindowInsets.Builder newBuilder() {
        return new WindowInsets.Builder();
    }

    public static WindowInsets.Builder newBuilderFrom(WindowInsets insets) {
        // The new builder starts with a copy of every inset value from insets.
        return new WindowInsets.Builder(insets);
    }

    public static void saveStyleableData(RecyclerView view, Context context, int[] attrs, AttributeSet attrsSet, TypedArray attrsArray, int defStyle) {
        // The trailing 0 is the default style resource, so only the default style attribute
        // defStyle is recorded.
        view.saveAttributeDataForStyleable(context, attrs, attrsSet, attrsArray, defStyle, 0);
    }

    public static void setMandatoryGestureInsets(WindowInsets.Builder builder, Insets mandatorySystemGestureInsets) {
        builder.setMandatorySystemGestureInsets(mandatorySystemGestureInsets);
    }

    public static void setStableInsets(WindowInsets.Builder builder, Insets stableInsets) {
        builder.setStableInsets(stableInsets);
    }

    public static void setSystemGestureInsets(WindowInsets.Builder builder, Insets systemGestureInsets) {
        builder.setSystemGestureInsets(systemGestureInsets);
    }

    public static void setSystemWindowInsets(WindowInsets.Builder builder, Insets systemWindowInsets) {
        builder.setSystemWindowInsets(systemWindowInsets);
    }

    public static void setTappableInsets(WindowInsets.Builder builder, Insets tappableInsets) {
        builder.setTappableElementInsets(tappableInsets);
    }
}
