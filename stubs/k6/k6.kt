// Stand-in for kotlin's runtime result pieces under their optimised names: a failed result handed
// to a body as its resume data, and the reader of its exception.
package k6

/** A failed result, as the resume data of a continuation's body. */
class g_2(@JvmField val a: Throwable)

object h_2 {
    /** The exception of a result, or null when it did not fail. */
    fun a(result: Any?): Throwable? = (result as? g_2)?.a
}
