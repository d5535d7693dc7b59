// Stand-in for kotlinx.coroutines' core under its optimised names: job handles (o1,
// CompletableDeferred o_2) and the builders (c0_2), handing on to kotlinx.
package g7

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import p6.call

/** A job handle with a value: complete completes it (a k6.Failure fails it), p waits until it is done and gives its value. */
open class o1(private val deferred: Deferred<Any?>) : Deferred<Any?> by deferred {
    fun complete(value: Any?): Boolean = (deferred as CompletableDeferred<Any?>).let {
        if (value is k6.Failure) it.completeExceptionally(value.exception) else it.complete(value)
    }

    fun p(cont: Continuation<Any?>): Any? = call(cont) { await() }
}

/** CompletableDeferred. */
class o_2 : o1(CompletableDeferred())

@Suppress("UNCHECKED_CAST")
object c0_2 {
    /** launch; a null context or start takes its default (mask 3). */
    fun launch(scope: CoroutineScope, context: CoroutineContext?, block: Any?, mask: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext, block = block as suspend CoroutineScope.() -> Unit)

    /** launch, as a job handle. */
    fun launch(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, block: Any?, mask: Int): o1 =
        o1(scope.async(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT, block as suspend CoroutineScope.() -> Any?))

    fun withContext(context: CoroutineContext, block: Any?, cont: Continuation<Any?>): Any? =
        call(cont) { kotlinx.coroutines.withContext(context, block as suspend CoroutineScope.() -> Any?) }
}
