package app.kiosk

import android.widget.EditText
import androidx.appcompat.widget.AppCompatButton
import app.provisioning.AccountProfile
import app.provisioning.EncryptedSessionStore
import app.provisioning.LicenseFailure
import app.provisioning.LicenseRejected
import app.provisioning.LoginSuccess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pro.peldefen.kalselptt.ui.MasukActivity
import java.util.Locale
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

suspend fun MasukActivity.LoginSubmitTask(email: String, password: String, baseUrl: String) {
        try {
            // Only the request runs on Dispatchers.IO; the UI updates below run on the calling context.
            when (val response = withContext(Dispatchers.IO, LoginCoroutine(null, baseUrl, email, password, this) as suspend CoroutineScope.() -> Any?)) {
                else -> when (response) {
                    is LoginSuccess -> {
                        (viewBinding.passwordInput as EditText).setText("")
                        val session = AccountProfile(
                            email.trim().lowercase(Locale.ROOT),
                            baseUrl,
                            response.token,
                        )
                        // If the session cannot be saved, an error status is shown and
                        // handleLoginResult is never called.
                        if (EncryptedSessionStore(applicationContext, 1).saveSession(session)) {
                            suspendCoroutineUninterceptedOrReturn<Any?> { MasukActivity.handleLoginResult(this, session, it) }
                        } else {
                            showStatus(getString(2131755177), true)
                        }
                    }
                    is LicenseRejected -> showStatus(response.reason, true)
                    is LicenseFailure -> showStatus(getString(2131755176, response.reason), true)
                    else -> Unit
                }
            }
        } finally {
            submitting = false
            (viewBinding.loginButton as AppCompatButton).isEnabled = true
        }
    }
