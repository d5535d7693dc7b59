package app.camera.pipeline

import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield

/** Builds an in-memory store holding 1, updates it twice through case 7, then reads it through case 6. */
fun main() = runBlocking {
    val store = n1.c0_2(1, this)
    println("updated to " + update(store) { it as Int + 1 }.run(this))
    println("updated to " + update(store) { it as Int * 10 }.run(this))
    val reading = launch { CameraCoroutine(store, null, 6).run(j7.h_2 { println("data: $it") }) }
    yield()
    // Setting the final state ends the reading, so join returns.
    store.a0.U.value = n1.m0_2()
    reading.join()
}
