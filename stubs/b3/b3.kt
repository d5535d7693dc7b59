// Stand-in for the camera library's pruning processing queue (h_2) and camera availability
// monitor (i_2) under their optimised names. The queue's loop is CameraCoroutine case 14.
package b3

import android.hardware.camera2.CameraManager
import android.os.Handler
import android.os.Looper
import app.camera.pipeline.v_2
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose

/**
 * A processing queue: items sent to X are taken into the pending items Y, which prune trims as new
 * ones arrive, and process handles them one at a time. unprocessed hears of the items left when it ends.
 */
class h_2(
    @JvmField val process: suspend (Any?) -> Unit,
    @JvmField val prune: (ArrayDeque<Any?>) -> Unit = {},
    @JvmField val unprocessed: (List<Any?>) -> Unit = {},
) {
    @JvmField
    val X = x3.i9.Channel(Channel.UNLIMITED, BufferOverflow.SUSPEND, null, 4)

    @JvmField
    val Y = ArrayDeque<Any?>()

    companion object {
        /** Cleanup once the loop ends: closes the queue and reports the items left unprocessed. */
        fun a(queue: h_2, failure: Throwable?) {
            queue.X.close(failure)
            val left = ArrayList<Any?>(queue.Y)
            queue.Y.clear()
            while (true) {
                val received = queue.X.tryReceive()
                if (!received.isSuccess) break
                left.add(received.getOrNull())
            }
            queue.unprocessed(left)
        }
    }
}

/** The camera availability monitor: X reports the manager's availability events, camera id to available. */
class i_2(manager: CameraManager) {
    private val events: suspend v_2.() -> Unit = {
        val callback = object : CameraManager.AvailabilityCallback() {
            override fun onCameraAvailable(cameraId: String) {
                trySend(cameraId to true)
            }

            override fun onCameraUnavailable(cameraId: String) {
                trySend(cameraId to false)
            }
        }
        manager.registerAvailabilityCallback(callback, Handler(Looper.getMainLooper()))
        awaitClose { manager.unregisterAvailabilityCallback(callback) }
    }

    @JvmField
    val X = j7.c_2(events)
}
