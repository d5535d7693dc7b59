// Stand-in for kotlin's suspend-lambda base class under its optimised name. e starts a fresh
// instance built by h, l runs its body, and a resume runs l again with the resume data.
package q6

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.FunctionBase

abstract class g_2(override val arity: Int, private val completion: Continuation<Any?>?) :
    Continuation<Any?>, FunctionBase<Any?>, Function2<Any?, Any?, Any?> {

    override val context: CoroutineContext
        get() = completion!!.context

    abstract fun e(value: Any?, completion: Any?): Any?

    abstract fun h(value: Any?, completion: Continuation<Any?>): Continuation<Any?>

    abstract fun l(data: Any?): Any?

    /** Called by kotlinx as a suspend lambda: (receiver or parameter, continuation). */
    override fun invoke(p1: Any?, p2: Any?): Any? = e(p1, p2)

    override fun resumeWith(result: Result<Any?>) {
        val outcome = try {
            val value = l(result.getOrElse { k6.g_2(it) })
            if (value === COROUTINE_SUSPENDED) return
            Result.success(value)
        } catch (e: Throwable) {
            Result.failure(e)
        }
        completion!!.resumeWith(outcome)
    }
}
