// Stand-in for kotlinx.coroutines' Mutex under its optimised name: c locks, e unlocks.
package p7

import kotlinx.coroutines.sync.Mutex
import o6.c_2
import p6.call

class b_2 : Mutex by Mutex() {
    fun c(cont: c_2): Any? = call(cont) { lock() }

    fun e(owner: Any?) = unlock(owner)
}
