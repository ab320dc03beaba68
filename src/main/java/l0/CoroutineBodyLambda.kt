/*
 * Packs nineteen two-argument suspend bodies into one class: indices 0 to 17 each have their own
 * branch, and every other index falls to a default branch. The constructor-chosen switchIndex
 * picks which branch of invokeSuspend runs. invoke builds a fresh instance through create, passing
 * the first argument, and starts it with the unit value. Each branch is a one-step state machine:
 * with label 0 it reads its captured values, sets label to 1, makes one suspending call and
 * returns COROUTINE_SUSPENDED if that call suspends. A later resume with label 1 runs only the
 * tail, and any other label throws IllegalStateException.
 */
package l0

import app.chat.actions.ChatActions
import android.os.Build
import android.view.accessibility.AccessibilityManager
import app.quanevel.quanevel.data.remote.dto.response.ChatPersonaDto
import app.config.l1_2
import app.chat.MultiCollector
import com.google.firebase.auth.FirebaseAuth
import h0.e0_2
import h0.l0_2
import h0.u0_2
import m0.k1_2
import m0.l2_2
import m0.w2_2
import m6.Result
import m6.Success
import t.x0_2
import t.z0_2
import v.i0
import v.w1_2
import app.quanevel.repository.AuthRepository
import app.quanevel.repository.AuthStateForwarder
import app.quanevel.repository.ChatRepositoryImpl
import app.model.ChatSettingKind

/** Several merged two-argument suspend lambdas; [switchIndex] selects which body runs. */
class CoroutineBodyLambda : ab.j_2, jb.e_2 {
    /**
     * Resume point. It is 0 before the first run and 1 once the body has issued its single
     * suspending call. Every branch rejects any other value.
     */
    @JvmField
    var label = 0

    /**
     * Fixed at construction. create copies it to the new instance, except in its fallback case,
     * which pins it to 18.
     */
    @JvmField
    val switchIndex: Int

    /**
     * Mutable because create overwrites it with the invocation argument for indices 1, 3, 8, 9,
     * 10, 12, 13, 16, 17 and the fallback. Branch 1 also writes its response back here so the
     * resumed path can read it.
     */
    @JvmField
    var capturedFirst: Any? = null

    /**
     * Each branch casts this to the type it needs, so pairing an index with a value of the wrong
     * type fails with ClassCastException when the body runs.
     */
    @JvmField
    val capturedSecond: Any?

    constructor(capturedFirst: Any?, capturedSecond: Any?, completion: ya.d_2?, switchIndex: Int) : super(2, completion) {
        this.switchIndex = switchIndex
        this.capturedFirst = capturedFirst
        this.capturedSecond = capturedSecond
    }

    /**
     * Leaves capturedFirst null; create assigns the invocation argument right after calling this
     * constructor.
     */
    constructor(capturedSecond: Any?, completion: ya.d_2?, switchIndex: Int) : super(2, completion) {
        this.switchIndex = switchIndex
        this.capturedSecond = capturedSecond
    }

    /**
     * For the first group both captured values are copied and value is ignored; for the second
     * group value becomes capturedFirst. For example, index 1 invoked with a response r yields a
     * new instance whose capturedFirst is r. Any index in neither list gets a new instance with
     * index 18, so it runs the default branch.
     */
    override fun create(value: Any?, completion: ya.d_2): ya.d_2 = when (switchIndex) {
        0, 2, 4, 5, 6, 7, 11, 14, 15 ->
            CoroutineBodyLambda(capturedFirst, capturedSecond, completion, switchIndex)
        1, 3, 8, 9, 10, 12, 13, 16, 17 -> {
            val lambda = CoroutineBodyLambda(capturedSecond, completion, switchIndex)
            lambda.capturedFirst = value
            lambda
        }
        else -> {
            val lambda = CoroutineBodyLambda(capturedSecond, completion, 18)
            lambda.capturedFirst = value
            lambda
        }
    }

    /**
     * Never reuses this instance: a fresh one from create gets its own label of 0, so repeated
     * invocations do not share resume state.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as ya.d_2) as CoroutineBodyLambda).invokeSuspend(ua.f0_2.a)

    override fun invokeSuspend(result: Any?): Any? = when (switchIndex) {
        // Animates the s.c_2 held in field c of the w_2 in capturedFirst toward 0.0f, using the
        // spec in capturedSecond, and returns unit once that call finishes.
        0 -> {
            val suspended = za.a_2.COROUTINE_SUSPENDED
            if (label == 0) {
                t1.f_2.z(result)
                val animatable = (capturedFirst as w_2).c as s.c_2
                val animationSpec = capturedSecond as s.j_2
                label = 1
                if (s.c_2.c(animatable, 0.0f, animationSpec, null, this, 12) === suspended) {
                    return suspended
                }
            } else {
                // Reached only when the continuation is resumed with a label other than 1; the
                // same check closes every branch below.
                if (label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                t1.f_2.z(result)
            }
            ua.f0_2.a
        }
        // Expects capturedFirst to be an l7.r_2 whose field e is non-null. A null body throws
        // before anything is fetched or suspended.
        1 -> {
            val fetcher = capturedSecond as l7.o_2
            val suspended = za.a_2.COROUTINE_SUSPENDED
            val response: l7.r_2
            var fetched = result
            if (label == 0) {
                t1.f_2.z(result)
                response = capturedFirst as l7.r_2
                val body = response.e ?: throw IllegalStateException("body == null")
                // The response is stored back because the local is gone after suspension; the
                // resume path reads it from capturedFirst instead.
                capturedFirst = response
                label = 1
                val fetchResult = l7.o_2.b(fetcher, body, this)
                if (fetchResult === suspended) {
                    return suspended
                }
                // Without suspension the fetch result is used directly; after a resume, fetched
                // still holds the result passed in.
                fetched = fetchResult
            } else {
                if (label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                response = capturedFirst as l7.r_2
                t1.f_2.z(result)
            }
            // The branch's value is a g7.j_2 built from the fetched source, a mime type derived
            // from fetcher.a_3 and response.d.a(), and the NETWORK data source.
            val source = fetched as e7.q_2
            val mimeType = l7.o_2.f(fetcher.a_3, response.d.a())
            val dataSource = e7.h_2.NETWORK
            g7.j_2(source, mimeType, dataSource)
        }
        // Collects the shared flow in field a of the w.i in capturedFirst with a c2.n3_2 collector
        // that wraps capturedSecond.
        2 -> {
            val suspended = za.a_2.COROUTINE_SUSPENDED
            if (label == 0) {
                t1.f_2.z(result)
                val sharedFlow = (capturedFirst as w.i).a
                val stateChange = capturedSecond as a1.w_2
                val collector = c2.n3_2(stateChange, 7)
                label = 1
                xb.g0_2.q(sharedFlow, collector, this)
                // reports suspension whatever the collect call returned
                suspended
            } else {
                // The body finishes only on this resume path, which returns unit.
                if (label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                t1.f_2.z(result)
                ua.f0_2.a
            }
        }
        // Runs w1_2.d on the scope in capturedFirst with a u0_2 block that wraps the jb.a_2 in
        // capturedSecond, then returns unit.
        3 -> {
            val suspended = za.a_2.COROUTINE_SUSPENDED
            if (label == 0) {
                t1.f_2.z(result)
                val routeScope = capturedFirst as v1.d0_2
                label = 1
                if (w1_2.d(
                        routeScope,
                        null,
                        null,
                        u0_2(capturedSecond as jb.a_2, 3),
                        this,
                        7,
                    ) === suspended
                ) {
                    return suspended
                }
            } else {
                if (label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                t1.f_2.z(result)
            }
            ua.f0_2.a
        }
        4 -> {
            val snackbarVisuals = capturedFirst as l2_2?
            val suspended = za.a_2.COROUTINE_SUSPENDED
            if (label == 0) {
                t1.f_2.z(result)
                // A null snackbar returns unit at once, before label is set, so nothing is waited
                // for or dismissed.
                if (snackbarVisuals == null) {
                    return ua.f0_2.a
                }
                // Duration index 0 gives 4000 ms, 1 gives 10000 ms and 2 gives Long.MAX_VALUE; any
                // other index throws d9.m_2.
                val durationIndex = s.g_2.b(snackbarVisuals.a.b)
                val accessibilityManager = capturedSecond as c2.f_2?
                var millis = Long.MAX_VALUE
                val duration = if (durationIndex != 0) {
                    if (durationIndex != 1) {
                        if (durationIndex != 2) {
                            throw d9.m_2()
                        }
                        Long.MAX_VALUE
                    } else {
                        10000L
                    }
                } else {
                    4000L
                }
                // Without an accessibility wrapper, the base duration is used as is.
                if (accessibilityManager == null) {
                    millis = duration
                } else {
                    val accessibilityManager2: AccessibilityManager = (accessibilityManager as c2.g_2).a
                    // Unbounded durations and SDK levels below 29 keep the base duration.
                    // Otherwise l1_2.a.a computes a value from the AccessibilityManager and the
                    // duration, e.g. 4000 passed as an Int.
                    if (duration >= 2147483647L || Build.VERSION.SDK_INT < 29) {
                        millis = duration
                    } else {
                        val recommended = l1_2.a.a(accessibilityManager2, duration.toInt(), 3)
                        // If that value is Int.MAX_VALUE, millis keeps its initial Long.MAX_VALUE
                        // rather than the base duration, so the wait has no bound.
                        if (recommended != Int.MAX_VALUE) {
                            millis = recommended.toLong()
                        }
                    }
                }
                label = 1
                if (ub.d0_2.h(millis, this) === suspended) {
                    return suspended
                }
            } else {
                if (label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                t1.f_2.z(result)
            }
            // once the timeout has passed, dismiss the snackbar if it is still waiting
            val pendingResult = snackbarVisuals!!.b
            // snackbarVisuals cannot be null here, because the null case returned before label
            // became 1.
            if (pendingResult.w()) {
                pendingResult.resumeWith(w2_2.Dismissed)
            }
            ua.f0_2.a
        }
        // The branch's value is the n6.i.a result cast to w6.i, taken either straight from the
        // call or from the resumed result.
        5 -> {
            val state = capturedFirst as n6.i
            val suspended = za.a_2.COROUTINE_SUSPENDED
            var imageResult = result
            if (label == 0) {
                t1.f_2.z(result)
                val mergeResult = capturedSecond as w6.h_2
                label = 1
                imageResult = n6.i.a(state, mergeResult, this)
                if (imageResult === suspended) {
                    return suspended
                }
            } else {
                if (label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                t1.f_2.z(result)
            }
            imageResult as w6.i
        }
        // Calls a on the w.i in capturedFirst with a w.f_2; branch 7 is identical but casts
        // capturedSecond to w.g_2.
        6 -> {
            val suspended = za.a_2.COROUTINE_SUSPENDED
            if (label == 0) {
                t1.f_2.z(result)
                val state = capturedFirst as w.i
                val vmLoadState = capturedSecond as w.f_2
                label = 1
                if (state.a(vmLoadState, this) === suspended) {
                    return suspended
                }
            } else {
                if (label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                t1.f_2.z(result)
            }
            ua.f0_2.a
        }
        7 -> {
            val suspended = za.a_2.COROUTINE_SUSPENDED
            if (label == 0) {
                t1.f_2.z(result)
                val state = capturedFirst as w.i
                val vmLoadStay = capturedSecond as w.g_2
                label = 1
                if (state.a(vmLoadStay, this) === suspended) {
                    return suspended
                }
            } else {
                if (label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                t1.f_2.z(result)
            }
            ua.f0_2.a
        }
        // Hands the scope in capturedFirst to I0 of the t.e_2 in capturedSecond and returns unit
        // afterwards.
        8 -> {
            val suspended = za.a_2.COROUTINE_SUSPENDED
            if (label == 0) {
                t1.f_2.z(result)
                val mediaScreenScope = capturedFirst as v1.d0_2
                val gestureNode = capturedSecond as t.e_2
                label = 1
                if (gestureNode.I0(mediaScreenScope, this) === suspended) {
                    return suspended
                }
            } else {
                if (label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                t1.f_2.z(result)
            }
            ua.f0_2.a
        }
        // Wraps the t.g_2 in an e0_2 and runs it on the scope through t4.c_2.i. Branch 10 makes
        // the same call with a t.m_2 wrapper around the u.l_2 inside the e0_2.
        9 -> {
            val suspended = za.a_2.COROUTINE_SUSPENDED
            if (label == 0) {
                t1.f_2.z(result)
                val mediaScreenScope = capturedFirst as v1.d0_2
                val gestureBlock = e0_2(capturedSecond as t.g_2, null, 2)
                label = 1
                if (t4.c_2.i(mediaScreenScope, gestureBlock, this) === suspended) {
                    return suspended
                }
            } else {
                if (label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                t1.f_2.z(result)
            }
            ua.f0_2.a
        }
        10 -> {
            val suspended = za.a_2.COROUTINE_SUSPENDED
            if (label == 0) {
                t1.f_2.z(result)
                val profileScope = capturedFirst as v1.d0_2
                val tapHandler = t.m_2(capturedSecond as u.l_2, 3)
                label = 1
                if (t4.c_2.i(
                        profileScope,
                        e0_2(tapHandler, null, 3),
                        this,
                    ) === suspended
                ) {
                    return suspended
                }
            } else {
                if (label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                t1.f_2.z(result)
            }
            ua.f0_2.a
        }
        // Builds a z0_2 from x0_2.UserInput, the state's fields c and b, and the v.n_2 block, then
        // runs it through ub.d0_2.g.
        11 -> {
            val suspended = za.a_2.COROUTINE_SUSPENDED
            if (label == 0) {
                t1.f_2.z(result)
                val state = capturedFirst as v.k_2
                val mutatorMutex = state.c
                val scrollScope = state.b
                val scrollBlock = capturedSecond as v.n_2
                val mutation = z0_2(x0_2.UserInput, mutatorMutex, scrollBlock, scrollScope, null)
                label = 1
                if (ub.d0_2.g(mutation, this) === suspended) {
                    return suspended
                }
            } else {
                if (label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                t1.f_2.z(result)
            }
            ua.f0_2.a
        }
        12 -> {
            val suspended = za.a_2.COROUTINE_SUSPENDED
            if (label == 0) {
                t1.f_2.z(result)
                val routeScope = capturedFirst as v1.d0_2
                // A single w1.c_2 is created per run and shared by onStart, finderStateMap and
                // onDrag, so all three work on the same tracker and the same stateMap.
                val tracker = w1.c_2()
                val stateMap = capturedSecond as i0
                val onStart = l0_2(4, stateMap, tracker)
                val finderStateMap = k1_2(19, tracker, stateMap)
                val onCancel = v.d0_2(stateMap, 0)
                val canDrag = v.d0_2(stateMap, 1)
                val onDrag = a3.r_2(8, tracker, stateMap)
                val dragBlock = v.c0_2(
                    stateMap,
                    routeScope,
                    onStart,
                    finderStateMap,
                    onCancel,
                    canDrag,
                    onDrag,
                    null,
                )
                label = 1
                if (ub.d0_2.g(dragBlock, this) === suspended) {
                    return suspended
                }
            } else {
                if (label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                t1.f_2.z(result)
            }
            ua.f0_2.a
        }
        // Registers a new AuthStateForwarder in FirebaseAuth's field d and also schedules a
        // b9.h0_2 with it on executor t. The ChatActions passed to t2.b_2.l holds that same
        // forwarder and the repository.
        13 -> {
            val finderService = capturedSecond as AuthRepository
            val suspended = za.a_2.COROUTINE_SUSPENDED
            if (label == 0) {
                t1.f_2.z(result)
                val services = capturedFirst as wb.s_2
                val rfidWorkflowDowngrader = AuthStateForwarder(services)
                val services2: FirebaseAuth = finderService.firebaseAuth
                services2.d.add(rfidWorkflowDowngrader)
                services2.t.execute(b9.h0_2(0, services2, rfidWorkflowDowngrader))
                val onClose = ChatActions(29, finderService, rfidWorkflowDowngrader)
                label = 1
                if (t2.b_2.l(services, onClose, this) === suspended) {
                    return suspended
                }
            } else {
                if (label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                t1.f_2.z(result)
            }
            ua.f0_2.a
        }
        // capturedFirst is the ChatRepositoryImpl and capturedSecond the ChatSettingKind, despite
        // the local names.
        14 -> {
            val settingKind = capturedSecond as ChatSettingKind
            val chatSettingType = capturedFirst as ChatRepositoryImpl
            val suspended = za.a_2.COROUTINE_SUSPENDED
            var callResult = result
            if (label == 0) {
                t1.f_2.z(result)
                val request = v.n_2(chatSettingType, settingKind, null, 6)
                label = 1
                callResult = chatSettingType.safeCall(request, this)
                if (callResult === suspended) {
                    return suspended
                }
            } else {
                if (label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                t1.f_2.z(result)
            }
            val response = callResult as Result
            // Only a Success updates the flow; any other Result leaves it untouched and the branch
            // still returns unit.
            if (response is Success) {
                val personasFlow = va.a0_2.u(settingKind, chatSettingType.settingFlows) as xb.a0_2
                val iterable: Iterable<*> =
                    (response.data as Map<*, *>)[settingKind.key] as List<*>? ?: va.t_2.a
                val personas = ArrayList<Any?>(va.n_2.J(iterable, 10))
                for (dto in iterable) {
                    personas.add(ChatRepositoryImpl.toPersona(dto as ChatPersonaDto))
                }
                (personasFlow as xb.q0_2).q(null, personas)
            }
            ua.f0_2.a
        }
        // A new interactions list is made for each run and handed to MultiCollector with the
        // q0.s0_2. The flow is collected the same way as in branch 2.
        15 -> {
            val suspended = za.a_2.COROUTINE_SUSPENDED
            if (label == 0) {
                t1.f_2.z(result)
                val interactions = ArrayList<Any?>()
                val sharedFlow = (capturedFirst as w.i).a
                val multiCollector = MultiCollector(interactions, capturedSecond as q0.s0_2)
                label = 1
                xb.g0_2.q(sharedFlow, multiCollector, this)
                // reports suspension whatever the collect call returned
                suspended
            } else {
                if (label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                t1.f_2.z(result)
                ua.f0_2.a
            }
        }
        // Passes the wb.s_2 in capturedFirst to d of the yb.d_2 in capturedSecond and returns unit
        // once it completes.
        16 -> {
            val suspended = za.a_2.COROUTINE_SUSPENDED
            if (label == 0) {
                t1.f_2.z(result)
                val pager = capturedFirst as wb.s_2
                val multiSelectToolbarHost = capturedSecond as yb.d_2
                label = 1
                if (multiSelectToolbarHost.d(pager, this) === suspended) {
                    return suspended
                }
            } else {
                if (label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                t1.f_2.z(result)
            }
            ua.f0_2.a
        }
        // Passes the xb.j_2 in capturedFirst to j of the yb.e_2 in capturedSecond and returns unit
        // once it completes.
        17 -> {
            val suspended = za.a_2.COROUTINE_SUSPENDED
            if (label == 0) {
                t1.f_2.z(result)
                val collector = capturedFirst as xb.j_2
                val permissionFallback = capturedSecond as yb.e_2
                label = 1
                if (permissionFallback.j(collector, this) === suspended) {
                    return suspended
                }
            } else {
                if (label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                t1.f_2.z(result)
            }
            ua.f0_2.a
        }
        else -> {
            // Handles index 18 and any unlisted index: it emits the invocation argument that
            // create stored in capturedFirst, unchanged, to the xb.j_2 in capturedSecond through
            // b.
            val suspended = za.a_2.COROUTINE_SUSPENDED
            if (label == 0) {
                t1.f_2.z(result)
                val onStartPages = capturedFirst
                val collector = capturedSecond as xb.j_2
                label = 1
                if (collector.b(onStartPages, this) === suspended) {
                    return suspended
                }
            } else {
                if (label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                t1.f_2.z(result)
            }
            ua.f0_2.a
        }
    }
}
