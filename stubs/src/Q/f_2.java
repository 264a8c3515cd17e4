// Stands for androidx.core.view.inputmethod.InputContentInfoCompat.InputContentInfoCompatApi25Impl (library-private), handed on to the
// public InputContentInfoCompat, which picks the same impl for the platform.
package Q;

import android.content.ClipDescription;
import android.net.Uri;

import androidx.core.view.inputmethod.InputContentInfoCompat;

public final class f_2 {
    public final InputContentInfoCompat info;

    public f_2(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.info = new InputContentInfoCompat(contentUri, description, linkUri);
    }
}
