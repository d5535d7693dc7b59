// Stand-in for kotlinx.coroutines' Mutex under its optimised name: c locks.
package p7

import kotlin.coroutines.Continuation
import kotlinx.coroutines.sync.Mutex
import p6.call

class b_2 : Mutex by Mutex() {
    fun c(cont: Continuation<Any?>): Any? = call(cont) { lock() }
}
