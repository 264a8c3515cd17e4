package Z;

import android.view.View;
import android.view.ViewGroup;

// Stands for the androidx.fragment DefaultSpecialEffectsController animation-end Runnable: a is the
// container, b the animated view, c its AnimationInfo whose d() is completeSpecialEffect(). The
// library keeps these private; only a merged DeferredActionRunnable kind that no project code builds
// reads them.
public final class d_2 {
    public final ViewGroup a;
    public final View b;
    public final Effect c;

    public d_2(ViewGroup container, View view, Effect effect) {
        this.a = container;
        this.b = view;
        this.c = effect;
    }

    // AnimationInfo.completeSpecialEffect()
    public interface Effect {
        void d();
    }
}
