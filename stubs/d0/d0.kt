// Stand-in for a merged lambda class of the data store under its optimised name: case 25 maps
// store states to values; the store's update queue uses another case only to hold its counter U.
package d0

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class g_2(caseId: Int, @JvmField val U: Any?) : j7.g_2 {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) =
        (U as Flow<Any?>).collect { collector.emit((it as n1.v0_2).value()) }
}
