// Stand-in for the camera library's presence source (h0_2) and a lambda of the pruning queue's
// loop (j0_2) under their optimised names.
package j

import android.hardware.camera2.CameraManager
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The camera presence source: h tells whether monitoring runs; the camera set it publishes is cameras. */
class h0_2(private val scope: CoroutineScope, private val manager: CameraManager) {
    @JvmField
    val h = AtomicBoolean(false)

    @JvmField
    val cameras = MutableStateFlow<List<*>>(emptyList<Any?>())

    /** Publishes a camera set. */
    fun c(cameraIds: List<*>, origin: Any?) {
        cameras.value = cameraIds
    }

    /** Starts a fresh query of the camera manager's ids, which publishes them. */
    fun a(): Job = scope.launch { c(manager.cameraIdList.toList(), null) }
}

/** The block of the running job's onJoin clause: that job is no longer running. */
class j0_2(private val current: Any?, completion: Any?, caseId: Int) : Function1<Any?, Any?> {
    override fun invoke(cont: Any?): Any? {
        (current as Ref.ObjectRef<Any?>).element = null
        return Unit
    }
}
