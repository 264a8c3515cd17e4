// Stands for androidx.core.view.ContentInfoCompat, made from its Compat (N.d_2); handed on to the public
// ContentInfoCompat.toContentInfoCompat on the wrapped platform ContentInfo.
package N;

import androidx.core.view.ContentInfoCompat;

public final class g_2 {
    public final ContentInfoCompat info;

    public g_2(d_2 compat) {
        this.info = ContentInfoCompat.toContentInfoCompat(compat.r());
    }
}
