// Stand-in for kotlinx.coroutines' channel classes under their optimised names in this package: a
// channel (h_2) with send in continuation-passing form (w_2), the results of trySend (o_2 holding
// Unit, m_2 closed, n_2 failed) and the producer coroutine of a channel flow.
package app.camera.pipeline

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.handleCoroutineException
import p6.call

/** A channel one can send to. */
interface w_2 : SendChannel<Any?> {
    fun g(element: Any?, cont: Continuation<Any?>): Any? = call(cont) { send(element) }
}

/** A channel: h is trySend. */
class h_2(channel: Channel<Any?>) : w_2, Channel<Any?> by channel {
    /** Unit once sent, m_2 with the close cause (null when closed normally) when closed, n_2 when it fails otherwise. */
    fun h(element: Any?): Any {
        val sent = trySend(element)
        if (sent.isSuccess) return Unit
        return if (sent.isClosed) m_2(sent.exceptionOrNull().takeUnless { it is ClosedSendChannelException }) else n_2()
    }
}

/** A failed channel result. */
open class n_2

/** A closed channel result and its cause. */
class m_2(@JvmField val cause: Throwable?) : n_2()

/** A channel result, boxed. */
class o_2(@JvmField val holder: Any?)

/**
 * The producer of a channel flow: a coroutine over queue that sends into it. The queue closes when
 * the block ends, with its failure, and cancelling the producer cancels the block.
 */
class v_2(context: CoroutineContext, @JvmField val queue: h_2) :
    AbstractCoroutine<Unit>(context, true, true), ProducerScope<Any?>, SendChannel<Any?> by queue {

    override val channel: SendChannel<Any?>
        get() = this

    @Suppress("UNCHECKED_CAST")
    fun start(mode: CoroutineStart, receiver: v_2, block: Any?): Unit = super.start(mode, receiver, block as suspend v_2.() -> Unit)

    override fun onCompleted(value: Unit) {
        queue.close()
    }

    override fun onCancelled(cause: Throwable, handled: Boolean) {
        if (!queue.close(cause) && !handled) handleCoroutineException(context, cause)
    }
}
