// Stand-in for the holder of the camera manager wrapper (k.a_2) under its optimised name.
package f5

class d(@JvmField val T: Any?)
