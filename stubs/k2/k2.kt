// Stand-in for the window layout tracker (b_2) and its two lambdas under their optimised names.
package k2

import app.camera.pipeline.v_2

/** A window layout tracker over the window backend U. */
class b_2(@JvmField val U: l2.a_2)

/** The layout consumer: sends each layout info into the producer. */
class i_2(caseId: Int, private val producer: v_2) : (Any?) -> Unit {
    override fun invoke(info: Any?) {
        producer.trySend(info)
    }
}

/** The cleanup: unregisters that consumer from the tracker's backend. */
class j_2(caseId: Int, private val tracker: b_2, private val consumer: i_2) : () -> Unit {
    override fun invoke() = tracker.U.b(consumer)
}
