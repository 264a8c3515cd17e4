// Stands for the animator listener DefaultItemAnimator sets on a removal (an anonymous class calling
// library-private members, so nothing can be handed on): it keeps what it was made with.
package f0;

import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class d_2 extends AnimatorListenerAdapter {
    public final i animator;
    public final X_2 holder;
    public final ViewPropertyAnimator animation;
    public final View view;

    public d_2(i animator, X_2 holder, ViewPropertyAnimator animation, View view) {
        this.animator = animator;
        this.holder = holder;
        this.animation = animation;
        this.view = view;
    }
}
