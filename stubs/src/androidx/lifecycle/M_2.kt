// Stands for androidx.lifecycle.LifecycleOwnerKt and RepeatOnLifecycleKt: a(owner) = owner.lifecycleScope,
// b(owner) {} = owner.repeatOnLifecycle(Lifecycle.State.STARTED) {}. Kotlin, because b is called from
// Kotlin as a suspend function.
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope

object M_2 {
    @JvmStatic
    fun a(owner: LifecycleOwner): o_2 = o_2.of(owner.lifecycleScope)

    suspend fun b(owner: LifecycleOwner, block: suspend CoroutineScope.() -> Unit) =
        owner.repeatOnLifecycle(Lifecycle.State.STARTED, block)
}
