// Stand-in for kotlinx.coroutines' channel flows under their optimised names: the channel flow
// base (e_2), transformLatest (l_2) and the collector that drops every value (NopCollector).
package k7

import app.camera.pipeline.CameraCoroutine
import app.camera.pipeline.v_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import p6.call

/**
 * A channel flow: its producing step (collectTo) sends into a producer over a channel of capacity
 * and onBufferOverflow, in context. Collecting it runs CameraCoroutine case 5.
 */
abstract class e_2(
    @JvmField val context: CoroutineContext,
    @JvmField val capacity: Int,
    @JvmField val onBufferOverflow: BufferOverflow,
) : j7.g_2 {
    abstract fun collectTo(producer: v_2, cont: Continuation<Any?>): Any?

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        val into = collector as? j7.h_2 ?: j7.h_2 { collector.emit(it) }
        coroutineScope(CameraCoroutine(into, this, null, 5) as suspend CoroutineScope.() -> Any?)
    }
}

/** transformLatest: each value of flow runs transform into the producer, cancelling the run before it. */
class l_2(private val transform: Any?, private val flow: Any?, context: CoroutineContext, capacity: Int, overflow: BufferOverflow) :
    e_2(context, capacity, overflow) {
    @Suppress("UNCHECKED_CAST")
    override fun collectTo(producer: v_2, cont: Continuation<Any?>): Any? = call(cont) {
        val into = FlowCollector<Any?> { producer.send(it) }
        (flow as Flow<Any?>).collectLatest { (transform as suspend FlowCollector<Any?>.(Any?) -> Unit)(into, it) }
    }
}

object NopCollector : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {}
}
