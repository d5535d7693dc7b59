// Stand-in for kotlin's check helper under its optimised name.
package a7

object a_2 {
    fun r(message: String): Nothing = throw IllegalStateException(message)
}
