package co.garrebex.fluttv.service.firetv.debound

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/** Runs a task once no new call for the same key came within the delay. */
class Debouncer {
    private val scheduler = Executors.newSingleThreadScheduledExecutor { Thread(it, "Debouncer").apply { isDaemon = true } }
    private val pending = HashMap<Any, ScheduledFuture<*>>()

    @Synchronized
    fun debounce(key: Any, runnable: Runnable, delay: Long, unit: TimeUnit) {
        pending[key]?.cancel(false)
        pending[key] = scheduler.schedule({
            synchronized(this) { pending.remove(key) }
            runnable.run()
        }, delay, unit)
    }
}
