// Stand-in for a merged suspend-lambda class under its optimised name, in CameraCoroutine's calling
// convention: case 1 runs a channel flow's producing step into the producer, case 7 is the data
// store's update consumer, case 15 processes one item of a pruning queue.
package i2

import app.camera.pipeline.v_2
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import p6.call

class b_2(private val a: Any?, private val b: Any?, completion: Any?, private val caseId: Int) : Function2<Any?, Any?, Any?> {
    constructor(a: Any?, completion: Any?, caseId: Int) : this(a, null, completion, caseId)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?, cont: Any?): Any? = when (caseId) {
        1 -> (a as k7.e_2).collectTo(receiver as v_2, cont as Continuation<Any?>)
        // Applies the queued messages while any remain; the counter holds those not yet applied.
        7 -> call(cont as Continuation<Any?>) {
            val queue = a as n1.UpdateQueue
            val remaining = queue.X.U as AtomicInteger
            do queue.consume(queue.W.receive() as n1.n0_2) while (remaining.decrementAndGet() != 0)
        }
        else -> call(cont as Continuation<Any?>) { (a as b3.h_2).process(b) }
    }
}
