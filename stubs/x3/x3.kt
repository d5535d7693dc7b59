// Stand-in for merged helpers under optimised names: kotlinx's Channel factory (i9), awaitClose
// (k9) and join (vc), and the camera library's mapping of an open failure to an error code (ub).
package x3

import android.hardware.camera2.CameraAccessException
import app.camera.pipeline.h_2
import app.camera.pipeline.v_2
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.awaitClose
import p6.call

object i9 {
    /** Channel(capacity, overflow, onUndeliveredElement); mask 4: that last one left out. */
    fun Channel(capacity: Int, overflow: BufferOverflow, onUndeliveredElement: ((Any?) -> Unit)?, mask: Int): h_2 =
        h_2(kotlinx.coroutines.channels.Channel(capacity, overflow, onUndeliveredElement))
}

object k9 {
    /** awaitClose(block): suspends until the producer's channel closes, then runs block. */
    @Suppress("UNCHECKED_CAST")
    fun awaitClose(producer: v_2, block: Any?, cont: Continuation<Any?>): Any? = call(cont) { producer.awaitClose(block as () -> Unit) }
}

object vc {
    fun join(job: Job, cont: Continuation<Any?>): Any? = call(cont) { job.join() }
}

object ub {
    /** The error code of a failure to open a camera: nonzero for a camera error, 0 for any other failure. */
    fun a(throwable: Throwable): Int = when (throwable) {
        is CameraAccessException -> throwable.reason
        is IllegalArgumentException -> 10 // an unknown or unusable camera id
        is SecurityException -> 11 // no permission to use the camera
        else -> 0
    }
}
