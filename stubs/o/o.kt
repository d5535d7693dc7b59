// Stand-in for the camera library's graph classes under their optimised names: the graph and its
// session (device side: a plain stand-in whose session does its work in the graph's scope), the
// request listener, the parameter key and the request processor.
package o

import java.util.Queue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** A request listener: remembers each request the session told it of. */
class j1_2 {
    @JvmField
    val heard = ArrayList<Any?>()

    fun a(request: Any?) {
        heard.add(request)
    }
}

/** A parameter key. */
class b_2

/** A request processor: the mutex c guards its queue e. */
class z0_2(@JvmField val e: Queue<Any?>) {
    @JvmField
    val c = p7.b_2()
}

/** A camera graph; m gives its session. */
class b0_2(scope: CoroutineScope) {
    private val session = Session(scope)

    companion object {
        @JvmStatic
        fun m(graph: b0_2): Session = graph.session
    }
}

/** A graph session: each call answers with a deferred that completes once the session has done the work. */
class Session(private val scope: CoroutineScope) {
    private val parameters = HashMap<b_2, Map<*, *>>()

    /** Submits requests, telling the listener of each; completes with the requests submitted. */
    fun a(requests: List<*>, listener: j1_2): Job = g7.o_2().also { done ->
        scope.launch {
            requests.forEach(listener::a)
            done.complete(requests.toList())
        }
    }

    /** Applies parameters under key; completes with all the parameters then in force under it. */
    fun c(key: b_2, values: Map<*, *>): Job = g7.o_2().also { done ->
        scope.launch { done.complete(synchronized(parameters) { (parameters[key].orEmpty() + values).also { parameters[key] = it } }) }
    }
}
