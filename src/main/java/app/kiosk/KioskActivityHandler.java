/*
 * Collects values from several flows for a KioskActivity, and the constructor's kind picks which
 * case of emit handles them. Case 0 turns UI events into an updated or new dialog, or opens a URL.
 * Case 2 reacts to a count change by reloading stored provisioning. The other cases copy a
 * directory, member, user id, list or map into the activity. Each case writes the activity's
 * shared fields first and then re-renders only the page currently shown, so the renderer reads the
 * new value. Each case that completes returns Unit directly instead of suspending.
 */
package app.kiosk;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.connection.internal.ServerDirectory;
import app.databinding.KioskBinding;
import app.provisioning.ProvisioningManager;
import app.update.ClickEvent;
import app.update.DisconnectedState;
import app.update.ErrorEvent;
import app.update.InfoEvent;
import app.update.OpenUrlEvent;
import app.update.UiEvent;
import app.voice.state.Opponent;

import kotlin.Pair;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.FlowCollector;
import pro.peldefen.kalselptt.ui.KioskActivity;

import kotlin.ResultKt;

public final class KioskActivityHandler implements FlowCollector {
    /**
     * Selects the branch of emit. Values 0 to 7 have their own cases, and any other value falls to
     * the map case.
     */
    public final int kind;
    public final KioskActivity activity;

    public KioskActivityHandler(KioskActivity kioskActivity, int kind) {
        this.kind = kind;
        this.activity = kioskActivity;
    }

    /**
     * obj is cast to the type the kind expects, so a collector built with the wrong kind fails
     * with ClassCastException on its first value.
     */
    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Pair pair;
        // Returned by every normal exit, and also used as the success value when a URL is
        // launched.
        Unit unit = Unit.INSTANCE;
        KioskActivity kioskActivity = this.activity;
        switch (this.kind) {
            case 0:
                UiEvent uiEvent = (UiEvent) obj;
                // Dismisses any dialog left from an earlier event and clears pendingDialog, so the
                // next error or info event builds a fresh dialog instead of writing into a closed
                // one.
                if (uiEvent instanceof DisconnectedState) {
                    h.h_2 alertDialog = kioskActivity.pendingDialog;
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                    }
                    kioskActivity.pendingDialog = null;
                } else {
                    if (uiEvent instanceof ErrorEvent) {
                        ErrorEvent errorEvent = (ErrorEvent) uiEvent;
                        String str2 = errorEvent.detail;
                        String str3 = errorEvent.title;
                        // With no detail, the message formats the title and the cause, using empty
                        // text for a null cause. The pair's second element is null, so the dialog
                        // gets no positive button.
                        if (str2 == null) {
                            String str4 = errorEvent.cause;
                            String string2 = kioskActivity.getString(2131755318, str3, str4 == null ? "" : str4);
                            pair = new Pair(string2, null);
                        } else {
                            // With a detail, the message is the title line, an optional size, a
                            // blank line and a fixed string. The second element becomes the
                            // positive button label. The detail text itself is only used as this
                            // test.
                            StringBuilder sb = new StringBuilder();
                            sb.append(kioskActivity.getString(2131755321, str3));
                            long j8 = errorEvent.sizeBytes;
                            // Size appears only when positive and is divided by 1048576 with one
                            // decimal in the default locale, e.g. 5767168 bytes gives 5.5.
                            if (j8 > 0) {
                                sb.append("  ·  ");
                                sb.append(kioskActivity.getString(2131755320, String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(j8 / 1048576.0d)}, 1))));
                            }
                            sb.append("\n\n");
                            sb.append(kioskActivity.getString(2131755302));
                            String sb2 = sb.toString();
                            Intrinsics.checkNotNullExpressionValue(sb2, "toString(...)");
                            String string = kioskActivity.getString(2131755319);
                            pair = new Pair(sb2, string);
                        }
                    } else {
                        if (uiEvent instanceof OpenUrlEvent) {
                            String str5 = ((OpenUrlEvent) uiEvent).url;
                            // The launch is wrapped so a thrown error stays inside emit. obj then
                            // holds either unit or the failure value ResultKt.createFailure builds
                            // from the throwable.
                            try {
                                obj = unit;
                                kioskActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str5)));
                            } catch (Throwable th) {
                                obj = ResultKt.createFailure(th);
                            }
                            // A non-null N0.e.a result shows a long toast. consumeEvent runs on
                            // both paths, and the method returns before any dialog code.
                            if (N0.e.a(obj) != null) {
                                Toast.makeText(kioskActivity, 2131755309, 1).show();
                            }
                            kioskActivity.getViewModel().consumeEvent();
                            return unit;
                        }
                        if (!(uiEvent instanceof InfoEvent)) {
                            if (!(uiEvent instanceof DisconnectedState)) {
                                throw new NoWhenBranchMatchedException();
                            }
                            return unit;
                        }
                        // Info events get a fixed message and a fixed positive button label.
                        String string3 = kioskActivity.getString(2131755304);
                        String string4 = kioskActivity.getString(2131755303);
                        pair = new Pair(string3, string4);
                    }
                    // Error and info paths meet here with a message and an optional button label.
                    String str6 = (String) pair.getFirst();
                    String str7 = (String) pair.getSecond();
                    h.h_2 alertDialog2 = kioskActivity.pendingDialog;
                    // A dialog is built only when none is showing. Otherwise only the message of
                    // the showing one is replaced, stored in its f.e and set on its v TextView
                    // when that view exists, so repeated events reuse one dialog instead of
                    // stacking.
                    if (alertDialog2 == null || !alertDialog2.isShowing()) {
                        K.j_2 alertDialogBuilder = new K.j_2(kioskActivity);
                        alertDialogBuilder.e(2131755305);
                        h.d_2 alertParams = (h.d_2) alertDialogBuilder.b;
                        alertParams.f = str6;
                        alertParams.m = false;
                        // KioskDialogClickListener kind 0 is attached only when a label exists. A
                        // second listener of kind 1 is always passed to c with another fixed
                        // resource.
                        if (str7 != null) {
                            KioskDialogClickListener positiveListener = new KioskDialogClickListener(kioskActivity, 0);
                            alertParams.g = str7;
                            alertParams.h = positiveListener;
                        }
                        alertDialogBuilder.c(2131755308, new KioskDialogClickListener(kioskActivity, 1));
                        h.h_2 create = alertDialogBuilder.a();
                        create.show();
                        // Kept so a later event can update this dialog or a DisconnectedState can
                        // dismiss it.
                        kioskActivity.pendingDialog = create;
                    } else {
                        h.g_2 alertController = alertDialog2.f;
                        alertController.e = str6;
                        TextView textView = alertController.v;
                        if (textView != null) {
                            textView.setText(str6);
                        }
                    }
                }
                return unit;
            case 1:
                // The clicked value is not read. The event only refreshes the settings page when
                // that page is on screen.
                ClickEvent clickEvent = (ClickEvent) obj;
                if (kioskActivity.currentPage == KioskScreen.SETTINGS) {
                    kioskActivity.renderSettings();
                }
                return Unit.INSTANCE;
            case 2:
                int intValue = ((Number) obj).intValue();
                // Only a changed count does work, so repeated equal values skip the reload and
                // re-render.
                if (intValue != kioskActivity.pendingCount) {
                    kioskActivity.pendingCount = intValue;
                    ProvisioningManager provisioningManager = kioskActivity.provisioning;
                    // provisioning must be set before the first value arrives, otherwise this
                    // throws an uninitialized-property exception.
                    if (provisioningManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("provisioning");
                        throw null;
                    }
                    // cachedResult is refreshed first, so updateProvisionStatus and loadLogo,
                    // called next, run after the reload.
                    provisioningManager.cachedResult = provisioningManager.loadStored();
                    kioskActivity.updateProvisionStatus();
                    kioskActivity.loadLogo();
                    // Re-renders by page ordinal: 1 member list, 2 group list, 3 history, 4
                    // settings. Any other ordinal draws nothing.
                    int ordinal = kioskActivity.currentPage.ordinal();
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            if (ordinal != 3) {
                                if (ordinal == 4) {
                                    kioskActivity.renderSettings();
                                }
                            } else {
                                kioskActivity.renderHistory();
                            }
                        } else {
                            kioskActivity.renderGroupList();
                        }
                    } else {
                        kioskActivity.renderMemberList();
                    }
                }
                return unit;
            case 3:
                ServerDirectory serverDirectory = (ServerDirectory) obj;
                // The directory is always stored. Only GROUP, USERS and HISTORI pages re-render
                // now, and other pages pick it up on their next render.
                kioskActivity.directory = serverDirectory;
                if (kioskActivity.currentPage == KioskScreen.GROUP) {
                    kioskActivity.renderMemberList();
                }
                if (kioskActivity.currentPage == KioskScreen.USERS) {
                    kioskActivity.renderGroupList();
                }
                if (kioskActivity.currentPage == KioskScreen.HISTORI) {
                    kioskActivity.renderHistory();
                }
                return Unit.INSTANCE;
            case 4:
                Opponent opponent = (Opponent) obj;
                kioskActivity.selectedMember = opponent;
                // Null hides the direct-line chip (8 is View.GONE). A member makes it visible (0)
                // with two lines: a formatted line containing the name, then a fixed line.
                if (opponent == null) {
                    KioskBinding kioskBinding = kioskActivity.binding;
                    if (kioskBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    kioskBinding.directLineChip.setVisibility(8);
                } else {
                    KioskBinding kioskBinding2 = kioskActivity.binding;
                    if (kioskBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    kioskBinding2.directLineChip.setVisibility(0);
                    KioskBinding kioskBinding3 = kioskActivity.binding;
                    if (kioskBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    String str8 = opponent.name;
                    String string5 = kioskActivity.getString(2131755322, str8);
                    String string6 = kioskActivity.getString(2131755323);
                    String str9 = string5 + "\n" + string6;
                    TextView textView2 = kioskBinding3.directLineChip;
                    textView2.setText(str9);
                }
                // The group list depends on the selected member, so it is re-rendered on USERS in
                // both cases.
                if (kioskActivity.currentPage == KioskScreen.USERS) {
                    kioskActivity.renderGroupList();
                }
                return Unit.INSTANCE;
            case 5:
                // The cast accepts null, so activeUserId may be cleared before history re-renders.
                kioskActivity.activeUserId = (String) obj;
                if (kioskActivity.currentPage == KioskScreen.HISTORI) {
                    kioskActivity.renderHistory();
                }
                return Unit.INSTANCE;
            case 6:
                String str10 = (String) obj;
                // A null value does nothing. Otherwise provisioning is reloaded as in case 2, and
                // a message formatted with the value is shown with true passed to showMessage.
                if (str10 != null) {
                    ProvisioningManager provisioningManager2 = kioskActivity.provisioning;
                    if (provisioningManager2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("provisioning");
                        throw null;
                    }
                    provisioningManager2.cachedResult = provisioningManager2.loadStored();
                    kioskActivity.updateProvisionStatus();
                    kioskActivity.loadLogo();
                    kioskActivity.showMessage(kioskActivity.getString(2131755038, str10), true);
                }
                return unit;
            case 7:
                List list = (List) obj;
                // The list is stored and then whichever of the USERS or GROUP pages is shown is
                // re-rendered.
                kioskActivity.rememberedList = list;
                if (kioskActivity.currentPage == KioskScreen.USERS) {
                    kioskActivity.renderGroupList();
                }
                if (kioskActivity.currentPage == KioskScreen.GROUP) {
                    kioskActivity.renderMemberList();
                }
                return Unit.INSTANCE;
            default:
                // Any kind other than 0 to 7 treats the value as a Map of official members.
                Map map = (Map) obj;
                kioskActivity.officialMembers = map;
                if (kioskActivity.currentPage == KioskScreen.USERS) {
                    kioskActivity.renderGroupList();
                }
                if (kioskActivity.currentPage == KioskScreen.GROUP) {
                    kioskActivity.renderMemberList();
                }
                return Unit.INSTANCE;
        }
    }
}
