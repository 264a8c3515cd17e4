// Stands for the Runnable androidx.profileinstaller.ProfileInstallerInitializer posts after its delay (kind 0:
// writeInBackground, library-private), handed on to the public ProfileInstaller.writeProfile on its own thread.
package d0;

import android.content.Context;

import androidx.profileinstaller.ProfileInstaller;

public final class g_2 implements Runnable {
    public final Context context;
    public final int kind;

    public g_2(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        new Thread(() -> ProfileInstaller.writeProfile(context)).start();
    }
}
