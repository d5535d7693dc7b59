// Stand-in for kotlin.collections under its optimised names: joinToString and ArrayDeque.
package l6

typealias h_2 = kotlin.collections.ArrayDeque<Any?>

object k_2 {
    /** joinToString; a null argument takes its default (mask 63: all of them). */
    @Suppress("UNCHECKED_CAST")
    fun p(items: Iterable<*>, separator: CharSequence?, prefix: CharSequence?, postfix: CharSequence?, transform: Any?, mask: Int): String =
        items.joinToString(separator ?: ", ", prefix ?: "", postfix ?: "", transform = transform as ((Any?) -> CharSequence)?)
}
