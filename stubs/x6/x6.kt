// Stand-in for kotlin's two-argument function type under its optimised name.
package x6

typealias p_2 = Function2<Any?, Any?, Any?>
