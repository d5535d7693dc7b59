// Stand-in for a merged lambda class under its optimised name: case 2 is the data flow's predicate
// that drops the start state already emitted; case 11 takes an item received by a pruning queue
// into its pending items and prunes them.
package h6

class j_2(private val a: Any?, completion: Any?, private val caseId: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(value: Any?, cont: Any?): Any? {
        if (caseId == 2) return value === a
        val queue = a as b3.h_2
        queue.Y.addLast(value)
        queue.prune(queue.Y)
        return Unit
    }
}
