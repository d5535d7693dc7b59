/*
 * Checks CameraCoroutine bodies that need no Android runtime: channel sends, flow sharing,
 * callback flows, the store's update and read paths, graph requests and the processor drain. The
 * helpers above the class form the shared harness. run calls a body as a one-argument suspend
 * lambda, until yields under a five-second timeout, failureOf turns a throw into a value and
 * update builds a store update from a transform. The tests check the values bodies return, the
 * state they leave behind and the errors they throw.
 */
package app.camera.pipeline

import java.io.IOException
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Runs a body as its users do: kotlinx calls it as a suspend lambda given value. */
@Suppress("UNCHECKED_CAST")
suspend fun CameraCoroutine.run(value: Any?): Any? = (this as suspend (Any?) -> Any?)(value)

/** Lets the coroutines that are ready run until cond holds. */
suspend fun until(cond: () -> Boolean) = withTimeout(5000) { while (!cond()) yield() }

/**
 * Gives null on success and the thrown Throwable otherwise; cancellation is caught too, so wrap
 * only bodies that are expected to end.
 */
suspend fun failureOf(body: suspend () -> Any?): Throwable? = try { body(); null } catch (e: Throwable) { e }

/**
 * The cast lets a one-argument suspend lambda pass as the two-argument function a suspend lambda
 * compiles to (value plus continuation).
 */
@Suppress("UNCHECKED_CAST")
fun update(store: n1.c0_2, transform: suspend (Any?) -> Any?) = CameraCoroutine(store, transform as Function2<Any?, Any?, Any?>, null)

class JobsTest {
    @Test
    fun sendWithOutcome() = runBlocking {
        // With capacity 2, "a" and "b" are buffered with no receiver, and each send gives an o_2
        // holding Unit.
        val channel = x3.i9.Channel(2, BufferOverflow.SUSPEND, null, 4)
        assertEquals(Unit, (CameraCoroutine(channel, "a", null).run(this) as o_2).holder)
        assertEquals(Unit, (CameraCoroutine(channel, "b", null).run(this) as o_2).holder)
        assertEquals(listOf("a", "b"), listOf(channel.receive(), channel.receive()))
        val rendezvous = x3.i9.Channel(0, BufferOverflow.SUSPEND, null, 4)
        // The rendezvous send can complete only because a receiver is launched first.
        launch { rendezvous.receive() }
        assertEquals(Unit, (CameraCoroutine(rendezvous, "c", null).run(this) as o_2).holder)
        channel.close(IOException("gone"))
        // After close with a cause, the send gives an m_2 carrying that same IOException.
        val cause = ((CameraCoroutine(channel, "d", null).run(this) as o_2).holder as m_2).cause
        assertTrue(cause is IOException && cause.message == "gone")
    }

    @Test
    fun sharingModes() = runBlocking {
        fun upstream() = p4.f0_2(flowOf(1, 2, 3))
        val eager = j7.i0_2(1)
        // Eagerly shares the whole upstream before run returns, so the one-slot replay cache keeps
        // just the last value, 3.
        CameraCoroutine(SharingStarted.Eagerly, upstream(), eager, null, 3).run(null)
        assertEquals(listOf(3), eager.replayCache)

        val lazy = j7.i0_2(1)
        val lazySharing = launch { CameraCoroutine(SharingStarted.Lazily, upstream(), lazy, null, 3).run(null) }
        // Lazily waits for a subscriber: after five yields nothing has been emitted.
        repeat(5) { yield() }
        assertEquals(emptyList<Any?>(), lazy.replayCache)
        assertEquals(listOf(1, 2, 3), lazy.take(3).toList())
        lazySharing.join()

        val whileSubscribed = j7.i0_2(1)
        val sharing = launch { CameraCoroutine(SharingStarted.WhileSubscribed(), upstream(), whileSubscribed, null, 3).run(null) }
        // When take(3) ends the only subscription, the count falls to 0 and the stop-and-reset
        // command empties the replay cache.
        assertEquals(listOf(1, 2, 3), whileSubscribed.take(3).toList())
        until { whileSubscribed.replayCache.isEmpty() }
        sharing.cancel()
    }

    @Test
    fun channelFlow() = runBlocking {
        // The block closes its producer itself; toList ends only once the channel is closed.
        val block: suspend v_2.() -> Unit = {
            send("a")
            send("b")
            send("c")
            close()
        }
        assertEquals(listOf("a", "b", "c"), j7.c_2(block).toList())
    }

    @Test
    fun storeUpdatesAndData() = runBlocking {
        // The store starts at 1, and each update returns the new value: 2, then 3.
        val store = n1.c0_2(1, this)
        assertEquals(2, update(store) { it as Int + 1 }.run(this))
        assertEquals(3, update(store) { it as Int + 1 }.run(this))
        val seen = ArrayList<Any?>()
        // Case 6 reads the store into the collector, emitting the current 3 first and later values
        // after it; it ends only when the state becomes n1.m0_2.
        val reading = launch { CameraCoroutine(store, null, 6).run(j7.h_2 { seen.add(it) }) }
        until { seen == listOf(3) }
        assertEquals(4, update(store) { it as Int + 1 }.run(this))
        until { seen == listOf(3, 4) }
        store.a0.U.value = n1.m0_2()
        reading.join()
        // Once the read has ended, collectors is back at 0.
        assertEquals(0, store.collectors.get())
    }

    @Test
    fun storeErrorPaths() = runBlocking {
        val store = n1.c0_2(1, this)
        // A throwing transform surfaces its own exception and leaves the stored value at 1.
        val failed = failureOf { update(store) { throw IllegalArgumentException("bad") }.run(this) }
        assertTrue(failed is IllegalArgumentException && failed.message == "bad")
        assertEquals(1, (store.a0.u() as n1.c_2).b)
        val collected = ArrayList<Any?>()
        val collector = j7.h_2 { collected.add(it) }
        // A collector that fails rejects the first emission with its own error.
        assertEquals("refused", failureOf { CameraCoroutine(store, null, 6).run(j7.w0_2(IOException("refused"))) }?.message)
        store.a0.U.value = n1.o0_2(IOException("unreadable"))
        // A state holding an error fails the read with that error.
        assertEquals("unreadable", failureOf { CameraCoroutine(store, null, 6).run(collector) }?.message)
        store.a0.U.value = n1.m0_2()
        // An n1.m0_2 state makes the read return Unit without emitting.
        assertEquals(Unit, CameraCoroutine(store, null, 6).run(collector))
        store.a0.U.value = n1.w0_2()
        // An n1.w0_2 state fails the read with a message starting "This is a bug in DataStore".
        assertTrue(failureOf { CameraCoroutine(store, null, 6).run(collector) }!!.message!!.startsWith("This is a bug in DataStore"))
        // None of these paths emitted anything.
        assertEquals(emptyList<Any?>(), collected)
        // Once e0.W is closed, updates fail with the channel's normal close message.
        store.e0.W.close()
        assertEquals("Channel was closed normally", failureOf { update(store) { it }.run(this) }?.message)
    }

    @Test
    fun graphRequests() = runBlocking {
        val graph = o.b0_2(this)
        val listener = o.j1_2()
        // Case 8 returns the request list unchanged and tells listener of each request in order.
        assertEquals(listOf("r1", "r2"), CameraCoroutine(graph, null, listOf("r1", "r2"), listener, 8).run(null))
        assertEquals(listOf("r1", "r2"), listener.heard)
        val parameters = mapOf("iso" to 100, "zoom" to 2)
        // Case 9 returns the parameters map as given.
        assertEquals(parameters, CameraCoroutine(graph, null, o.b_2(), parameters, 9).run(null))
    }

    @Test
    fun processorDrain() = runBlocking {
        val processor = o.z0_2(java.util.ArrayDeque(listOf(1, 2, 3)))
        // While c is held, the drain takes nothing, so all 3 items remain after the yield.
        processor.c.lock()
        val drain = launch { CameraCoroutine(processor, null, 10).run(null) }
        yield()
        assertEquals(3, processor.e.size)
        processor.c.unlock()
        // Once unlocked, the drain empties the deque and releases the lock.
        drain.join()
        assertTrue(processor.e.isEmpty())
        assertFalse(processor.c.isLocked)
        val failing = o.z0_2(object : java.util.ArrayDeque<Any?>(listOf(1)) {
            override fun poll(): Any? = throw IllegalStateException("poll")
        })
        // When poll throws, the exception escapes run and the lock is still released.
        assertEquals("poll", failureOf { CameraCoroutine(failing, null, 10).run(null) }?.message)
        assertFalse(failing.c.isLocked)
    }
}
