package app.connection.internal

import audio.AudioHelpers as Effect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import pro.peldefen.kalselptt.connection.ConnectionService

/**
 * Waits out a scheduled retry's delay, then feeds [RetryTimerFired] to the
 * service's machine and applies the resulting transition.
 */
fun retryTimer(effect: Effect, service: ConnectionService): suspend CoroutineScope.() -> Unit = {
    delay((effect as ScheduleRetryEvent).delayMs)
    service.applyTransition(service.machine.handle(RetryTimerFired.INSTANCE))
}
