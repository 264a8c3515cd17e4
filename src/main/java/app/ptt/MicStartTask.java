/*
 * Two-stage Runnable that switches the microphone and then reports the outcome. A task built with
 * the function constructor has state 0. It calls the function with enabled, maps the outcome to
 * PttGranted or PttMicUnavailable, and posts a state-1 task to the controller's handler. The
 * state-1 task, built with the result constructor, calls deliverFeedback with the same enabled
 * flag and PttEvent.
 */
package app.ptt;

import kotlin.jvm.functions.Function1;
import app.logging.FileLogger;

import pro.peldefen.pttbridge.PttEvent;

import java.util.concurrent.ExecutorService;

import kotlin.Result;
import kotlin.ResultKt;

public final class MicStartTask implements Runnable {
    /**
     * Selects the stage in run: 0 for the constructor taking the function, 1 for the constructor
     * taking a PttResult.
     */
    public final int state;
    /**
     * Holds the Function1 in stage 0 and the PttResult in stage 1. run casts it according to
     * state.
     */
    public final Object payload;
    public final boolean enabled;
    public final PttEvent event;
    public final PttController controller;

    public MicStartTask(PttController pttController, Function1 connectionServiceHandler, boolean enabled, PttEvent pttEvent) {
        this.state = 0;
        this.controller = pttController;
        this.payload = connectionServiceHandler;
        this.enabled = enabled;
        this.event = pttEvent;
    }

    @Override
    public final void run() {
        switch (this.state) {
            case 0:
                // Switch the microphone, then report the result on the controller's handler
                Function1 connectionServiceHandler = (Function1) this.payload;
                PttController pttController = this.controller;
                boolean enabled = this.enabled;
                PttEvent pttEvent = this.event;
                Object result;
                try {
                    // A throw is logged and counted as false, so the controller still receives
                    // PttMicUnavailable.
                    result = (Boolean) connectionServiceHandler.invoke(Boolean.valueOf(enabled));
                } catch (Throwable th) {
                    result = ResultKt.createFailure(th);
                }
                // error is non-null only when invoke threw. A plain false return takes the normal
                // path.
                Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
                if (error != null) {
                    ExecutorService executorService = FileLogger.writer;
                    String message = error.getMessage();
                    if (message == null) {
                        message = error.getClass().getSimpleName();
                    }
                    FileLogger.error("Ptt", "Menyalakan mikrofon melempar: ".concat(message));
                    result = Boolean.FALSE;
                }
                // Example: if the function returns true, PttGranted is posted. If it returns false
                // or throws, PttMicUnavailable is posted.
                boolean granted = ((Boolean) result).booleanValue();
                // The result is posted rather than applied here, so deliverFeedback runs on the
                // handler's thread.
                pttController.handler.post(new MicStartTask(pttController, enabled, pttEvent, granted ? PttGranted.INSTANCE : PttMicUnavailable.INSTANCE));
                break;
            // Any state other than 0, which here can only be 1, forwards the stored result
            // unchanged.
            default:
                PttController pttController2 = this.controller;
                PttEvent pttEvent2 = this.event;
                Object obj = this.payload;
                pttController2.deliverFeedback(this.enabled, pttEvent2, (PttResult) obj);
                break;
        }
    }

    public MicStartTask(PttController pttController, boolean enabled, PttEvent pttEvent, PttResult pttResult) {
        this.state = 1;
        this.controller = pttController;
        this.enabled = enabled;
        this.event = pttEvent;
        this.payload = pttResult;
    }
}
