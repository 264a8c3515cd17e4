// Stands for androidx.core.app.ActivityCompat: e = requestPermissions.
package B;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public final class i {
    private i() {
    }

    public static void e(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
