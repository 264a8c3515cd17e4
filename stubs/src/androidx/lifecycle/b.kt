// Stands for androidx.lifecycle.RepeatOnLifecycleKt: owner.b {} = owner.repeatOnLifecycle(Lifecycle.State.STARTED) {}.
// Kotlin, because it is called from Kotlin as a suspend extension function.
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope

suspend fun LifecycleOwner.b(block: suspend CoroutineScope.() -> Unit) =
    repeatOnLifecycle(Lifecycle.State.STARTED, block)
