/*
 * Contract for a push-to-talk input, covering identity, priority, availability checks, missing
 * setup requirements, and a start/stop listener lifecycle.
 */
package pro.peldefen.pttbridge;

import android.content.Context;

import java.util.List;

import kotlin.jvm.functions.Function1;

public interface PttSource {

    String getId();

    int getPriority();

    boolean isAvailable(Context context);

    List<Requirement> missingRequirements(Context context);

    void start(Function1 listener);

    void stop();
}
