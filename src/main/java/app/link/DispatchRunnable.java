/*
 * Packs several unrelated small jobs into one Runnable so that each can be handed to a thread or
 * handler along with two captured objects. run switches on kind, casts receiver and argument to
 * the types that job needs, and does the work. Kind 0 opens the link client's socket, sends the
 * version and login frames, and blocks reading frames until reading ends or fails; it then cancels
 * the client's two timers and closes the socket. Kind 3 is a blocking Bluetooth RFCOMM accept loop
 * that passes each earpiece connection to the listener. The other kinds send a voice target list,
 * forward a font, dismiss a dialog, scroll a radio list, schedule a delayed main-thread task, run
 * a task with a guaranteed follow-up call, or append a log entry to a file.
 */
package app.link;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.os.HandlerCompat;
import androidx.profileinstaller.ProfileInstallerInitializer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.Random;
import java.util.Timer;

import app.connection.internal.RememberEarpieceAction;
import app.databinding.ActivityBinding;
import app.databinding.RadioBinding;
import app.logging.FileLogger;
import app.ptt.SppListener;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import pro.peldefen.kalselptt.ui.RadioTombolActivity;
import pro.peldefen.kalselptt.ui.TeloxRadioActivity;

/** Runs one of several small tasks, chosen by {@code kind}, on the two captured objects. */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run. Values 0 through 8 each have their own case, and any other value
     * falls to the default branch, which appends to a log file.
     */
    public final int kind;
    /**
     * The object the chosen job acts on. Its required type depends on kind, and a mismatch only
     * fails, with a ClassCastException, when run executes.
     */
    public final Object receiver;
    /**
     * The second captured value. Its type is also fixed by kind, for example ConnectionParams for
     * kind 0 and a Context for kind 7.
     */
    public final Object argument;

    /**
     * The parameter order (receiver, kind, argument) differs from the field order, so callers must
     * pass the kind in the middle.
     */
    public DispatchRunnable(Object receiver, int kind, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Used only by case 1. It holds Unit on success or a Result.Failure that wraps the thrown
        // exception.
        Object objA;
        switch (this.kind) {
            case 0:
                // Both the connect and readFrames calls block, so this branch needs to run on a
                // worker thread and never on the main thread.
                LinkClient linkClient = (LinkClient) this.receiver;
                ConnectionParams connectionParams = (ConnectionParams) this.argument;
                Socket socket;
                try {
                    // Connect waits at most 15000 ms. On any failure it logs a warning with
                    // host:port, reports a FailedEvent, and returns before socket or running is
                    // set, so there is nothing to clean up.
                    socket = linkClient.sslFactory.createSocket();
                    socket.connect(new InetSocketAddress(connectionParams.host, connectionParams.port), 15000);
                    // Disables Nagle batching, so small protocol frames are sent at once and not
                    // held back.
                    socket.setTcpNoDelay(true);
                } catch (Throwable th6) {
                    linkClient.logger.invoke('w', "Gagal menyambung ke " + connectionParams.host + ":" + connectionParams.port + ": " + LinkClient.formatError(th6));
                    linkClient.uiCallback.invoke(new FailedEvent(LinkClient.formatError(th6)));
                    return;
                }
                // Socket and running are set only after a successful connect. The error path below
                // reports only when it is the one that clears running.
                linkClient.socket = socket;
                linkClient.running.set(true);
                try {
                    OutputStream outputStream = socket.getOutputStream();
                    // Output is stored on the client before any sendFrame call. The version frame
                    // goes out before the authenticate frame, and both go out before reading
                    // starts.
                    linkClient.output = outputStream;
                    linkClient.sendFrame(new Version(66560, "KALSEL-PTT 3.2.4", "Android", connectionParams.osVersion));
                    linkClient.sendFrame(new Authenticate(connectionParams.username, connectionParams.password, true));
                    // Seeds the last-received timestamp from the client's own clock, so a new link
                    // starts with a current time and not whatever the field held before.
                    linkClient.lastReceivedTime = ((Number) linkClient.clock.invoke()).longValue();
                    InputStream inputStream = socket.getInputStream();
                    Intrinsics.checkNotNullExpressionValue(inputStream, "getInputStream(...)");
                    // Blocks here while frames arrive. A normal return falls through to the
                    // cleanup after this try block.
                    linkClient.readFrames(inputStream, connectionParams);
                } catch (Throwable th2) {
                    try {
                        String strFormatError = LinkClient.formatError(th2);
                        // getAndSet(false) lets only the path that actually clears running log and
                        // report. If running was already false, the failure is closed out
                        // silently. A failure after the session became active gives a
                        // DisconnectedEvent; one before that gives a FailedEvent.
                        if (linkClient.running.getAndSet(false)) {
                            linkClient.logger.invoke('w', linkClient.sessionActive ? "Koneksi putus: ".concat(strFormatError) : "Koneksi gagal: ".concat(strFormatError));
                            if (linkClient.sessionActive) {
                                linkClient.uiCallback.invoke(new DisconnectedEvent(strFormatError));
                            } else {
                                linkClient.uiCallback.invoke(new FailedEvent(strFormatError));
                            }
                        }
                    } catch (Throwable th4) {
                        // If reporting itself throws, the timers are still cancelled and the
                        // socket is still closed before the exception is rethrown.
                        Timer timer5 = linkClient.pingTimer;
                        if (timer5 != null) {
                            timer5.cancel();
                        }
                        linkClient.pingTimer = null;
                        Timer timer6 = linkClient.heartbeatTimer;
                        if (timer6 != null) {
                            timer6.cancel();
                        }
                        linkClient.heartbeatTimer = null;
                        try {
                            socket.close();
                        } catch (Throwable th5) {
                            ResultKt.createFailure(th5);
                        }
                        throw th4;
                    }
                    // Cleanup on the error path matches the normal path: both timers are cancelled
                    // and cleared, then the socket is closed and any close error is dropped.
                    Timer timer3 = linkClient.pingTimer;
                    if (timer3 != null) {
                        timer3.cancel();
                    }
                    linkClient.pingTimer = null;
                    Timer timer4 = linkClient.heartbeatTimer;
                    if (timer4 != null) {
                        timer4.cancel();
                    }
                    linkClient.heartbeatTimer = null;
                    try {
                        socket.close();
                        return;
                    } catch (Throwable th3) {
                        ResultKt.createFailure(th3);
                        return;
                    }
                }
                // Normal end of reading. Cancels and clears the ping and heartbeat timers so they
                // stop firing for a dead link, then closes the socket and ignores any close
                // failure.
                Timer timer = linkClient.pingTimer;
                if (timer != null) {
                    timer.cancel();
                }
                linkClient.pingTimer = null;
                Timer timer2 = linkClient.heartbeatTimer;
                if (timer2 != null) {
                    timer2.cancel();
                }
                linkClient.heartbeatTimer = null;
                try {
                    socket.close();
                    return;
                } catch (Throwable th) {
                    ResultKt.createFailure(th);
                    return;
                }
            case 1:
                // Sends a VoiceTarget frame with the id 1 and the given list. Any exception is
                // caught and logged, never rethrown to the thread running this task.
                LinkClient linkClient2 = (LinkClient) this.receiver;
                Intrinsics.checkNotNullParameter(linkClient2, "$this_runCatching");
                List list = (List) this.argument;
                try {
                    linkClient2.sendFrame(new VoiceTarget(1, list));
                    objA = Unit.INSTANCE;
                } catch (Throwable th7) {
                    objA = ResultKt.createFailure(th7);
                }
                // Gets the exception back out of the Result.Failure. A Unit result gives null,
                // which means the frame was sent.
                Throwable thA = objA instanceof Result.Failure ? ((Result.Failure) objA).exception : null;
                if (thA != null) {
                    String message = thA.getMessage();
                    // Falls back to the exception's simple class name when it has no message, e.g.
                    // a bare IOException is logged as "IOException".
                    linkClient2.logger.invoke('w', "Slot whisper gagal dikirim: ".concat(message == null ? thA.getClass().getSimpleName() : message));
                    return;
                }
                return;
            case 2:
                ((ResourcesCompat.FontCallback) this.receiver).onFontRetrieved((Typeface) this.argument);
                return;
            case 3:
                // Each pass opens a fresh listening socket, accepts one earpiece, serves it
                // through handleConnection, cleans up in finally, and repeats until running is
                // false.
                SppListener sppListener = (SppListener) this.receiver;
                BluetoothAdapter bluetoothAdapter = (BluetoothAdapter) this.argument;
                Intrinsics.checkNotNullParameter(sppListener, "this$0");
                while (sppListener.running) {
                    try {
                        // While Bluetooth is off, no socket is opened. The loop waits 2 s and
                        // retries, and the finally block still runs on continue.
                        if (!bluetoothAdapter.isEnabled()) {
                            Thread.sleep(2000L);
                            continue;
                        }
                        // Registers an RFCOMM service record under SppListener.SPP_UUID, so that a
                        // peer connecting to that UUID is accepted here.
                        BluetoothServerSocket listeningSocket = bluetoothAdapter.listenUsingRfcommWithServiceRecord("SIAGA Hz PTT", SppListener.SPP_UUID);
                        // Kept in the field so the finally block can close it if accept throws.
                        sppListener.serverSocket = listeningSocket;
                        FileLogger.info("Ptt", "Layanan PTT earpiece (SPP) dibuka; menunggu earpiece tersambung.");
                        // Blocks until a peer connects. If the server socket is closed meanwhile,
                        // accept throws an IOException.
                        BluetoothSocket acceptedSocket = listeningSocket.accept();
                        try {
                            // Closing the listener right after accept means one earpiece is served
                            // per pass. A new listener is opened on the next iteration.
                            listeningSocket.close();
                        } catch (Throwable th8) {
                            ResultKt.createFailure(th8);
                        }
                        sppListener.serverSocket = null;
                        sppListener.socket = acceptedSocket;
                        Object objLogFailure;
                        try {
                            // Each device lookup is wrapped separately. A throw, such as a
                            // SecurityException when Bluetooth permission is missing, gives null
                            // instead of dropping the connection.
                            objLogFailure = acceptedSocket.getRemoteDevice();
                        } catch (Throwable th12) {
                            objLogFailure = ResultKt.createFailure(th12);
                        }
                        // A result that is a Result.Failure is treated as no device. The name then falls
                        // back to "tanpa nama", and a null address is passed to remember.
                        if (objLogFailure instanceof kotlin.Result.Failure) {
                            objLogFailure = null;
                        }
                        BluetoothDevice bluetoothDevice = (BluetoothDevice) objLogFailure;
                        Object objLogFailure2;
                        if (bluetoothDevice != null) {
                            try {
                                objLogFailure2 = bluetoothDevice.getName();
                            } catch (Throwable th13) {
                                objLogFailure2 = ResultKt.createFailure(th13);
                            }
                        } else {
                            objLogFailure2 = null;
                        }
                        if (objLogFailure2 instanceof kotlin.Result.Failure) {
                            objLogFailure2 = null;
                        }
                        String str = (String) objLogFailure2;
                        FileLogger.info("Ptt", "Earpiece tersambung lewat SPP: " + (str != null ? str : "tanpa nama"));
                        try {
                            // Remembering the earpiece is best effort. Any failure is dropped, so
                            // the connection is still handled.
                            RememberEarpieceAction rememberEarpieceAction = sppListener.bleAdvertiser;
                            Object objLogFailure3;
                            if (bluetoothDevice != null) {
                                try {
                                    objLogFailure3 = bluetoothDevice.getAddress();
                                } catch (Throwable th14) {
                                    objLogFailure3 = ResultKt.createFailure(th14);
                                }
                            } else {
                                objLogFailure3 = null;
                            }
                            if (objLogFailure3 instanceof kotlin.Result.Failure) {
                                objLogFailure3 = null;
                            }
                            rememberEarpieceAction.d((String) objLogFailure3, str);
                        } catch (Throwable th9) {
                            ResultKt.createFailure(th9);
                        }
                        // handleConnection runs on this loop thread. The finally cleanup only
                        // happens after it returns or throws.
                        Intrinsics.checkNotNull(acceptedSocket);
                        sppListener.handleConnection(acceptedSocket);
                    } catch (IOException e2) {
                        // An IOException that arrives after running was cleared is not logged.
                        if (sppListener.running) {
                            FileLogger.warn("Ptt", "Layanan SPP terputus: " + e2.getMessage());
                        }
                    } catch (SecurityException e) {
                        FileLogger.warn("Ptt", "Bluetooth menolak: " + e.getMessage());
                        // A permission refusal ends the loop. The finally block still closes the
                        // sockets, and the running check below skips the sleep.
                        sppListener.running = false;
                    } catch (InterruptedException unused) {
                        // interrupted: stop listening
                        return;
                    } finally {
                        // This always runs, including on interrupt. It closes and forgets the
                        // sockets and reports a release only if a press was active, so push-to-talk
                        // is never left held.
                        try {
                            BluetoothServerSocket serverSocket = sppListener.serverSocket;
                            if (serverSocket != null) {
                                serverSocket.close();
                            }
                        } catch (Throwable th15) {
                            ResultKt.createFailure(th15);
                        }
                        sppListener.serverSocket = null;
                        try {
                            BluetoothSocket bluetoothSocket4 = sppListener.socket;
                            if (bluetoothSocket4 != null) {
                                bluetoothSocket4.close();
                            }
                        } catch (Throwable th11) {
                            ResultKt.createFailure(th11);
                        }
                        sppListener.socket = null;
                        if (sppListener.pressed) {
                            sppListener.pressed = false;
                            sppListener.onEarpiecePtt.invoke(Boolean.FALSE);
                        }
                    }
                    // A 2 s pause between passes keeps a failing listen or accept from spinning
                    // the thread.
                    if (sppListener.running) {
                        try {
                            Thread.sleep(2000L);
                        } catch (InterruptedException interrupted) {
                            // interrupted: stop listening
                            return;
                        }
                    }
                }
                return;
            case 4:
                // Runs as a timeout check on a key-capture dialog.
                h.h_2 dialog = (h.h_2) this.receiver;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                b1.m_2 capture = (b1.m_2) this.argument;
                Intrinsics.checkNotNullParameter(capture, "$tertangkap");
                // The dialog is dismissed only if it is still showing and no key code has been
                // captured (still 0). Otherwise it is left as it is.
                if (dialog.isShowing() && capture.b == 0) {
                    dialog.dismiss();
                    return;
                }
                return;
            case 5:
                // Scrolls so the selected channel row's top sits one third of the way down the
                // visible area. For example, row top 900 and scroll height 600 give
                // smoothScrollTo(0, 700). An index with no child does nothing.
                LinearLayout linearLayout = (LinearLayout) this.receiver;
                Intrinsics.checkNotNullParameter(linearLayout, "$wadah");
                RadioTombolActivity radioTombolActivity = (RadioTombolActivity) this.argument;
                Intrinsics.checkNotNullParameter(radioTombolActivity, "this$0");
                View childAt = linearLayout.getChildAt(radioTombolActivity.channelTerpilih);
                if (childAt != null) {
                    RadioBinding radioBinding = radioTombolActivity.binding;
                    if (radioBinding == null) {
                        // Reaching here with binding unset throws, meaning the screen's binding
                        // was never assigned.
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    int top = childAt.getTop();
                    RadioBinding radioBinding2 = radioTombolActivity.binding;
                    if (radioBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    radioBinding.scrollMembers.smoothScrollTo(0, top - radioBinding2.scrollMembers.getHeight() / 3);
                    return;
                }
                return;
            case 6:
                LinearLayout linearLayout2 = (LinearLayout) this.receiver;
                Intrinsics.checkNotNullParameter(linearLayout2, "$wadah");
                TeloxRadioActivity teloxRadioActivity = (TeloxRadioActivity) this.argument;
                Intrinsics.checkNotNullParameter(teloxRadioActivity, "this$0");
                // Same scroll rule as the other radio screen, keyed by the highlighted row of the
                // open list.
                View childAt2 = linearLayout2.getChildAt(teloxRadioActivity.tabNavigator.pageIndex);
                if (childAt2 != null) {
                    ActivityBinding activityBinding = teloxRadioActivity.binding;
                    if (activityBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    int top2 = childAt2.getTop();
                    ActivityBinding activityBinding2 = teloxRadioActivity.binding;
                    if (activityBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    activityBinding.listScroll.smoothScrollTo(0, top2 - activityBinding2.listScroll.getHeight() / 3);
                    return;
                }
                return;
            case 7:
                ((ProfileInstallerInitializer) this.receiver).getClass();
                // On API 28 and above, the handler's messages are asynchronous and are not held
                // back by main-looper sync barriers; older versions get a plain main-thread
                // Handler.
                Handler handler = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? HandlerCompat.createAsync(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
                // nextInt(1000) gives 0 to 999, so the task below runs between 5000 and 5999 ms
                // after posting.
                int extraDelay = new Random().nextInt(Math.max(1000, 1));
                Context context = (Context) this.argument;
                // Posts a task built from the given context to the main looper after the computed
                // delay.
                handler.postDelayed(new d0.g_2(context, 0), extraDelay + 5000);
                return;
            case 8:
                // The finally block makes sure scopeGuard.a() runs whether or not the task throws.
                // Any exception from the task still propagates after that call.
                Runnable runnable = (Runnable) this.argument;
                h.F_2 scopeGuard = (h.F_2) this.receiver;
                scopeGuard.getClass();
                try {
                    runnable.run();
                } finally {
                    scopeGuard.a();
                }
                return;
            default:
                // Default branch: appends the entry to the log file in the given directory. Any
                // failure is dropped, so writing a log never throws into the thread running this
                // task.
                File file = (File) this.receiver;
                Intrinsics.checkNotNullParameter(file, "$dir");
                String str2 = (String) this.argument;
                Intrinsics.checkNotNullParameter(str2, "$entry");
                try {
                    FileLogger.appendToFile(file, str2);
                } catch (Throwable th15) {
                    ResultKt.createFailure(th15);
                }
                return;
        }
    }
}
