/*
 * Runs one of fifteen coroutine bodies, chosen by caseId, inside a single suspend-lambda class.
 * Each body is a state machine, and label records where it last suspended. invoke calls create,
 * which copies the captured owner, argument and result into a fresh instance, then runs
 * invokeSuspend from label 0. When a suspension ends, the same instance re-enters invokeSuspend
 * with the resumed value or failure in data. Across suspension points the fields result and
 * argument also hold values such as iterators, collectors, mutexes and scopes, so each case reads
 * them back after resuming.
 */
package app.camera.pipeline

import android.app.Activity
import android.util.Log
import g7.o1
import j.h0_2
import j7.i0_2
import j7.j0_2
import j7.p0_2
import j7.q0_2
import j7.z_2
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import k6.Failure
import k6.exceptionOrNull
import k6.throwOnFailure
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.isActive
import kotlinx.coroutines.newCoroutineContext
import n1.c0_2
import n1.m0_2
import n1.o0_2
import n1.v0_2
import n1.w0_2
import o.b0_2
import o.j1_2
import o.z0_2
import p4.f0_2
import s.a0_2
import s.a3_2
import s.c2_2
import s.y2_2
import x3.i9
import x3.k9
import x3.ub
import x3.vc

/**
 * Implements Function2 so an instance can itself be passed as a two-argument block. The superclass
 * receives arity 2 and the completion continuation.
 */
class CameraCoroutine : q6.g_2, Function2<Any?, Any?, Any?> {
    /**
     * Resume point of the running case. 0 means it has not started, and each case sets it just
     * before a suspending call so re-entry takes the matching branch. A value a case does not
     * expect raises IllegalStateException.
     */
    @JvmField
    var label: Int = 0

    /** Selects which of the coroutine bodies this instance runs. */
    @JvmField
    val caseId: Int

    /**
     * Captured at construction, and its type depends on caseId: the channel in case 0, the
     * Activity in case 4, the queue in the last case. create copies it into every new instance.
     */
    @JvmField
    val owner: Any?

    @JvmField
    var argument: Any? = null

    /**
     * Usually holds the value passed to create. Several cases reuse it for a value that must
     * survive a suspension, and some clear it to null before their final suspension.
     */
    @JvmField
    var result: Any? = null

    /**
     * Case 7 constructor: the store goes into argument and the update block into owner, matching
     * the casts in create and invokeSuspend.
     */
    constructor(store: c0_2, block: Function2<Any?, Any?, Any?>, completion: Continuation<Any?>?) : super(2, completion) {
        caseId = 7
        argument = store
        owner = block
    }

    /**
     * Used by cases 3, 12 and 13, which capture three values and take nothing from the create
     * parameter.
     */
    constructor(result: Any?, argument: Any?, owner: Any?, completion: Continuation<Any?>?, caseId: Int) : super(2, completion) {
        this.caseId = caseId
        this.result = result
        this.argument = argument
        this.owner = owner
    }

    /**
     * Used by cases 1, 2, 4 and 5; create afterwards stores its own parameter in result.
     */
    constructor(argument: Any?, owner: Any?, completion: Continuation<Any?>?, caseId: Int) : super(2, completion) {
        this.caseId = caseId
        this.argument = argument
        this.owner = owner
    }

    /**
     * Used by cases 6, 10, 11 and 14, which capture only owner.
     */
    constructor(owner: Any?, completion: Continuation<Any?>?, caseId: Int) : super(2, completion) {
        this.caseId = caseId
        this.owner = owner
    }

    /**
     * Case 0 constructor: the channel sits in owner and the element to send in argument.
     */
    constructor(channel: w_2, element: Any?, completion: Continuation<Any?>?) : super(2, completion) {
        caseId = 0
        owner = channel
        argument = element
    }

    /**
     * Used by cases 8 and 9, where result keeps the b0_2 source that the request call starts from.
     */
    constructor(source: b0_2, completion: Continuation<Any?>?, argument: Any?, owner: Any?, caseId: Int) : super(2, completion) {
        this.caseId = caseId
        this.result = source
        this.argument = argument
        this.owner = owner
    }

    /**
     * Every call builds a fresh instance through create and starts it at label 0, so one
     * invocation never shares state with another.
     */
    override fun invoke(value: Any?, completion: Any?): Any? =
        (create(value, completion as Continuation<Any?>) as CameraCoroutine).invokeSuspend(Unit)

    /**
     * Builds the instance that actually runs, with the given completion. Most cases store value in
     * the new result. Cases 3, 8, 9, 10, 11, 12 and 13 ignore value and copy only what was
     * captured.
     */
    override fun create(value: Any?, completion: Continuation<Any?>): Continuation<Any?> {
        when (caseId) {
            0 -> {
                val continuation = CameraCoroutine(owner as w_2, argument, completion)
                continuation.result = value
                return continuation
            }
            1 -> {
                val continuation = CameraCoroutine(argument, owner, completion, 1)
                continuation.result = value
                return continuation
            }
            2 -> {
                val continuation = CameraCoroutine(argument, owner, completion, 2)
                continuation.result = value
                return continuation
            }
            3 -> return CameraCoroutine(result, argument, owner, completion, 3)
            4 -> {
                val continuation = CameraCoroutine(argument, owner, completion, 4)
                continuation.result = value
                return continuation
            }
            5 -> {
                val continuation = CameraCoroutine(argument, owner, completion, 5)
                continuation.result = value
                return continuation
            }
            6 -> {
                val continuation = CameraCoroutine(owner, completion, 6)
                continuation.result = value
                return continuation
            }
            7 -> {
                val continuation = CameraCoroutine(argument as c0_2, owner as Function2<Any?, Any?, Any?>, completion)
                continuation.result = value
                return continuation
            }
            8 -> return CameraCoroutine(result as b0_2, completion, argument, owner, 8)
            9 -> return CameraCoroutine(result as b0_2, completion, argument, owner, 9)
            10 -> return CameraCoroutine(owner, completion, 10)
            11 -> return CameraCoroutine(owner, completion, 11)
            12 -> return CameraCoroutine(result, argument, owner, completion, 12)
            13 -> return CameraCoroutine(result, argument, owner, completion, 13)
            else -> {
                val continuation = CameraCoroutine(owner, completion, 14)
                continuation.result = value
                return continuation
            }
        }
    }

    /**
     * Dispatches on caseId, and inside each case label separates the first entry from a resume
     * point. Returning COROUTINE_SUSPENDED hands control back to the caller, and the body is later
     * re-entered with data holding the outcome of the suspended call.
     */
    override fun invokeSuspend(data: Any?): Any? {
        when (caseId) {
            0 -> {
                // Sends the element and reports the outcome as a channel result
                val state = label
                // Resume at label 1 means the send has finished. A failed send rethrows through
                // throwOnFailure and is wrapped in Failure, just like an exception thrown
                // synchronously by g.
                val outcome: Any = if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    try {
                        throwOnFailure(data)
                        Unit
                    } catch (e: Throwable) {
                        Failure(e)
                    }
                } else {
                    throwOnFailure(data)
                    val channel = owner as w_2
                    val element = argument
                    try {
                        result = null
                        label = 1
                        // If g does not suspend, the send completed at once and the branch yields
                        // Unit without waiting.
                        if (channel.g(element, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        Unit
                    } catch (e: Throwable) {
                        Failure(e)
                    }
                }
                // Success yields o_2(Unit), and a failure yields o_2 of m_2 holding the exception.
                // This way a send error reaches the caller as a value rather than as a throw.
                var value: Any = Unit
                if (outcome is Failure) {
                    value = m_2(exceptionOrNull(outcome))
                }
                return o_2(value)
            }
            1 -> {
                // The BooleanRef is the captured owner, which create copies into every instance.
                // Clearing it here is therefore seen by the handling of later camera sets.
                val firstUpdate = owner as Ref.BooleanRef
                val source = argument as h0_2
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    throwOnFailure(data)
                    firstUpdate.element = false
                } else {
                    throwOnFailure(data)
                    val cameraIds = result as List<*>
                    Log.d("PipePresenceSrc", "Flow emitted new camera set: " + cameraIds.joinToString())
                    // While source.h is false the set is only logged and firstUpdate stays true,
                    // so the first set handled after monitoring resumes still triggers the fresh
                    // query.
                    if (!source.h.get()) {
                        Log.d("PipePresenceSrc", "Ignoring camera update because monitoring is stopped.")
                    } else if (!firstUpdate.element) {
                        source.c(cameraIds, null)
                    } else {
                        Log.i("PipePresenceSrc", "Handling first camera set, triggering fresh query.")
                        // The first set is not passed to source.c. Instead source.a() starts a
                        // query, and this case joins it before clearing firstUpdate. If the join
                        // fails, throwOnFailure on resume throws first, so firstUpdate stays true.
                        val query = source.a()
                        label = 1
                        if (vc.join(query, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        firstUpdate.element = false
                    }
                }
                return Unit
            }
            2 -> {
                val output = owner as i0_2
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    throwOnFailure(data)
                } else {
                    throwOnFailure(data)
                    // START collects upstream into output and suspends until that collection ends.
                    // STOP changes nothing in this case.
                    val command = result as SharingCommand
                    when (command) {
                        SharingCommand.START -> {
                            val upstream = argument as j7.g_2
                            result = null
                            label = 1
                            if (upstream.w(output, this) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        }
                        SharingCommand.STOP -> {}
                        // Under output's lock, the first and third arguments are head + bufferSize
                        // and the last is that sum plus queueSize. For example, head 10,
                        // bufferSize 3 and queueSize 2 give 13, minCollectorIndex, 13 and 15.
                        SharingCommand.STOP_AND_RESET_REPLAY_CACHE -> synchronized(output) {
                            output.updateBufferLocked(output.head + output.bufferSize, output.minCollectorIndex,
                                output.head + output.bufferSize, output.head + output.bufferSize + output.queueSize)
                        }
                    }
                }
                return Unit
            }
            3 -> {
                val upstream = argument as j7.g_2
                val output = owner as i0_2
                val state = label
                // Labels 1, 3 and 4 mean upstream or command collection has ended, so the case
                // returns Unit. Label 2 means the Lazily wait finished, so it falls through to
                // collecting upstream.
                if (state != 0) {
                    if (state == 1) {
                        throwOnFailure(data)
                        return Unit
                    }
                    if (state != 2) {
                        if (state != 3 && state != 4) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        throwOnFailure(data)
                        return Unit
                    }
                    throwOnFailure(data)
                } else {
                    throwOnFailure(data)
                    val mode = result as SharingStarted
                    // Eagerly collects upstream at once. Lazily first waits until the counts
                    // satisfy the predicate. Any other mode lets the command flow start collection
                    // through case 2.
                    if (mode === SharingStarted.Eagerly) {
                        label = 1
                        if (upstream.w(output, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        return Unit
                    }
                    if (mode !== SharingStarted.Lazily) {
                        val counts = output.subscriptionCount
                        // For any other mode, a command flow is built from mode and the
                        // subscription counts, filtered with q0_2, and stripped of consecutive
                        // repeats. A new case-2 instance without completion is then passed to
                        // j7.u_2 to handle the commands.
                        val commands = p0_2(mode, null)
                        val context = EmptyCoroutineContext
                        val overflow = BufferOverflow.SUSPEND
                        val commandFlow = k7.l_2(commands, counts, context, Channel.BUFFERED, overflow)
                        val filter = q0_2(2, null, 0)
                        val distinctCommands = f0_2(commandFlow, filter).distinctUntilChanged().distinctUntilChanged()
                        val collect = CameraCoroutine(upstream, output, null, 2)
                        // label is set to 4 before the command chain is collected into
                        // k7.NopCollector, so a resume lands in the branch that simply returns.
                        label = 4
                        val handler = j7.u_2(collect, null)
                        val outcome = j0_2.buffer(k7.l_2(handler, distinctCommands, context, Channel.BUFFERED, overflow), Channel.RENDEZVOUS).w(k7.NopCollector, this)
                        if (outcome === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        return Unit
                    }
                    // Lazily waits, through j0_2.first, for the first subscription count accepted
                    // by z_2, resuming at label 2.
                    val counts = output.subscriptionCount
                    val predicate = z_2(2, null, 0)
                    label = 2
                    if (j0_2.first(counts, predicate, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // Both the label-2 resume and a first() that did not suspend reach this point, and
                // label 3 marks the upstream collection.
                label = 3
                if (upstream.w(output, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }
            4 -> {
                val tracker = argument as k2.b_2
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    throwOnFailure(data)
                } else {
                    throwOnFailure(data)
                    // The scope comes from create. A consumer built from it is registered with
                    // tracker.U for the owner Activity, and a cleanup built from the tracker and
                    // the consumer is handed to k9.awaitClose, on which this case suspends.
                    val scope = result as v_2
                    val consumer = k2.i_2(0, scope)
                    tracker.U.a(owner as Activity, z1.c_2(), consumer)
                    val cleanup = k2.j_2(0, tracker, consumer)
                    label = 1
                    if (k9.awaitClose(scope, cleanup, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            5 -> {
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    throwOnFailure(data)
                } else {
                    throwOnFailure(data)
                    val scope = result as CoroutineScope
                    val collector = argument as j7.h_2
                    val flow = owner as k7.e_2
                    val context = flow.context
                    val capacity = flow.capacity
                    // A capacity of -3 is replaced by BUFFERED before the channel is built. Every
                    // other value passes through unchanged.
                    val adjustedCapacity = if (capacity == -3) Channel.BUFFERED else capacity
                    val overflow = flow.onBufferOverflow
                    // The channel takes the adjusted capacity and the flow's overflow policy. The
                    // producer's context joins the scope with the flow's context, and the producer
                    // is started ATOMIC with the block from i2.b_2. emitAll then forwards what the
                    // producer yields to collector.
                    val start = CoroutineStart.ATOMIC
                    val block = i2.b_2(flow, null, 1)
                    val channel = i9.Channel(adjustedCapacity, overflow, null, 4)
                    val producerContext = scope.newCoroutineContext(context)
                    val producer = v_2(producerContext, channel)
                    producer.start(start, producer, block)
                    result = null
                    label = 1
                    val outcome = j0_2.emitAll(collector, producer, true, this)
                    if (outcome === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            6 -> {
                val store = owner as c0_2
                val state = label
                val collector: j7.h_2
                val current: v0_2?
                if (state == 2) {
                    current = argument as n1.c_2
                    collector = result as j7.h_2
                    throwOnFailure(data)
                } else {
                    val read: Any?
                    when (state) {
                        0 -> {
                            throwOnFailure(data)
                            collector = result as j7.h_2
                            result = collector
                            label = 1
                            // The collector is saved in result before this read because it must
                            // survive the suspension. The read runs through withContext on
                            // store.V's coroutine context.
                            read = g7.c0_2.withContext(store.V.coroutineContext, n1.m_2(store, null, 2), this)
                            if (read === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        }
                        1 -> {
                            collector = result as j7.h_2
                            throwOnFailure(data)
                            read = data
                        }
                        3 -> {
                            throwOnFailure(data)
                            return Unit
                        }
                        else -> {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                    }
                    // The read outcome picks the next step. An n1.c_2 emits its b value first,
                    // w0_2 raises IllegalStateException, o0_2 rethrows its stored throwable b, and
                    // m0_2 ends the case. Null or any other type goes straight to building the
                    // follow-up flow.
                    current = read as v0_2?
                    if (current is n1.c_2) {
                        val value = current.b
                        result = collector
                        argument = current
                        label = 2
                        if (collector.g(value, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    } else if (current is w0_2) {
                        throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                    } else if (current is o0_2) {
                        throw current.b
                    } else if (current is m0_2) {
                        return Unit
                    }
                }
                // The follow-up flow combines store.a0.U with a reader from n1.m_2 and filters
                // that with q0_2. It is then seeded with current through h6.j_2, wrapped by
                // d0.g_2, and extended with n1.n_2 on the store.
                val updates = store.a0.U
                val readLatest = n1.m_2(store, null, 0)
                val reads = f0_2(readLatest, updates, 25, false)
                val filter = q0_2(2, null, 1)
                val filtered = f0_2(reads, filter, 28, false)
                val seed = h6.j_2(current, null, 2)
                val seeded = f0_2(filtered, seed)
                val wrapped = d0.g_2(25, seeded)
                val completion = n1.n_2(store, null)
                val finalFlow = f0_2(wrapped, completion, 24, false)
                // The saved values are cleared because nothing is read back from them at label 3.
                result = null
                argument = null
                label = 3
                // A collector of type j7.w0_2 is not collected into. Its stored throwable e is
                // rethrown instead.
                if (collector is j7.w0_2) {
                    throw collector.e
                }
                val outcome = finalFlow.w(collector, this)
                if (outcome === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }
            7 -> {
                val store = argument as c0_2
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        throwOnFailure(data)
                        return data
                    }
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                throwOnFailure(data)
                val scope = result as CoroutineScope
                // ack, the update block, the store's current a0.u() value and the caller's context
                // go into one message. queue.W.h sends that message without suspending.
                val ack = g7.o_2()
                val current = store.a0.u()
                val message = n1.n0_2(owner as Function2<Any?, Any?, Any?>, ack, current, scope.coroutineContext)
                val queue = store.e0
                val sent = queue.W.h(message)
                // An m_2 result means the queue is closed, and its cause is rethrown, or a
                // ClosedSendChannelException when the cause is null. An n_2 result fails the
                // check.
                if (sent is m_2) {
                    val cause = sent.cause
                    throw cause ?: ClosedSendChannelException("Channel was closed normally")
                }
                if (sent is n_2) {
                    throw IllegalStateException("Check failed.")
                }
                // Only the first pending message starts the consumer
                if ((queue.X.U as AtomicInteger).getAndIncrement() == 0) {
                    // The consumer is launched on queue.U with the block from i2.b_2(queue, null,
                    // 7).
                    g7.c0_2.launch(queue.U, null, i2.b_2(queue, null, 7), 3)
                }
                // ack.p waits for ack's value. If it does not suspend, that value is returned at
                // once. Otherwise label 1 returns data as the result.
                label = 1
                return ack.p(this)
            }
            8 -> {
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        throwOnFailure(data)
                        return data
                    }
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                throwOnFailure(data)
                // b0_2.m on the source gives the object whose a call starts a request for the list
                // argument and the j1_2 owner. The returned Job is cast to g7.o_2, and its p value
                // becomes this case's result, either directly or through data at label 1.
                val request: Job = b0_2.m(result as b0_2).a(argument as List<*>, owner as j1_2)
                label = 1
                return (request as g7.o_2).p(this)
            }
            9 -> {
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        throwOnFailure(data)
                        return data
                    }
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                throwOnFailure(data)
                // Same pattern as case 8, but through c, with an o.b_2 argument and a Map owner.
                val request: Job = b0_2.m(result as b0_2).c(argument as o.b_2, owner as Map<*, *>)
                label = 1
                return (request as g7.o_2).p(this)
            }
            10 -> {
                val state = label
                val processor: z0_2
                val mutex: p7.b_2
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // On resume the lock has been acquired, and processor and mutex come back from
                    // argument and result.
                    processor = argument as z0_2
                    mutex = result as p7.b_2
                    throwOnFailure(data)
                } else {
                    throwOnFailure(data)
                    processor = owner as z0_2
                    // processor.c is locked through mutex.c. Both values are saved first because
                    // acquiring the lock may suspend.
                    mutex = processor.c
                    result = mutex
                    argument = processor
                    label = 1
                    if (mutex.c(this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // Drains the queued entries while holding the lock
                try {
                    while (!processor.e.isEmpty()) {
                        processor.e.poll()
                    }
                } finally {
                    // unlock sits in finally, so the lock is released even if polling throws.
                    mutex.unlock(null)
                }
                return Unit
            }
            11 -> {
                val state = label
                val iterator: Iterator<*>
                if (state != 0) {
                    if (state != 1) {
                        if (state == 2) {
                            throwOnFailure(data)
                            return Unit
                        }
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // Resuming after camera.c: data is the Boolean closure result for pending, and
                    // the saved iterator continues with the next camera.
                    val pending = argument as s.f0_2
                    iterator = result as Iterator<*>
                    throwOnFailure(data)
                    if (!(data as Boolean)) {
                        Log.w("CXCP", "Failed to await closure from $pending!")
                    }
                } else {
                    throwOnFailure(data)
                    val backend = owner as s.x_2
                    // The camera collection is read under backend.f's lock, but the awaits happen
                    // afterwards, outside that lock.
                    val cameras = synchronized(backend.f) {
                        backend.g
                    }
                    iterator = cameras.iterator()
                }
                while (iterator.hasNext()) {
                    val camera = iterator.next() as s.f0_2
                    Log.d("CXCP", "Camera2Backend#shutdownAsync: Awaiting closure from $camera")
                    // The iterator and the camera are saved before each await so the loop can
                    // continue after resuming. A false result is only logged, and shutdown goes
                    // on.
                    result = iterator
                    argument = camera
                    label = 1
                    val closed = camera.c(this)
                    if (closed === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                    if (!(closed as Boolean)) {
                        Log.w("CXCP", "Failed to await closure from $camera!")
                    }
                }
                Log.d("CXCP", "Camera2Backend#shutdownAsync: Closing all cameras (if any)")
                val manager: y2_2 = (owner as s.x_2).d
                // Once every camera has been awaited, manager.a.a.a0 is completed and an a3_2
                // close-all request is sent to manager.e.X. If that send returns n_2, done is
                // completed here so the final wait on done.p returns instead of hanging.
                manager.a.a.a0.complete(Unit)
                val request = a3_2()
                val done: o1 = request.a
                if (manager.e.X.h(request) is n_2) {
                    Log.e("CXCP", "Camera close all request failed!")
                    done.complete(Unit)
                }
                result = null
                argument = null
                label = 2
                if (done.p(this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }
            12 -> {
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    throwOnFailure(data)
                } else {
                    throwOnFailure(data)
                    // Collects flow X of the b3.i_2 source into a j7.t_2 emitter built from the
                    // String argument and the a0_2 owner, and returns Unit when that collection
                    // ends.
                    val flow: k7.e_2 = (result as b3.i_2).X
                    val emitter = j7.t_2(3, argument as String, owner as a0_2)
                    label = 1
                    if (flow.w(emitter, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            13 -> {
                val callback = owner as s.h_2
                val cameraId = argument as String
                val state = label
                // Opening is attempted through cameraManager.t with the camera id and callback,
                // and success returns null. An Exception from that call, or from throwOnFailure on
                // a label-1 resume, is kept as failure and reported below.
                val failure: Exception = if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    try {
                        throwOnFailure(data)
                        return null
                    } catch (e: Exception) {
                        e
                    }
                } else {
                    throwOnFailure(data)
                    try {
                        val cameraManager = (result as f5.d).T as k.a_2
                        label = 1
                        cameraManager.t(cameraId, callback)
                        return null
                    } catch (e: Exception) {
                        e
                    }
                }
                Log.w("CXCP", "Failed to open " + r.o_2.b(cameraId), failure)
                // ub.a turns the failure into an error code. A nonzero code is passed to
                // callback.b as a CAMERA2_EXCEPTION error built with r.i_2 of the code, while a
                // zero code leaves only the warning log.
                val errorCode = ub.a(failure)
                if (errorCode != 0) {
                    callback.b(null, s.g_2(c2_2.CAMERA2_EXCEPTION, r.i_2(errorCode), failure, 2))
                }
                ub.a(failure)
                return null
            }
            else -> {
                // Loops over queued work: start the first pending item when nothing is running,
                // then select on the next queue.X message or the running job's completion. This
                // repeats until the scope is inactive, a launch comes back cancelled, or
                // processing throws.
                val queue = owner as b3.h_2
                val pending = queue.Y
                val state = label
                var failure: Throwable? = null
                // Every exit from the processing block reaches b3.h_2.a(queue, failure). Only a
                // non-cancellation throwable is then rethrown, and every other exit returns null.
                run processing@{
                    val scope: CoroutineScope
                    val current: Ref.ObjectRef<Any?>
                    var checkQueue: Boolean
                    if (state != 0) {
                        if (state != 1) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        current = argument as Ref.ObjectRef<Any?>
                        scope = result as CoroutineScope
                        try {
                            throwOnFailure(data)
                        } catch (e: CancellationException) {
                            Log.d("CXCP", "PruningProcessingQueue: Scope cancelled")
                            return@processing
                        } catch (e: Throwable) {
                            Log.e("CXCP", "Encountered exception during processing", e)
                            failure = e
                            return@processing
                        }
                        // After a resume the queue is checked again. On first entry it is not, so
                        // the first pass goes straight to the select, waiting only on queue.X.
                        checkQueue = true
                    } else {
                        throwOnFailure(data)
                        scope = result as CoroutineScope
                        current = Ref.ObjectRef<Any?>()
                        checkQueue = false
                    }
                    while (true) {
                        // Starts the next queued item once none is running
                        if (checkQueue && !pending.isEmpty() && current.element == null) {
                            val item = pending.first()
                            // The item is removed from pending only after a launch whose job is
                            // not already cancelled. A cancelled job ends processing with the item
                            // still first in pending.
                            val job: o1 = g7.c0_2.launch(scope, null, null, i2.b_2(queue, item, null, 15), 3)
                            if (job.isCancelled) {
                                Log.i("CXCP", "Unable to process $item due to Job cancellation")
                                return@processing
                            }
                            pending.removeFirst()
                            current.element = job
                        }
                        if (!scope.isActive) {
                            return@processing
                        }
                        val outcome: Any?
                        try {
                            // With no running job, only queue.X.onReceive is registered, handled
                            // by h6.j_2. Once a job runs, its onJoin is added, with j.j0_2 over
                            // current as the handler, so either a new message or the job's
                            // completion ends the select.
                            val select = o7.c_2(context)
                            select.invoke(queue.X.onReceive, h6.j_2(queue, null, 11))
                            val running = current.element as Job?
                            if (running != null) {
                                select.invoke(running.onJoin, j.j0_2(current, null, 5))
                            }
                            result = scope
                            argument = current
                            label = 1
                            // If the select's state is already an o7.a_2, complete runs. Otherwise
                            // doSelectSuspend may suspend, and the loop resumes at label 1.
                            outcome = if (o7.c_2.stateUpdater.get(select) is o7.a_2) select.complete(this)
                            else select.doSelectSuspend(this)
                        } catch (e: CancellationException) {
                            Log.d("CXCP", "PruningProcessingQueue: Scope cancelled")
                            return@processing
                        } catch (e: Throwable) {
                            Log.e("CXCP", "Encountered exception during processing", e)
                            failure = e
                            return@processing
                        }
                        if (outcome === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        checkQueue = true
                    }
                }
                val thrown = failure
                b3.h_2.a(queue, thrown)
                if (thrown != null) {
                    throw thrown
                }
                return null
            }
        }
    }
}
