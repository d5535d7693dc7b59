// Stand-in for kotlin's captured-variable cells (Ref.BooleanRef, Ref.ObjectRef) under their optimised names.
package y6

class l_2 {
    @JvmField
    var T: Boolean = false
}

class o_2 {
    @JvmField
    var T: Any? = null
}
