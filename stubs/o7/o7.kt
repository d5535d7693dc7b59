// Stand-in for kotlinx.coroutines' select under its optimised names: a select (c_2) whose clauses
// are added with invoke, and its state once a clause is chosen (a_2). It hands on to kotlinx's
// select.
package o7

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.selects.SelectClause0
import kotlinx.coroutines.selects.SelectClause1
import kotlinx.coroutines.selects.select
import p6.call

/** A chosen clause: its block and the value the clause gave. run runs the block with it. */
class a_2(private val block: Any?, private val value: Any?) {
    @Suppress("UNCHECKED_CAST")
    suspend fun run(): Any? =
        if (block is Function1<*, *>) (block as suspend () -> Any?)() else (block as suspend (Any?) -> Any?)(value)
}

/** A select in context; stateUpdater reads its state, an a_2 once a clause is chosen. */
class c_2(context: CoroutineContext) {
    @Volatile
    @JvmField
    var state: Any? = null

    private val clauses = ArrayList<Pair<Any, Any?>>()

    /** Adds a clause: a channel's onReceive or a job's onJoin, and the block run when it is chosen. */
    fun invoke(clause: Any, block: Any?) {
        clauses.add(clause to block)
    }

    /** Completes the chosen clause: runs its block. */
    fun complete(cont: Continuation<Any?>): Any? = call(cont) { (state as a_2).run() }

    /** Waits until a clause is chosen, then completes it. */
    fun doSelectSuspend(cont: Continuation<Any?>): Any? = call(cont) {
        state = select {
            for ((clause, block) in clauses) {
                if (clause is SelectClause1<*>) clause { a_2(block, it) } else (clause as SelectClause0) { a_2(block, null) }
            }
        }
        (state as a_2).run()
    }

    companion object {
        @JvmField
        val stateUpdater: AtomicReferenceFieldUpdater<c_2, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(c_2::class.java, Any::class.java, "state")
    }
}
