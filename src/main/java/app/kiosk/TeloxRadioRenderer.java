/*
 * Renders connection and transmit states onto a TeloxRadioActivity, and the mode chosen at
 * construction picks which. Mode 0 maps a ConnectionState to a status string and color, and paints
 * the status text and the PTT button tint. Other modes map a TransmitState to a DisplayStyle, then
 * drive the labels, waveform, elapsed timer and the activity's active flag from it. Both branches
 * share pagingState: a transmit clears a pending selection, and the channel header is refreshed
 * only while selectedId is null. Method b's function reference is the identity used by equals and
 * hashCode.
 */
package app.kiosk;

import android.content.res.ColorStateList;

import app.databinding.ActivityBinding;
import app.logging.FileLogger;
import app.voice.state.ConnectionState;
import app.voice.state.Connected;
import app.voice.state.Connecting;
import app.voice.state.Held;
import app.voice.state.Idle;
import app.voice.state.Blocked;
import app.voice.state.Receiving;
import app.voice.state.StoppedState;
import app.voice.state.ServerUnreachable;
import app.voice.state.CertificateError;
import app.voice.state.Transmitting;
import app.voice.state.TransmitState;
import app.link.ProtocolException;
import pro.peldefen.kalselptt.ui.GelombangSuaraView;
import pro.peldefen.kalselptt.ui.TeloxRadioActivity;

import androidx.core.content.ContextCompat;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.Pair;
import pro.peldefen.kalselptt.R;
import kotlin.jvm.internal.AdaptedFunctionReference;

public final class TeloxRadioRenderer implements m1.b_2, b1.g_2 {
    /**
     * 0 renders a ConnectionState; every other value renders a TransmitState.
     */
    public final int mode;
    public final TeloxRadioActivity activity;

    public TeloxRadioRenderer(TeloxRadioActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public Object a(Object value, T0.b_2 bVar) {
        kotlin.Unit unit = Unit.INSTANCE;
        TeloxRadioActivity activity = this.activity;
        switch (mode) {
            case 0: {
                ConnectionState state = (ConnectionState) value;
                Pair status;
                // Same mapping as the kiosk renderer: Connected uses warna_terhubung, Connecting
                // uses warna_sorot, and the three failure states share warna_galat.
                if (state instanceof Connected) {
                    status = new Pair(activity.getString(R.string.sambungan_terhubung), R.color.warna_terhubung);
                } else if (state instanceof Connecting) {
                    status = new Pair(activity.getString(R.string.sambungan_menghubungkan), R.color.warna_sorot);
                } else if (state instanceof StoppedState) {
                    status = new Pair(activity.getString(R.string.sambungan_terputus), R.color.warna_galat);
                } else if (state instanceof ServerUnreachable) {
                    status = new Pair(activity.getString(R.string.sambungan_server_tak_terjangkau), R.color.warna_galat);
                } else if (state instanceof CertificateError) {
                    status = new Pair(activity.getString(R.string.sambungan_sertifikat), R.color.warna_galat);
                } else {
                    // A ConnectionState subtype outside these five throws ProtocolException before
                    // any view is changed.
                    throw new ProtocolException();
                }
                String str = (String) status.getFirst();
                // Only the resource id is kept here; it is resolved to a color twice, once for the
                // text and once for the button tint.
                int colorRes = ((Number) status.getSecond()).intValue();
                // Every binding read throws the uninitialized-property exception for "binding"
                // when it is null, so neither branch may run before the activity sets its binding.
                ActivityBinding v = activity.binding;
                if (v != null) {
                    v.statusText.setText(str);
                    ActivityBinding v2 = activity.binding;
                    if (v2 != null) {
                        v2.statusText.setTextColor(ContextCompat.getColor(activity, colorRes));
                        ActivityBinding v3 = activity.binding;
                        if (v3 != null) {
                            // In this activity the PTT button carries the connection color.
                            v3.pttButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, colorRes)));
                            // While a paging selection is held (selectedId not null), a connection
                            // change does not redraw the channel header.
                            if (activity.pagingState.selectedId == null) {
                                activity.updateChannelHeader();
                            }
                            return unit;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            default: {
                TransmitState transmitState = (TransmitState) value;
                // Computed once, then reused for the selection cancel, the style, the waveform
                // state and the timer visibility.
                boolean isTransmitting = transmitState instanceof Transmitting;
                PagingState paging = activity.pagingState;
                // Pressing PTT while a group selection is pending cancels the selection. It is
                // logged under tag "UI", cleared, and the header is redrawn before any label
                // changes.
                if (isTransmitting && paging.selectedId != null) {
                    FileLogger.info("UI", "PTT ditekan saat memilih grup \u2014 pilihan dibatalkan.");
                    paging.selectedId = null;
                    activity.updateChannelHeader();
                }

                DisplayStyle style;
                // Every TransmitState subtype yields a DisplayStyle holding a small label (kecil),
                // a large label (besar) and color resources, which the code below reads as terang,
                // redup and warnaTeks.
                if (isTransmitting) {
                    String text = activity.getString(2131755484);
                    Intrinsics.checkNotNullExpressionValue(text, "getString(...)");

                    style = new DisplayStyle(null, text, 2131034140, 2131034140, 2131034141);
                } else if (transmitState instanceof Receiving) {
                    Receiving receiving = (Receiving) transmitState;
                    String displayName = null;
                    // Only a private Receiving gets a small label. Every other state leaves it
                    // null, so the small label ends up hidden.
                    if (receiving.isPrivate) {
                        displayName = activity.getString(2131755461);
                    }
                    // Receiving and Held format the speaker name into the same string resource.
                    String text = activity.getString(2131755493, receiving.speakerName);
                    Intrinsics.checkNotNullExpressionValue(text, "getString(...)");

                    // Private and public reception use different color pairs; the chosen id fills
                    // two of the three color slots.
                    int i = receiving.isPrivate ? 2131034143 : 2131034894;
                    style = new DisplayStyle(displayName, text, i, i, receiving.isPrivate ? 2131034144 : 2131034896);
                } else if (transmitState instanceof Held) {
                    String text = activity.getString(2131755493, ((Held) transmitState).speakerName);
                    Intrinsics.checkNotNullExpressionValue(text, "getString(...)");

                    style = new DisplayStyle(null, text, 2131034894, 2131034894, 2131034896);
                } else if (transmitState instanceof Blocked) {
                    String text = activity.getString(2131755486);
                    Intrinsics.checkNotNullExpressionValue(text, "getString(...)");

                    style = new DisplayStyle(null, text, 2131034140, 2131034140, 2131034141);
                } else if (transmitState instanceof Idle) {
                    String text = activity.getString(2131755462);
                    Intrinsics.checkNotNullExpressionValue(text, "getString(...)");

                    style = new DisplayStyle(null, text, 2131034147, 2131034147, 2131034223);
                } else {
                    // A TransmitState subtype outside these five throws ProtocolException before
                    // any view or flag is changed.
                    throw new ProtocolException();
                }
                boolean isIdle = transmitState instanceof Idle;
                // active is true for every state except Idle. It is read again at the end to
                // decide whether the header is refreshed.
                activity.active = !isIdle;
                String str3 = style.kecil;

                ActivityBinding v3;
                // A null small label is hidden, and otherwise visibility follows StringsKt.isBlank. Its
                // text is set in both cases, and a null label stays null.
                if (str3 == null || StringsKt.isBlank(str3)) {
                    v3 = activity.binding;
                    if (v3 != null) {
                        v3.smallLabelText.setVisibility(8);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    v3 = activity.binding;
                    if (v3 != null) {
                        v3.smallLabelText.setVisibility(0);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                // The text is trimmed before display. A blank label is hidden and also set to its
                // trimmed, empty text.
                v3.smallLabelText.setText((str3 != null) ? StringsKt.trim(str3).toString() : null);
                v3 = activity.binding;
                if (v3 != null) {
                    // warnaTeks colors the small label, the large label and the elapsed text
                    // alike.
                    int brightColor = ContextCompat.getColor(activity, style.warnaTeks);
                    v3.smallLabelText.setTextColor(brightColor);
                    v3 = activity.binding;
                    if (v3 != null) {
                        v3.largeLabelText.setText(style.besar);
                        v3 = activity.binding;
                        if (v3 != null) {
                            int largeTextColor = ContextCompat.getColor(activity, style.warnaTeks);
                            v3.largeLabelText.setTextColor(largeTextColor);
                            v3 = activity.binding;
                            if (v3 != null) {
                                // The large label is set to size 14 and made visible on every
                                // transmit state.
                                v3.largeLabelText.setTextSize(14.0f);
                                v3 = activity.binding;
                                if (v3 != null) {
                                    v3.largeLabelText.setVisibility(0);
                                    v3 = activity.binding;
                                    if (v3 != null) {
                                        // The waveform is GONE only when Blocked; every other
                                        // state shows it.
                                        v3.waveform.setVisibility((transmitState instanceof Blocked) ? 8 : 0);
                                        v3 = activity.binding;
                                        if (v3 != null) {
                                            Object speakerState;
                                            // The waveform state follows the same subtype split,
                                            // with Held sharing MASUK with Receiving.
                                            if (isTransmitting) {
                                                speakerState = AudioState.KIRIM;
                                            } else if (transmitState instanceof Receiving || transmitState instanceof Held) {
                                                speakerState = AudioState.MASUK;
                                            } else if (transmitState instanceof Blocked) {
                                                speakerState = AudioState.MATI;
                                            } else if (isIdle) {
                                                speakerState = AudioState.SIAGA;
                                            } else {
                                                throw new ProtocolException();
                                            }
                                            v3.waveform.setKeadaan((AudioState) speakerState);
                                            ActivityBinding v7 = activity.binding;
                                            if (v7 != null) {
                                                int activeColor = ContextCompat.getColor(activity, style.terang);
                                                int inactiveColor = ContextCompat.getColor(activity, style.redup);
                                                GelombangSuaraView waveform = v7.waveform;
                                                // The colors are written straight into the view's
                                                // fields, so invalidate is what makes it redraw with
                                                // them.
                                                waveform.activeColor = activeColor;
                                                waveform.inactiveColor = inactiveColor;
                                                waveform.invalidate();
                                                ActivityBinding v8 = activity.binding;
                                                if (v8 != null) {
                                                    // The frame background is cleared on every transmit
                                                    // state.
                                                    v8.frame.setBackground(null);
                                                    // The elapsed timer is shown while transmitting,
                                                    // receiving or held, and hidden for Blocked and
                                                    // Idle.
                                                    boolean flag_show = isTransmitting || transmitState instanceof Receiving || transmitState instanceof Held;
                                                    ActivityBinding v9 = activity.binding;
                                                    if (v9 != null) {
                                                        v9.elapsedText.setVisibility(flag_show ? 0 : 8);
                                                        ActivityBinding v10 = activity.binding;
                                                        if (v10 != null) {
                                                            int color = ContextCompat.getColor(activity, style.warnaTeks);
                                                            v10.elapsedText.setTextColor(color);
                                                            if (flag_show) {
                                                                // While the timer is shown, updateElapsedTimer
                                                                // refreshes it. When hidden, startTimeMs is set to
                                                                // 0, lastElapsedSeconds to -1, and the text to
                                                                // waktu_kosong.
                                                                activity.updateElapsedTimer();
                                                            } else {
                                                                activity.startTimeMs = 0L;
                                                                activity.lastElapsedSeconds = -1;
                                                                ActivityBinding v12 = activity.binding;
                                                                if (v12 != null) {
                                                                    String idleText = activity.getString(R.string.waktu_kosong);
                                                                    v12.elapsedText.setText(idleText);
                                                                } else {
                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                    throw null;
                                                                }
                                                            }
                                                            // The member list is redrawn only while the PENGGUNA
                                                            // tab is showing.
                                                            if (activity.tabNavigator.mode == ScreenTab.PENGGUNA) {
                                                                activity.showMemberList();
                                                            }
                                                            // Reaching Idle with no pending selection refreshes
                                                            // the header, so it is redrawn once the activity is
                                                            // no longer active.
                                                            if (!activity.active && paging.selectedId == null) {
                                                                activity.updateChannelHeader();
                                                            }
                                                            return unit;
                                                        }
                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                        throw null;
                                                    }
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                throw null;
                                            }
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
    }

    @Override
    public AdaptedFunctionReference b() {
        switch (mode) {
            case 0:
                // Mode 0 refers to gambarSambungan and other modes to gambarJalur on the held
                // activity; equals and hashCode compare these references.
                return new AdaptedFunctionReference(2, activity, TeloxRadioActivity.class, "gambarSambungan", "gambarSambungan(Lpro/peldefen/kalselptt/core/ConnectionState;)V", 4);
            default:
                return new AdaptedFunctionReference(2, activity, TeloxRadioActivity.class, "gambarJalur", "gambarJalur(Lpro/peldefen/kalselptt/core/TransmitState;)V", 4);
        }
    }

    @Override
    public boolean equals(Object obj) {
        switch (mode) {
            case 0:
                // Identical for both modes: the other object must implement both interfaces and
                // return an equal b().
                return (obj instanceof m1.b_2) && (obj instanceof b1.g_2) && b().equals(((b1.g_2) obj).b());
            default:
                return (obj instanceof m1.b_2) && (obj instanceof b1.g_2) && b().equals(((b1.g_2) obj).b());
        }
    }

    @Override
    public int hashCode() {
        switch (mode) {
            case 0:
                // The hash comes from b(), which keeps it consistent with equals.
                return b().hashCode();
            default:
                return b().hashCode();
        }
    }
}
