// Stand-in for the camera library's camera manager wrapper under its optimised name; it hands on
// to Android's CameraManager (in tests, Robolectric's, as the device's host).
package k

import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.os.Handler
import android.os.Looper

class a_2(private val manager: CameraManager) {
    /** Opens the camera; callback hears of it on the main looper. */
    fun t(cameraId: String, callback: CameraDevice.StateCallback) =
        manager.openCamera(cameraId, callback, Handler(Looper.getMainLooper()))
}
