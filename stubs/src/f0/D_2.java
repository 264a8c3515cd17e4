// Stands for androidx.recyclerview.widget.RecyclerView.ItemAnimator.
package f0;

import androidx.recyclerview.widget.RecyclerView;

public abstract class D_2 extends RecyclerView.ItemAnimator {
}
