// The one helper through which every stand-in offers a suspend call in continuation-passing form.
package p6

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** Runs block as a suspend call made with cont: its answer, or COROUTINE_SUSPENDED, cont then being resumed with it. */
fun call(cont: Continuation<Any?>, block: suspend () -> Any?): Any? = block.startCoroutineUninterceptedOrReturn(cont)
