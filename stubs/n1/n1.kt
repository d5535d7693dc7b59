// Stand-in for the data store library under its optimised names: an in-memory store (c0_2) with its
// state cache and update queue, its states (v0_2 and its kinds), the update message (n0_2) and the
// lambdas of its data flow (m_2, n_2).
package n1

import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

/** A store state: value gives its data, or throws when it holds none. */
sealed class v0_2 {
    open fun value(): Any? = throw IllegalStateException("${javaClass.name} holds no data")
}

/** Data. */
class c_2(@JvmField val b: Any?) : v0_2() {
    override fun value(): Any? = b
}

/** A read failure. */
class o0_2(@JvmField val b: Throwable) : v0_2() {
    override fun value(): Any? = throw b
}

/** Final: the store is closed. */
class m0_2 : v0_2()

/** Not read yet. */
class w0_2 : v0_2()

/** The store's state cache: U is its state flow, u() the current state. */
class StateCache {
    @JvmField
    val U = MutableStateFlow<Any?>(w0_2())

    fun u(): v0_2 = U.value as v0_2
}

/**
 * The store's update queue: W holds its messages, X the count of those not yet applied, U is the
 * scope its consumer runs in and consume applies one message.
 */
class UpdateQueue(@JvmField val U: CoroutineScope, @JvmField val consume: suspend (n0_2) -> Unit) {
    @JvmField
    val W = x3.i9.Channel(Channel.UNLIMITED, BufferOverflow.SUSPEND, null, 4)

    @JvmField
    val X = d0.g_2(0, AtomicInteger())
}

/** An update message: the transform, its ack, the state it was made from and the caller's context. */
class n0_2(@JvmField val transform: Any?, @JvmField val ack: g7.o_2, lastState: v0_2, @JvmField val context: CoroutineContext)

/** An in-memory data store over initial, running in V; collectors counts the collectors of its data. */
class c0_2(private val initial: Any?, @JvmField val V: CoroutineScope) {
    @JvmField
    val a0 = StateCache()

    @JvmField
    val e0 = UpdateQueue(V, ::update)

    @JvmField
    val collectors = AtomicInteger()

    private var read = false

    /** The current state; the first read turns an uninitialised state into the initial data. */
    @Synchronized
    fun read(): v0_2 {
        if (!read && a0.u() is w0_2) a0.U.value = c_2(initial)
        read = true
        return a0.u()
    }

    /** Applies the transform to the current data in the caller's context, publishes the new data and acks it. */
    @Suppress("UNCHECKED_CAST")
    private suspend fun update(message: n0_2) {
        message.ack.complete(
            try {
                val data = withContext(message.context) { (message.transform as suspend (Any?) -> Any?)(read().value()) }
                // Publishes the new data even when it equals the current data, unlike DataStore,
                // which writes only data that differs.
                a0.U.value = c_2(data)
                data
            } catch (e: Throwable) {
                k6.Failure(e)
            }
        )
    }
}

/** Case 2 reads the store's state; case 0, the data flow's start, counts a collector and reads. */
class m_2(private val store: c0_2, completion: Any?, private val caseId: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(receiver: Any?, cont: Any?): Any? {
        if (caseId == 0) store.collectors.incrementAndGet()
        return store.read()
    }
}

/** The data flow's completion: uncounts its collector. */
class n_2(private val store: c0_2, completion: Any?) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(collector: Any?, cause: Any?, cont: Any?): Any? = store.collectors.decrementAndGet()
}
