/*
 * Handles the two buttons of MasukActivity by action code. Code 0 reads the username and password
 * fields and starts a login with them; any other code shows a help dialog with one button.
 */
package app.kiosk;

import android.view.View;
import android.widget.EditText;

import dialogs.AlertDialogBuilder;

import pro.peldefen.kalselptt.ui.MasukActivity;

/** Tombol layar masuk: 0 = masuk dengan isian sekarang, lainnya = kotak bantuan. */
public final class LoginClickListener implements View.OnClickListener {
    public final int action;
    public final MasukActivity activity;

    public LoginClickListener(MasukActivity masukActivity, int i) {
        this.action = i;
        this.activity = masukActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                MasukActivity masukActivity = this.activity;
                String username = ((EditText) masukActivity.viewBinding.usernameInput).getText().toString();
                // The fields are read at click time, so their current text, including empty
                // strings, goes to startLogin unchecked, with false as the third argument.
                masukActivity.startLogin(username, ((EditText) masukActivity.viewBinding.passwordInput).getText().toString(), false);
                return;
            }
            default: {
                MasukActivity masukActivity = this.activity;
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(masukActivity);
                alertDialogBuilder.setTitle(2131755430);
                alertDialogBuilder.setMessage(2131755429);
                alertDialogBuilder.setPositiveButton(2131755431, null);
                alertDialogBuilder.show();
                return;
            }
        }
    }
}
