// Stands for androidx.recyclerview.widget.FastScroller (library-private): A = mAnimationState,
// z = mShowHideAnimator.
package f0;

import android.animation.ValueAnimator;

public abstract class l_2 {
    public int A;
    public ValueAnimator z;
}
