// Stands for androidx.recyclerview.widget.RecyclerView.ItemDecoration: b = onDrawOver (its State unused).
package f0;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

public abstract class E_2 extends RecyclerView.ItemDecoration {
    public abstract void b(Canvas canvas, RecyclerView parent);

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        b(canvas, parent);
    }
}
