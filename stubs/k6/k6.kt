// Stand-in for kotlin's runtime result pieces, which kotlin keeps internal: a failed result handed
// to a body as its resume data, the reader of its exception, and the check that throws it.
package k6

/** A failed result, as the resume data of a continuation's body. */
class Failure(@JvmField val exception: Throwable)

/** The exception of a result, or null when it did not fail. */
fun exceptionOrNull(result: Any?): Throwable? = (result as? Failure)?.exception

/** Throws the failure that data carries, if it is one. */
fun throwOnFailure(data: Any?) {
    if (data is Failure) throw data.exception
}
