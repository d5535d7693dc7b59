// Stand-in for kotlinx.coroutines' flow operators under the optimised name of their merged class:
// dropWhile, onCompletion, onStart and takeWhile, each as a j7.g_2 over the operator's flow.
package p4

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.takeWhile

@Suppress("UNCHECKED_CAST")
class f0_2(flow: Flow<Any?>) : j7.g_2, Flow<Any?> by flow {
    /** dropWhile(predicate). */
    constructor(flow: Any?, predicate: Any?) : this((flow as Flow<Any?>).dropWhile(predicate as suspend (Any?) -> Boolean))

    /** caseId 24: a.onCompletion(b); 25: b.onStart(a); 28: a.takeWhile(b). */
    constructor(a: Any?, b: Any?, caseId: Int, unused: Boolean) : this(
        when (caseId) {
            24 -> (a as Flow<Any?>).onCompletion(b as suspend FlowCollector<Any?>.(Throwable?) -> Unit)
            25 -> (b as Flow<Any?>).onStart(a as suspend FlowCollector<Any?>.() -> Unit)
            else -> (a as Flow<Any?>).takeWhile(b as suspend (Any?) -> Boolean)
        }
    )
}
