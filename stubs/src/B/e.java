// Stands for androidx.core.app.ActivityCompat.Api31Impl (library-private): b = shouldShowRequestPermissionRationale,
// handed on to the public ActivityCompat.shouldShowRequestPermissionRationale, which picks the same impl.
package B;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public final class e {
    private e() {
    }

    public static boolean b(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }
}
