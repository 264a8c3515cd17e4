// Stands for androidx.appcompat.graphics.drawable.DrawableContainerCompat: a = animate (library-private,
// no public counterpart).
package j;

import androidx.appcompat.graphics.drawable.DrawableContainerCompat;

public abstract class e extends DrawableContainerCompat {
    public abstract void a(boolean schedule);
}
