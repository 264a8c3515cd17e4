// Stands for androidx.core.view.ContentInfoCompat.Compat (library-private interface): r = getWrapped.
package N;

import android.view.ContentInfo;

public interface d_2 {
    ContentInfo r();
}
