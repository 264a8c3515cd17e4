/*
 * Starts a login from the keyboard of MasukActivity with the current username and password, the
 * same call as code 0 of LoginClickListener.
 */
package app.kiosk;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import pro.peldefen.kalselptt.ui.MasukActivity;

/** Aksi papan ketik di layar masuk langsung menjalankan proses masuk. */
public final class LoginEditorActionListener implements TextView.OnEditorActionListener {
    public final MasukActivity activity;

    public LoginEditorActionListener(MasukActivity masukActivity) {
        this.activity = masukActivity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        MasukActivity masukActivity = this.activity;
        String username = ((EditText) masukActivity.viewBinding.usernameInput).getText().toString();
        masukActivity.startLogin(username, ((EditText) masukActivity.viewBinding.passwordInput).getText().toString(), false);
        // The action id and event are ignored, so any editor action starts a login; returning true
        // marks it handled.
        return true;
    }
}
