// Stands for kotlin.coroutines.intrinsics.CoroutineSingletons. real() hands this COROUTINE_SUSPENDED
// on as the library's own marker wherever a result goes back to the coroutine machinery.
package S0;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public enum a_2 {
    COROUTINE_SUSPENDED;

    public static Object real(Object result) {
        return result == COROUTINE_SUSPENDED ? CoroutineSingletons.COROUTINE_SUSPENDED : result;
    }
}
