package pro.peldefen.kalselptt.ui;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import app.kiosk.LoginClickListener;
import app.kiosk.LoginContinuation;
import app.kiosk.LoginEditorActionListener;
import app.kiosk.LoginRequestSuspend;
import app.kiosk.LoginSubmitTaskKt;
import app.kiosk.ProvisioningFactory;
import app.license.AppUtils;
import app.provisioning.AccountProfile;
import app.provisioning.InvalidState;
import app.provisioning.ProvisionError;
import app.provisioning.ProvisionReceived;
import app.provisioning.ProvisionRevoked;
import app.provisioning.ProvisioningManager;
import app.provisioning.ReadyState;
import coroutines.SuspendCallback;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import pro.peldefen.kalselptt.R;

/**
 * The login screen: ties this unit to an account on the dashboard. The name and password go to
 * {dashboard}/api/unit/masuk with the device code; on success the session (name, dashboard address,
 * token) is kept in the encrypted session store and the device configuration of the account is
 * fetched and applied. The dashboard address is the setting "alamat" in the preferences "dashboard".
 */
public final class MasukActivity extends AppCompatActivity {
    public static final String PREFS_DASHBOARD = "dashboard";
    public static final String KEY_DASHBOARD_ADDRESS = "alamat";

    /** The last status text of this screen; the activation panels of the radio screens show it. */
    public static volatile String lastStatusMessage;

    /** This device's code (DeviceAddress), sent with the login and the configuration fetch. */
    public final Lazy deviceCode = LazyKt.lazy(new ProvisioningFactory(this, 0));
    public final Lazy provisioning = LazyKt.lazy(new ProvisioningFactory(this, 1));
    public Binding viewBinding;
    public boolean submitting;
    private ColorStateList statusColors;

    /** The views of layout activity_masuk. */
    public static final class Binding {
        public final EditText usernameInput;
        public final EditText passwordInput;
        public final Button loginButton;
        public final Button helpButton;
        public final TextView statusText;
        public final TextView deviceCodeText;

        Binding(MasukActivity activity) {
            this.usernameInput = activity.findViewById(R.id.masuk_nama);
            this.passwordInput = activity.findViewById(R.id.masuk_sandi);
            this.loginButton = activity.findViewById(R.id.masuk_tombol);
            this.helpButton = activity.findViewById(R.id.masuk_bantuan);
            this.statusText = activity.findViewById(R.id.masuk_status);
            this.deviceCodeText = activity.findViewById(R.id.masuk_kode_perangkat);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_masuk);
        this.viewBinding = new Binding(this);
        this.statusColors = this.viewBinding.statusText.getTextColors();
        this.viewBinding.deviceCodeText.setText(getString(R.string.masuk_kode_perangkat, (String) this.deviceCode.getValue()));
        this.viewBinding.loginButton.setOnClickListener(new LoginClickListener(this, 0));
        this.viewBinding.helpButton.setOnClickListener(new LoginClickListener(this, 1));
        this.viewBinding.passwordInput.setOnEditorActionListener(new LoginEditorActionListener(this));
    }

    /** The dashboard address of the login (a setting; blank when none is set). */
    public final String dashboardAddress() {
        String address = getSharedPreferences(PREFS_DASHBOARD, MODE_PRIVATE).getString(KEY_DASHBOARD_ADDRESS, "");
        address = address == null ? "" : address.trim();
        while (address.endsWith("/")) {
            address = address.substring(0, address.length() - 1);
        }
        return address;
    }

    /**
     * A blank name or password is refused before any request; while a login runs, another is
     * ignored. With quiet, the "checking" text is not shown.
     */
    public final void startLogin(String username, String password, boolean quiet) {
        if (this.submitting) {
            return;
        }
        if (TextUtils.isEmpty(username.trim()) || TextUtils.isEmpty(password)) {
            showStatus(getString(R.string.masuk_isian_kosong), true);
            return;
        }
        String address = dashboardAddress();
        this.submitting = true;
        this.viewBinding.loginButton.setEnabled(false);
        if (!quiet) {
            showStatus(getString(R.string.masuk_memeriksa), false);
        }
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> LoginSubmitTaskKt.LoginSubmitTask(this, username, password, address, continuation));
    }

    public final void showStatus(String message, boolean error) {
        lastStatusMessage = message;
        TextView statusText = this.viewBinding.statusText;
        statusText.setText(message);
        if (error) {
            statusText.setTextColor(getColor(android.R.color.holo_red_dark));
        } else {
            statusText.setTextColor(this.statusColors);
        }
        statusText.setVisibility(View.VISIBLE);
    }

    /**
     * After the session is stored: fetches the device configuration of the account (LoginRequestSuspend,
     * on IO) and applies it (applyDeviceConfig). A suspend function written out as its state machine,
     * with LoginContinuation holding the step.
     */
    public static Object handleLoginResult(MasukActivity activity, AccountProfile profile, Continuation<Object> continuation) {
        LoginContinuation step;
        if (continuation instanceof LoginContinuation && (((LoginContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            step = (LoginContinuation) continuation;
            step.label -= Integer.MIN_VALUE;
        } else {
            step = new LoginContinuation(activity, SuspendCallback.of(continuation));
        }
        Object result = step.result;
        switch (step.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                step.savedActivity = activity;
                step.credentials = profile;
                step.label = 1;
                result = BuildersKt.withContext(Dispatchers.getIO(), new LoginRequestSuspend(profile, activity, null), step);
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return result;
                }
                break;
            case 1:
                activity = step.savedActivity;
                profile = step.credentials;
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        activity.applyDeviceConfig(profile, result);
        return Unit.INSTANCE;
    }

    /** A received configuration is applied; ready, the screen closes. Otherwise the reason is shown. */
    final void applyDeviceConfig(AccountProfile profile, Object update) {
        if (update instanceof ProvisionReceived) {
            AppUtils state = ((ProvisioningManager) this.provisioning.getValue()).applyRaw(((ProvisionReceived) update).provisioningJson, "akun " + profile.name);
            if (state instanceof ReadyState) {
                showStatus(getString(R.string.masuk_konfigurasi_diterapkan, profile.name), false);
                finish();
            } else if (state instanceof InvalidState) {
                showStatus(getString(R.string.masuk_konfigurasi_ditolak, TextUtils.join("\n", ((InvalidState) state).errors)), true);
            }
        } else if (update instanceof ProvisionRevoked) {
            showStatus(((ProvisionRevoked) update).reason, true);
        } else if (update instanceof ProvisionError) {
            showStatus(getString(R.string.masuk_konfigurasi_gagal, ((ProvisionError) update).reason), true);
        }
    }
}
