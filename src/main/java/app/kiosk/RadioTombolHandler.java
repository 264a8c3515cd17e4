/*
 * Collects two flows for RadioTombolActivity. Kind 0 turns UI events into a one-line banner text,
 * or opens a URL. Any other kind stores a server directory and, while the channel picker panel is
 * visible, rebuilds the shown channels and clamps the selected index into range. The banner
 * follows the same event cases as the kiosk dialog handling, but writes text into a view instead
 * of a dialog.
 */
package app.kiosk;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.util.ArrayList;

import app.connection.internal.ChannelMember;
import app.connection.internal.ServerDirectory;
import app.databinding.RadioBinding;
import app.update.DisconnectedState;
import app.update.ErrorEvent;
import app.update.InfoEvent;
import app.update.OpenUrlEvent;
import app.update.UiEvent;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.FlowCollector;
import pro.peldefen.kalselptt.ui.RadioTombolActivity;

import kotlin.ResultKt;
import kotlin.ranges.RangesKt;

public final class RadioTombolHandler implements FlowCollector {
    /**
     * 0 handles UI events. Any other value handles server directories.
     */
    public final int kind;
    public final RadioTombolActivity activity;

    public RadioTombolHandler(RadioTombolActivity radioTombolActivity, int kind) {
        this.kind = kind;
        this.activity = radioTombolActivity;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        RadioTombolActivity radioTombolActivity = this.activity;
        switch (this.kind) {
            case 0:
                UiEvent uiEvent = (UiEvent) obj;
                int initialIndex = RadioTombolActivity.INITIAL_INDEX;
                // DisconnectedState hides the banner (8). Every other event first makes it visible
                // (0), including OpenUrlEvent, which then returns without setting text.
                if (uiEvent instanceof DisconnectedState) {
                    RadioBinding radioBinding = radioTombolActivity.binding;
                    if (radioBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    radioBinding.updateBanner.setVisibility(8);
                } else {
                    RadioBinding radioBinding2 = radioTombolActivity.binding;
                    if (radioBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    radioBinding2.updateBanner.setVisibility(0);
                    // Empty default so a null cause formats as empty text.
                    Object obj2 = "";
                    if (uiEvent instanceof ErrorEvent) {
                        ErrorEvent errorEvent = (ErrorEvent) uiEvent;
                        String str2 = errorEvent.detail;
                        String str3 = errorEvent.title;
                        // With a detail only the title line is shown, and the detail text is not
                        // displayed.
                        if (str2 == null) {
                            String str4 = errorEvent.cause;
                            if (str4 != null) {
                                obj2 = str4;
                            }
                            obj = radioTombolActivity.getString(2131755318, str3, obj2);
                        } else {
                            obj = radioTombolActivity.getString(2131755321, str3);
                        }
                        Intrinsics.checkNotNull(obj);
                    } else {
                        if (uiEvent instanceof OpenUrlEvent) {
                            String str5 = ((OpenUrlEvent) uiEvent).url;
                            // The launch is wrapped so a thrown error stays inside emit. A
                            // non-null N0.e.a result shows a long toast, and the event is consumed
                            // on both paths.
                            try {
                                obj = unit;
                                radioTombolActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str5)));
                            } catch (Throwable th) {
                                obj = ResultKt.createFailure(th);
                            }
                            if (N0.e.a(obj) != null) {
                                Toast.makeText(radioTombolActivity, 2131755309, 1).show();
                            }
                            radioTombolActivity.pttController().consumeEvent();
                            return unit;
                        }
                        if (!(uiEvent instanceof InfoEvent)) {
                            if (!(uiEvent instanceof DisconnectedState)) {
                                throw new NoWhenBranchMatchedException();
                            }
                            return unit;
                        }
                        // Info events show one fixed message.
                        obj = radioTombolActivity.getString(2131755304);
                        Intrinsics.checkNotNull(obj);
                    }
                    RadioBinding radioBinding3 = radioTombolActivity.binding;
                    if (radioBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    radioBinding3.updateText.setText((String) obj);
                }
                return unit;
            default:
                ServerDirectory serverDirectory = (ServerDirectory) obj;
                // The directory is always stored. The filtering below runs only while the picker
                // panel is visible (0).
                radioTombolActivity.channelState = serverDirectory;
                RadioBinding radioBinding4 = radioTombolActivity.binding;
                if (radioBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                if (radioBinding4.panelChannelPicker.getVisibility() == 0) {
                    ArrayList arrayList = new ArrayList();
                    for (Object item : (Iterable) serverDirectory.channels) {
                        ChannelMember channelMember = (ChannelMember) item;
                        // Keeps channels with at least one user that are marked selectable.
                        if (channelMember.users > 0 && channelMember.selectable) {
                            arrayList.add(item);
                        }
                    }
                    radioTombolActivity.channelTampil = arrayList;
                    int selectedIndex = radioTombolActivity.channelTerpilih;
                    // The upper bound is floored at 0. With 3 shown channels and index 5, the
                    // selection becomes 2. With an empty list it becomes 0 even though no item
                    // exists.
                    int size = arrayList.size() - 1;
                    if (size < 0) {
                        size = 0;
                    }
                    radioTombolActivity.channelTerpilih = RangesKt.coerceIn(selectedIndex, 0, size);
                    radioTombolActivity.renderChannelList();
                }
                return unit;
        }
    }
}
