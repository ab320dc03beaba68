/*
 * Acts as a flow collector whose behaviour is picked by caseId, with payload and extra cast to
 * what each case needs. Several cases turn scroll events into state: combined queue flags, a
 * pressed list, a visibility counter, preview renderers and screen handlers; others update chat
 * roles or styles, a selection size, or a decoded user profile. Cases 9 to 11 and any other caseId
 * act as stream operators that forward to a downstream collector or stop the flow with
 * AbortFlowException owned by this collector. Whatever must survive between emits lives in the Ref
 * or state object passed in, not in the collector.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.chat

import androidx.compose.runtime.MutableState
import animation.SelectionState
import app.auth.ChatViewModel
import app.model.ChatSettingKind
import app.model.UserProfile
import app.scenarios.ui.isSpecified
import app.ui.ScrollFlags
import app.quanevel.repository.AuthRepository
import app.quanevel.repository.UserProfileDto
import events.ScrollDown
import events.ScrollEnd
import events.ScrollEvent
import events.ScrollLeft
import events.ScrollReset
import events.ScrollRight
import events.ScrollStart
import events.ScrollTop
import events.ScrollUp
import geometry.PackedSize
import invalidation.Notifier
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.internal.NULL
import kotlinx.coroutines.launch
import preview.PreviewController
import preview.PreviewRendererFactory
import preview.ScreenController
import preview.ScreenHandler
import queue.ScrollEventQueue
import selection.syncSelection
import toggle.ToggleHolder

class MultiCollector(
    val caseId: Int,
    val payload: Any?,
    val extra: Any?,
) : FlowCollector<Any?> {

    /**
     * Builds case 8: the state becomes payload and the list of pressed events becomes extra.
     */
    constructor(list: ArrayList<Any?>, state: MutableState<Boolean>) : this(8, state, list)
    /**
     * Builds case 9 with lastValue as payload and downstream as extra.
     */
    constructor(source: Flow<*>, lastValue: Ref.ObjectRef<Any?>, downstream: FlowCollector<Any?>) : this(9, lastValue, downstream)

    override suspend fun emit(value: Any?) {
        when (caseId) {
            // Sets the extra flag once a true value arrives while payload is still false; false
            // values and an already true payload leave it untouched.
            0 -> if (value as Boolean && !(payload as MutableState<Boolean>).value) {
                (extra as MutableState<Boolean>).value = true
            }
            1 -> {
                val event = value as ScrollEvent
                val queue = payload as ScrollEventQueue
                val flags = extra as ScrollFlags
                // Start, Right and Down events are queued; the other four kinds remove the queued
                // event they point back to through origin.
                when (event) {
                    is ScrollStart, is ScrollRight, is ScrollDown -> queue.add(event)
                    is ScrollEnd -> queue.remove(event.origin)
                    is ScrollTop -> queue.remove(event.origin)
                    is ScrollUp -> queue.remove(event.origin)
                    is ScrollLeft -> queue.remove(event.origin)
                }
                val items = queue.items
                val size = queue.size
                // Combine the flags of all events still in the queue
                var i = 0
                // Example: a queue holding a ScrollStart and a ScrollDown gives 2 or 4 = 6; an
                // empty queue gives 0.
                for (idx in 0 until size) {
                    val ev = items[idx] as ScrollEvent
                    when {
                        ev is ScrollStart -> i = (i or 2)
                        ev is ScrollRight -> i = (i or 1)
                        ev is ScrollDown -> i = (i or 4)
                    }
                }
                // The bits are rebuilt from the whole queue on every emit, so removing an event
                // clears its bit unless another queued event sets it.
                flags.target.update(i)
            }
            2 -> {
                val anim = payload as SelectionState
                val target = (value as PackedSize).packed
                val current = anim.current().packed
                // Only when both sizes are specified and their y parts differ is the change
                // animated in the given scope; otherwise the new size is applied at once.
                if (isSpecified(current) && isSpecified(target)
                    && PackedSize.y(anim.current().packed) != PackedSize.y(target)
                ) {
                    (extra as CoroutineScope).launch {
                        syncSelection(anim, target)
                    }
                } else {
                    anim.update(value as PackedSize)
                }
            }
            3 -> {
                val list = value as List<Any?>
                val vm = payload as ChatViewModel
                val kind = extra as ChatSettingKind
                val uiState = vm.uiState
                // ROLE replaces roles and any other kind replaces styles; a lost compareAndSet
                // race rereads the state and builds the copy again.
                while (true) {
                    val oldState = uiState.value
                    val newState = if (kind == ChatSettingKind.ROLE)
                        oldState.copy(roles = list)
                    else
                        oldState.copy(styles = list)

                    if (!uiState.compareAndSet(oldState, newState)) continue
                    break
                }
            }
            4 -> {
                val event = value as ScrollEvent
                val controller = payload as PreviewController

                when (event) {
                    is ScrollDown -> {
                        // The factory is made once from controller.key and kept on the controller;
                        // each ScrollDown then gets a new renderer from it.
                        val factory = controller.rendererFactory
                            ?: PreviewRendererFactory.create(controller.key).also { controller.rendererFactory = it }

                        val renderer = factory.createFor(controller)
                        renderer.render(
                            event,
                            controller.config,
                            controller.offsetX,
                            controller.offsetY,
                            controller.fontSize.value.packed,
                            controller.layout.value.level,
                            controller.scale,
                        )
                        // Stored after render returns; a later ScrollUp or ScrollLeft disposes
                        // whichever renderer is stored at that time.
                        controller.renderer.value = renderer
                    }
                    is ScrollUp, is ScrollLeft -> controller.renderer.value?.dispose()
                    else -> controller.handler.handle(event, extra as CoroutineScope)
                }
            }
            5 -> {
                val event = value as ScrollEvent
                val controller = payload as ScreenController
                // A reset that arrives before the controller is ready is queued in events instead
                // of applied.
                if (event is ScrollReset) {
                    if (controller.isReady) {
                        controller.applyReset(event)
                    } else {
                        controller.events.add(event)
                    }
                } else {
                    val scope = extra as CoroutineScope
                    (controller.handler ?: run {
                        ScreenHandler(controller.state, controller.view).also {
                            Notifier.attach(controller)
                            controller.handler = it
                        }
                    }).handle(event, scope)
                }
            }
            6 -> {
                val event = value as ScrollEvent
                val counter = payload as Ref.IntRef
                when (event) {
                    is ScrollDown -> counter.element++
                    is ScrollUp -> counter.element--
                    is ScrollLeft -> counter.element--
                    else -> {}
                }
                // Example: two ScrollDown then one ScrollUp leave the counter at 1, so visible
                // stays true; a second ScrollUp brings it to 0 and visible turns false.
                val visible = counter.element > 0
                val holder = extra as ToggleHolder
                // Notifier is told only when the flag actually flips, not on every event.
                if (holder.t != visible) { holder.t = visible; Notifier.notifyChanged(holder) }
            }
            7 -> {
                val downstream = payload as FlowCollector<Any?>
                val text = value as String?
                var profile: UserProfile? = null
                // A null text, or one that fails to decode, emits null downstream instead of
                // failing the flow.
                if (text != null) {
                    try {
                        val dto = (extra as AuthRepository).json.decodeFromString<UserProfileDto>(text)
                        profile = UserProfile(
                            dto.id,
                            dto.username,
                            dto.email,
                            dto.displayName,
                            dto.avatarUrl,
                            dto.bio,
                            dto.role,
                            dto.createdAt,
                            dto.updatedAt,
                        )
                    } catch (e: Exception) { profile = null }
                }
                downstream.emit(profile)
            }
            // Works like case 6 but with a list: the state is true while any ScrollDown is still
            // in the list.
            8 -> {
                val event = value as ScrollEvent
                val pressed = extra as ArrayList<Any?>
                when (event) {
                    is ScrollDown -> pressed.add(event)
                    is ScrollUp -> pressed.remove(event.origin)
                    is ScrollLeft -> pressed.remove(event.origin)
                    else -> {}
                }
                (payload as MutableState<Boolean>).value = pressed.isNotEmpty()
            }
            9, 10, 11 -> when (caseId) {
                // Emit only when the value differs from the previous one
                9 -> {
                    val lastValue = payload as Ref.ObjectRef<Any?>
                    val previous = lastValue.element
                    // NULL marks that nothing was seen yet, so the first value always passes, a
                    // real null included; later equal values are dropped.
                    if (previous === NULL || previous != value) {
                        lastValue.element = value
                        (extra as FlowCollector<Any?>).emit(value)
                    }
                }
                // Skip the first value
                10 -> {
                    val seen = payload as Ref.IntRef
                    val count = seen.element
                    // With seen starting at 0, the first value only raises it to 1 and is dropped;
                    // every later value is forwarded.
                    if (count >= 1) (extra as FlowCollector<Any?>).emit(value)
                    else seen.element = count + 1
                }
                // Emit while the predicate holds, then stop the flow
                11 -> {
                    val predicate = payload as suspend (Any?) -> Boolean
                    // AbortFlowException carries this collector so the enclosing operator can tell
                    // its own stop from one thrown elsewhere.
                    if (predicate(value)) (extra as FlowCollector<Any?>).emit(value)
                    else throw AbortFlowException(this)
                }
            }
            else -> {
                // Keep the first value matching the predicate and stop the flow
                val predicate = payload as suspend (Any?) -> Boolean
                // Values failing the predicate are skipped; the first match is stored in extra and
                // the flow stops, so later values never reach this collector.
                if (predicate(value)) {
                    (extra as Ref.ObjectRef<Any?>).element = value
                    throw AbortFlowException(this)
                }
            }
        }
    }
}
