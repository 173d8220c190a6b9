/*
 * Checks the Rx operators the app builds its chains from. chain() wraps a source in
 * subscribe-on-io, observe-on-main and an error logger, and onMain asserts that each delivery
 * lands on the main thread. The first test pumps the main looper until five values arrive; the
 * second overlaps two emitting threads to show that a serialized emitter never runs its observer
 * twice at once.
 */
package app.rx

import android.app.Application
import android.os.Looper
import co.SingleCreate
import co.SingleObserveOn
import co.SingleSubscribeOn
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.schedulers.IoScheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit.SECONDS
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OperatorChainTest {
    /**
     * The thread on which idling the main looper's shadow runs the posted deliveries.
     */
    private val main = Looper.getMainLooper().thread
    /**
     * One entry per create block, true if that block ran off the main thread.
     */
    private val offMain = mutableListOf<Boolean>()
    private val received = mutableListOf<Any>()
    private val logged = mutableListOf<Throwable>()

    /** subscribeOn(io), observeOn(main thread), doOnError: the chain the casting calls run through. */
    private fun chain(source: ObservableOnSubscribe<Int>) = DoOnEachObservable<Int>(
        ObserveOnObservable<Int>(
            SubscribeOnObservable<Int>(ObservableCreate(source), Schedulers.io() as IoScheduler),
            AndroidSchedulers.mainThread(), 16
        ),
        Consumer<Throwable> { logged += it }
    )

    private fun onMain(value: Any) {
        // A delivery made on any other thread throws here before it is recorded.
        assertEquals(main, Thread.currentThread())
        received += value
    }

    /** Items, completion, errors and a Single's result are made on the io thread and arrive on the main thread. */
    @Test
    fun deliversOnTheMainThreadWhatTheIoThreadEmits() {
        val failure = IllegalStateException("no device")
        chain { offMain += Thread.currentThread() != main; it.onNext(1); it.onNext(2); it.onComplete() }
            .subscribe({ onMain(it) }, { onMain(it) }, { onMain("complete") })
        chain { it.onError(failure) }.subscribe({ onMain(it) }, { onMain(it) })
        SingleObserveOn<Boolean>(
            SingleSubscribeOn<Boolean>(SingleCreate<Boolean> { offMain += Thread.currentThread() != main; it.onSuccess(true) }, Schedulers.io() as IoScheduler),
            AndroidSchedulers.mainThread()
        ).subscribe({ onMain(it) }, { onMain(it) })

        val deadline = System.currentTimeMillis() + 5_000
        // Five values are expected: 1, 2, "complete", the failure and true.
        while (received.size < 5 && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            // Deliveries posted to the main looper run only when it is idled here.
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Removing the error and the Single's result, whose place relative to the first chain is
        // not fixed, leaves the first chain's order.
        assertEquals(listOf(1, 2, "complete"), received.filter { it != failure && it != true })
        assertTrue(failure in received && true in received)
        // doOnError saw the failure once and nothing from the chain that completed.
        assertEquals(listOf(failure), logged)
        assertEquals(listOf(true, true), offMain)
    }

    /** Through a serialized emitter, a second thread's item waits until the observer is done with the first. */
    @Test
    fun aSerializedEmitterHandsOnOneItemAtATime() {
        val inside = AtomicInteger()
        // The peak of inside, the number of observer calls running at the same moment.
        val most = AtomicInteger()
        val firstIn = CountDownLatch(1)
        val release = CountDownLatch(1)
        lateinit var emitter: ObservableEmitter<Int>
        ObservableCreate<Int> { emitter = it.serialize() }.subscribe(Consumer<Int> { value ->
            most.accumulateAndGet(inside.incrementAndGet(), ::maxOf)
            // Holding item 1 keeps the observer busy while the second thread emits.
            if (value == 1) { firstIn.countDown(); release.await(5, SECONDS) }
            synchronized(received) { received += value }
            inside.decrementAndGet()
        })
        val first = thread { emitter.onNext(1) }
        firstIn.await(5, SECONDS)
        val second = thread { emitter.onNext(2) }
        // The second thread either got through at once or waits its turn.
        while (second.isAlive && second.state == Thread.State.RUNNABLE) Thread.sleep(5)
        release.countDown()
        first.join()
        second.join()

        assertEquals(1, most.get())
        // The serialized emitter queues 2, and the thread still inside onNext delivers it after 1.
        assertEquals(listOf(1, 2), received)
    }
}
