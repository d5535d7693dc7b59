// Stand-in for kotlinx.coroutines.flow under its optimised names: Flow (g_2) and FlowCollector
// (h_2) with their calls in continuation-passing form, a shared flow (i0_2), the operators that
// CameraCoroutine calls (j0_2), the small lambdas of sharing, the store's data flow and the
// availability forwarding, and the callback flow (c_2).
package j7

import app.camera.pipeline.v_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.first
import p6.call

/** A flow: w is collect. */
interface g_2 : Flow<Any?> {
    fun w(collector: FlowCollector<Any?>, cont: Continuation<Any?>): Any? = call(cont) { collect(collector) }
}

/** A flow collector: g is emit. */
fun interface h_2 : FlowCollector<Any?> {
    fun g(value: Any?, cont: Continuation<Any?>): Any? = call(cont) { emit(value) }
}

/** A collector that has failed with e. */
class w0_2(@JvmField val e: Throwable) : h_2 {
    override suspend fun emit(value: Any?) = throw e
}

/**
 * A shared flow with a replay cache of up to replay values: the collector of its upstream and the
 * flow of its subscribers. Values are kept from head on while the replay cache or a subscriber
 * needs them; queueSize counts the waiting emitters (none: emit never waits here).
 * updateBufferLocked moves these indices.
 */
class i0_2(private val replay: Int) : h_2, g_2 {
    private val buffer = ArrayList<Any?>()
    private val subscribers = ArrayList<LongArray>()
    private val end = MutableStateFlow(0L)
    private val count = MutableStateFlow(0)
    private var replayIndex = 0L

    var head = 0L
        private set

    @JvmField
    var minCollectorIndex = 0L

    @JvmField
    var bufferSize = 0

    @JvmField
    var queueSize = 0

    val replayCache: List<Any?>
        get() = synchronized(this) { buffer.subList((replayIndex - head).toInt(), bufferSize).toList() }

    val subscriptionCount: StateFlow<Int>
        get() = count

    @Synchronized
    fun updateBufferLocked(newReplayIndex: Long, newMinCollectorIndex: Long, newBufferEnd: Long, newQueueEnd: Long) {
        replayIndex = newReplayIndex
        minCollectorIndex = newMinCollectorIndex
        bufferSize = (newBufferEnd - head).toInt()
        queueSize = (newQueueEnd - newBufferEnd).toInt()
        while (buffer.size > bufferSize) buffer.removeAt(buffer.size - 1)
        while (head < minOf(replayIndex, minCollectorIndex)) {
            buffer.removeAt(0)
            head++
            bufferSize--
        }
        end.value = head + bufferSize
    }

    /** Drops what neither the replay cache nor a subscriber needs any more. */
    private fun trim() {
        val bufferEnd = head + bufferSize
        updateBufferLocked(maxOf(replayIndex, bufferEnd - replay), subscribers.minOfOrNull { it[0] } ?: bufferEnd, bufferEnd, bufferEnd + queueSize)
        count.value = subscribers.size
    }

    /**
     * emit never suspends here and the buffer grows for slow subscribers, unlike
     * MutableSharedFlow, whose emit suspends once its buffer is full.
     */
    override suspend fun emit(value: Any?) = synchronized(this) {
        buffer.add(value)
        bufferSize++
        trim()
    }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        val next = synchronized(this) { longArrayOf(replayIndex).also { subscribers.add(it); trim() } }
        try {
            while (true) {
                end.first { it > next[0] }
                collector.emit(synchronized(this) { buffer[(next[0]++ - head).toInt()].also { trim() } })
            }
        } finally {
            synchronized(this) { subscribers.remove(next); trim() }
        }
    }
}

@Suppress("UNCHECKED_CAST")
object j0_2 {
    /** buffer(capacity). */
    fun buffer(flow: Any?, capacity: Int): g_2 = p4.f0_2((flow as Flow<Any?>).buffer(capacity))

    /** first(predicate). */
    fun first(flow: Any?, predicate: Any?, cont: Continuation<Any?>): Any? =
        call(cont) { (flow as Flow<Any?>).first(predicate as suspend (Any?) -> Boolean) }

    /** Emits all that producer's channel gets, then cancels the producer when consume is set. */
    fun emitAll(collector: FlowCollector<Any?>, producer: v_2, consume: Boolean, cont: Continuation<Any?>): Any? = call(cont) {
        try {
            for (element in producer.queue) collector.emit(element)
        } finally {
            if (consume) producer.cancel()
        }
    }
}

/** The command transform of sharing while subscribed: START while there are subscribers, else STOP then STOP_AND_RESET_REPLAY_CACHE. */
class p0_2(mode: SharingStarted, completion: Any?) : Function3<Any?, Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(collector: Any?, count: Any?, cont: Any?): Any? = call(cont as Continuation<Any?>) {
        collector as FlowCollector<Any?>
        if (count as Int > 0) {
            collector.emit(SharingCommand.START)
        } else {
            collector.emit(SharingCommand.STOP)
            collector.emit(SharingCommand.STOP_AND_RESET_REPLAY_CACHE)
        }
    }
}

/** Predicates: case 0, a command other than START; case 1, a store state that is not final. */
class q0_2(arity: Int, completion: Any?, private val caseId: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(value: Any?, cont: Any?): Any? =
        if (caseId == 0) value != SharingCommand.START else value !is n1.m0_2
}

/** Predicate: some subscriber is there. */
class z_2(arity: Int, completion: Any?, caseId: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(count: Any?, cont: Any?): Any? = count as Int > 0
}

/** mapLatest's transform: emits what action gives for each value. */
class u_2(private val action: Any?, completion: Any?) : Function3<Any?, Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(collector: Any?, value: Any?, cont: Any?): Any? =
        call(cont as Continuation<Any?>) { (collector as FlowCollector<Any?>).emit((action as suspend (Any?) -> Any?)(value)) }
}

/** Hands each availability event (camera id to available) of cameraId to the opener. */
class t_2(caseId: Int, private val cameraId: String, private val opener: s.a0_2) : h_2 {
    override suspend fun emit(value: Any?) {
        if ((value as Pair<*, *>).first == cameraId) opener.a(value)
    }
}

/** A callback flow: its producing step runs block with the producer, e.g. CameraCoroutine case 4. */
class c_2(private val block: Any?) : k7.e_2(EmptyCoroutineContext, Channel.BUFFERED, BufferOverflow.SUSPEND) {
    /**
     * No check follows the block, unlike kotlinx's callbackFlow, which throws
     * IllegalStateException when the block returns with the channel still open for send.
     */
    @Suppress("UNCHECKED_CAST")
    override fun collectTo(producer: v_2, cont: Continuation<Any?>): Any? = (block as Function2<Any?, Any?, Any?>).invoke(producer, cont)
}
