// Stand-in for kotlin.coroutines under its optimised names: Continuation and EmptyCoroutineContext.
package o6

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

typealias c_2 = Continuation<Any?>

object h_2 {
    @JvmField
    val T: CoroutineContext = EmptyCoroutineContext
}
