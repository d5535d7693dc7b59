/*
 * Runs CameraCoroutine bodies under Robolectric against a shadowed CameraManager and a real
 * activity. Most tests build a body from its captured values and a trailing case number, run it
 * with the run helper, then check the published state, the callbacks or the ShadowLog counts. Add
 * cameras to the shadow manager before any body reads its ids. Bodies that loop or collect until
 * cancelled run in launched children, which are cancelled or joined before runBlocking returns.
 * settle and until let pending coroutines advance before an assertion.
 */
package app.camera.pipeline

import android.app.Activity
import android.hardware.camera2.CameraManager
import android.os.Looper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AndroidJobsTest {
    private val manager: CameraManager = RuntimeEnvironment.getApplication().getSystemService(CameraManager::class.java)!!

    /**
     * Registers each id with default characteristics, so the manager's id list and its
     * availability callbacks report it.
     */
    private fun addCameras(vararg ids: String) = ids.forEach { shadowOf(manager).addCamera(it, ShadowCameraCharacteristics.newCameraCharacteristics()) }

    /**
     * Counts the log entries of the current test whose message starts with the given prefix;
     * entries logged earlier in the same test are counted too.
     */
    private fun logged(message: String) = ShadowLog.getLogs().count { it.msg.startsWith(message) }

    /**
     * A fixed number of yields, not a condition: it gives launched children a chance to reach
     * their suspension points. Use until when a given state must be reached.
     */
    private suspend fun settle() = repeat(10) { yield() }

    @Test
    fun cameraPresence() = runBlocking {
        addCameras("0", "1")
        // Setting h marks monitoring as running, so updates are applied rather than ignored;
        // cameraPresenceWhileStopped shows the other case.
        val source = j.h0_2(this, manager).apply { h.set(true) }
        val firstUpdate = Ref.BooleanRef().apply { element = true }
        // On the first update the stale list ["5"] is not published; the manager's own ids ["0",
        // "1"] are, and firstUpdate is cleared.
        CameraCoroutine(source, firstUpdate, null, 1).run(listOf("5"))
        assertEquals(listOf("0", "1"), source.cameras.value)
        assertFalse(firstUpdate.element)
        // With firstUpdate now false, the passed list is published as given: ["1"].
        CameraCoroutine(source, firstUpdate, null, 1).run(listOf("1"))
        assertEquals(listOf("1"), source.cameras.value)
    }

    @Test
    fun cameraPresenceWhileStopped() = runBlocking {
        // h is left false, so the source counts as stopped.
        val source = j.h0_2(this, manager)
        val firstUpdate = Ref.BooleanRef().apply { element = true }
        // While stopped, the update is dropped: nothing is published, firstUpdate stays true and
        // one "Ignoring camera update" line is logged.
        CameraCoroutine(source, firstUpdate, null, 1).run(listOf("2"))
        assertEquals(emptyList<Any?>(), source.cameras.value)
        assertTrue(firstUpdate.element)
        assertEquals(1, logged("Ignoring camera update"))
    }

    @Test
    fun windowLayout() = runBlocking {
        // setup() drives the activity to resumed, so its window metrics have bounds to compare.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val bounds = activity.windowManager.currentWindowMetrics.bounds
        val backend = l2.a_2()
        // layouts is a cold callback flow whose producing step is case 4, so nothing is registered
        // with backend until a collector starts.
        val layouts = j7.c_2(CameraCoroutine(k2.b_2(backend), activity, null, 4))
        assertEquals(bounds, layouts.first())
        // Once first() has returned, the consumer must already be unregistered from the backend.
        assertTrue(backend.consumers.isEmpty())
        // A second collection waits for two values; settle lets it register before backend.c() is
        // called.
        val two = async { layouts.take(2).toList() }
        settle()
        backend.c()
        assertEquals(listOf(bounds, bounds), two.await())
        // take(2) ends the collection after the second value, so the consumers must be gone again.
        assertTrue(backend.consumers.isEmpty())
    }

    @Test
    fun backendShutdown() = runBlocking {
        // closing has its closed completed up front; stuck does not.
        val closing = s.f0_2(5000).apply { closed.complete(Unit) }
        val stuck = s.f0_2(10)
        val manager = s.y2_2(this, listOf(closing, stuck))
        CameraCoroutine(s.x_2(listOf(closing, stuck), manager), null, 11).run(null)
        // Exactly one closure wait fails, yet afterwards both stuck.closed and manager.a.a.a0 are
        // completed.
        assertEquals(1, logged("Failed to await closure"))
        assertTrue(stuck.closed.isCompleted && manager.a.a.a0.isCompleted)
        // Cancels coroutines still running as children of runBlocking, so the test can return.
        coroutineContext.cancelChildren()
    }

    @Test
    fun closeAllRequestFailed() = runBlocking {
        // The scope's job is cancelled before use and e.X is closed next; the body must log one
        // failure line and return normally, not throw.
        val manager = s.y2_2(CoroutineScope(Job().apply { cancel() }), emptyList())
        manager.e.X.close()
        CameraCoroutine(s.x_2(emptyList(), manager), null, 11).run(null)
        assertEquals(1, logged("Camera close all request failed!"))
    }

    @Test
    fun availabilityForwarding() = runBlocking {
        val opener = s.a0_2()
        // Case 12 forwards availability events for camera "1" to opener and runs until cancelled,
        // so it is launched.
        val forwarding = launch { CameraCoroutine(b3.i_2(manager), "1", opener, null, 12).run(null) }
        // Lets the forwarding register its availability callback before cameras are added.
        settle()
        addCameras("0", "1")
        until { opener.events.isNotEmpty() }
        // The extra settle gives any further events time to arrive, so the check covers both
        // points: "0" is filtered out and "1" arrives once.
        settle()
        assertEquals(listOf("1" to true), opener.events)
        forwarding.cancel()
    }

    @Test
    fun openCamera() = runBlocking {
        addCameras("0")
        val callback = s.h_2()
        CameraCoroutine(f5.d(k.a_2(manager)), "0", callback, null, 13).run(null)
        // The wrapper's callbacks post to the main looper, so the looper is idled before device is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(callback.device)
    }

    @Test
    fun openCameraFailures() = runBlocking {
        val unknown = s.h_2()
        // An unknown id reaches the callback as a CAMERA2_EXCEPTION error whose b.a is 10.
        CameraCoroutine(f5.d(k.a_2(manager)), "9", unknown, null, 13).run(null)
        assertEquals(s.c2_2.CAMERA2_EXCEPTION, unknown.error!!.a)
        assertEquals(10, unknown.error!!.b.a)
        val noManager = s.h_2()
        // A holder whose T is a string passes no error to the callback; both failed opens are
        // logged, giving 2.
        CameraCoroutine(f5.d("no manager"), "0", noManager, null, 13).run(null)
        assertNull(noManager.error)
        assertEquals(2, logged("Failed to open Camera"))
    }

    @Test
    fun pruningQueue() = runBlocking {
        val processed = ArrayList<Any?>()
        // Without prune, every item sent to X is processed once and in order.
        val inOrder = b3.h_2({ processed.add(it) })
        // Case 14 is the queue's loop in the given scope; it runs until cancelled.
        val loop = launch { CameraCoroutine(inOrder, null, 14).run(this) }
        listOf(1, 2, 3).forEach { inOrder.X.trySend(it) }
        until { processed == listOf(1, 2, 3) }
        loop.cancel()

        processed.clear()
        val gate = CompletableDeferred<Unit>()
        // Processing item 1 blocks on gate, and prune keeps only the newest pending item.
        val newest = b3.h_2({ processed.add(it); if (it == 1) gate.await() }, { while (it.size > 1) it.removeFirst() })
        val pruning = launch { CameraCoroutine(newest, null, 14).run(this) }
        newest.X.trySend(1)
        until { processed == listOf(1) }
        // 2 and 3 arrive while 1 is still in process, so prune drops 2 and only 1 has been seen.
        listOf(2, 3).forEach { newest.X.trySend(it) }
        settle()
        assertEquals(listOf(1), processed)
        gate.complete(Unit)
        // Releasing gate lets the loop go on with the survivor, 3.
        until { processed == listOf(1, 3) }
        pruning.cancel()
    }

    @Test
    fun pruningQueueEnds() = runBlocking {
        val left = ArrayList<Any?>()
        // process never returns, so item 1 stays in progress while 2 waits.
        val waiting = b3.h_2({ awaitCancellation() }, unprocessed = { left.addAll(it) })
        val loop = launch { CameraCoroutine(waiting, null, 14).run(this) }
        listOf(1, 2).forEach { waiting.X.trySend(it) }
        settle()
        // Cancelling reports only the pending 2 as unprocessed, not the item in progress, and logs
        // the scope cancellation once.
        loop.cancel()
        loop.join()
        assertEquals(listOf(2), left)
        assertEquals(1, logged("PruningProcessingQueue: Scope cancelled"))

        // Here prune throws on the first arrival: the failure escapes run through coroutineScope,
        // and 3 is still reported as unprocessed after 2.
        val failing = b3.h_2({}, { throw IllegalStateException("prune") }, { left.addAll(it) })
        failing.X.trySend(3)
        val failure = failureOf { coroutineScope { CameraCoroutine(failing, null, 14).run(this) } }
        assertEquals("prune", failure?.message)
        assertEquals(listOf(2, 3), left)
        assertEquals(1, logged("Encountered exception during processing"))
    }
}
