// Stand-in for the camera library's backend classes under their optimised names. Device side:
// plain stand-ins for the cameras (f0_2), the camera manager (y2_2) that consumes its requests
// through a pruning queue, the backend (x_2), and the pieces of opening a camera.
package s

import android.hardware.camera2.CameraDevice
import app.camera.pipeline.CameraCoroutine
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import p6.call

/** A camera: closed completes once its device has closed; c waits up to timeoutMillis for that and answers whether it closed. */
class f0_2(private val timeoutMillis: Long) {
    @JvmField
    val closed = CompletableDeferred<Unit>()

    fun c(cont: Continuation<Any?>): Any? = call(cont) { withTimeoutOrNull(timeoutMillis) { closed.await() } != null }
}

/** A close-all request; a completes once the cameras are closed. */
class a3_2 {
    @JvmField
    val a = g7.o_2()
}

/** The manager's lifecycle: a holds its shutdown signal. */
class ManagerLifecycle {
    @JvmField
    val a = ShutdownSignal()
}

/** a0 completes once shutdown has begun. */
class ShutdownSignal {
    @JvmField
    val a0 = g7.o_2()
}

/** The camera manager of cameras: its requests (e.X) are processed one at a time in scope; close-all closes every camera. */
class y2_2(scope: CoroutineScope, private val cameras: List<f0_2>) {
    @JvmField
    val a = ManagerLifecycle()

    @JvmField
    val e = b3.h_2({ request ->
        if (request is a3_2) {
            cameras.forEach { it.closed.complete(Unit) }
            request.a.complete(Unit)
        }
    })

    init {
        @Suppress("UNCHECKED_CAST")
        scope.launch(block = CameraCoroutine(e, null, 14) as suspend CoroutineScope.() -> Unit)
    }
}

/** The camera backend: its cameras g, read under the lock f, and its camera manager d. */
class x_2(@JvmField val g: List<f0_2>, @JvmField val d: y2_2) {
    @JvmField
    val f = Any()
}

/** A camera opener that takes the availability events handed to it. */
class a0_2 {
    @JvmField
    val events = ArrayList<Any?>()

    fun a(event: Any?) {
        events.add(event)
    }
}

enum class c2_2 { CAMERA2_EXCEPTION }

/** A camera error state: its reason, code and failure; mask 2 is that of the optional arguments. */
class g_2(@JvmField val a: c2_2, @JvmField val b: r.i_2, @JvmField val c: Throwable?, mask: Int)

/** The camera state callback: the device it opened, and the error reported to it. */
class h_2 : CameraDevice.StateCallback() {
    @JvmField
    var device: CameraDevice? = null

    @JvmField
    var error: g_2? = null

    override fun onOpened(camera: CameraDevice) {
        device = camera
    }

    override fun onDisconnected(camera: CameraDevice) {
        device = null
    }

    override fun onError(camera: CameraDevice, error: Int) {
        device = null
    }

    fun b(device: CameraDevice?, error: g_2) {
        this.device = device
        this.error = error
    }
}
