// Stand-in for the camera library's error code (i_2) and camera id for logs (o_2) under their optimised names.
package r

class i_2(@JvmField val a: Int)

object o_2 {
    fun b(cameraId: String): String = "Camera $cameraId"
}
