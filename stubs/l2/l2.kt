// Stand-in for the window backend under its optimised name. Device side: a plain stand-in for the
// window system, reporting to each registered consumer its activity's window bounds as layout info.
package l2

import android.app.Activity
import java.util.concurrent.Executor

class a_2 {
    @JvmField
    val consumers = LinkedHashMap<(Any?) -> Unit, Pair<Activity, Executor>>()

    /** Registers consumer for activity's layout and reports it the current one. */
    fun a(activity: Activity, executor: Executor, consumer: (Any?) -> Unit) {
        consumers[consumer] = activity to executor
        report(consumer)
    }

    fun b(consumer: (Any?) -> Unit) {
        consumers.remove(consumer)
    }

    /** Reports the current layout to every consumer again, as the window system does on a change. */
    fun c() = consumers.keys.toList().forEach(::report)

    private fun report(consumer: (Any?) -> Unit) {
        val (activity, executor) = consumers[consumer] ?: return
        executor.execute { consumer(activity.windowManager.currentWindowMetrics.bounds) }
    }
}
