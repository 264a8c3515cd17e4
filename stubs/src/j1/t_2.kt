// Stands for kotlinx.coroutines.BuildersKt / CoroutineScopeKt: i(scope, context, block, mask) =
// launch$default (mask bit 1: context defaults to EmptyCoroutineContext; start is always DEFAULT),
// a {} = coroutineScope {}. Kotlin, because a is called from Kotlin as a suspend function.
package j1

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

object t_2 {
    @JvmStatic
    fun i(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit, mask: Int): c0_2 =
        c0_2(scope.launch(if (mask and 1 != 0) EmptyCoroutineContext else context!!, block = block))

    suspend fun <R> a(block: suspend CoroutineScope.() -> R): R = coroutineScope(block)
}
