// Stands for androidx.profileinstaller.ProfileInstaller.DiagnosticsCallback: k = onResultReceived.
// Diagnostics are dropped, as the library's result receiver does.
package d0;

import androidx.profileinstaller.ProfileInstaller;

import java.io.Serializable;

public interface e extends ProfileInstaller.DiagnosticsCallback {
    void k(int code, Serializable data);

    @Override
    default void onResultReceived(int code, Object data) {
        k(code, (Serializable) data);
    }

    @Override
    default void onDiagnosticReceived(int code, Object data) {
    }
}
