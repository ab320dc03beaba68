/*
 * Runs one no-argument action chosen by switchId against the receiver bound at construction, so a
 * single callable class can stand in for many different method references. invoke casts the
 * receiver to the type its case expects, so a receiver of any other type makes the cast throw
 * ClassCastException. Most cases forward to one view-model or view method, while several first
 * check state and may do nothing. Case 26 walks three hashed node sets in a fixed order. Any
 * switchId outside 0 to 27 falls through to the ProfileViewModel branch.
 */
package app.viewmodel.dispatch

import android.os.Build
import android.util.Log
import android.view.View
import android.view.contentcapture.ContentCaptureSession
import androidx.lifecycle.viewModelScope
import app.auth.AuthViewModel
import app.auth.ChatViewModel
import app.auth.ImageIdle
import app.auth.ImageViewModel
import app.auth.MegaScenarioViewModel
import app.auth.LoginViewModel as ProfileViewModel
import app.auth.ProjectCoroutine
import app.auth.ProjectViewModel
import app.auth.RefreshCoroutine
import app.chat.stream2.ScenarioStreamRunner
import app.model.ProjectId
import kotlinx.coroutines.launch

/**
 * Bound function reference that dispatches to one of several receivers, selected by [switchId].
 */
class ReceiverDispatch(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int,
    val switchId: Int
) : kotlin.jvm.internal.p_2(arity, flags, owner, receiver, name, signature), () -> Any? {
    /**
     * Every branch returns explicitly. The result is Unit after a side effect, or null from case 3
     * on older SDKs or when no session is found. Cases 3, 5, 7, 8, 10, 11 and 19 can instead
     * return the called method's own result.
     */
    override fun invoke(): Any? {
        // Read once and shared by all branches; a null receiver fails the cast to whichever
        // non-null type its case expects.
        val receiver = this.receiver
        when (this.switchId) {
            // Ids 0 and 1 behave identically, as do 7, 8 and 10 (retry), 9 and 14
            // (flushPendingFlags), and 12 and 13 (stop).
            0 -> {
                (receiver as ViewRefresher).refresh()
                return Unit
            }
            1 -> {
                (receiver as ViewRefresher).refresh()
                return Unit
            }
            2 -> {
                (receiver as AuthViewModel).reload()
                return Unit
            }
            3 -> {
                val view = receiver as View
                val sdkInt = Build.VERSION.SDK_INT
                // On API 30 and above, f2.h_2.a(view, 1) runs before the session lookup; on API 29
                // only the lookup runs.
                if (sdkInt >= 30) {
                    f2.h_2.a(view, 1)
                }
                // ContentCaptureSession exists only from API 29, so on older releases this block
                // is skipped and the branch returns null.
                if (sdkInt >= 29) {
                    val session: ContentCaptureSession? = f2.g_2.a(view)
                    if (session != null) {
                        // When the view has a session, a new f2.e_2 built from the session and the
                        // view is returned.
                        return f2.e_2(session, view)
                    }
                }
                // Reached below API 29, or when the lookup found no session.
                return null
            }
            4 -> {
                val focusableView = receiver as c2.x_2
                // clearFocus is called only when isFocused or hasFocus reports true; otherwise
                // nothing changes and Unit is still returned.
                if (focusableView.isFocused() || focusableView.hasFocus()) {
                    focusableView.clearFocus()
                    return Unit
                }
                return Unit
            }
            5 -> {
                return (receiver as c2.x_2).w()
            }
            6 -> {
                val chatViewModel = receiver as ChatViewModel
                val uiState = chatViewModel.uiState.value
                // The next page is requested only when the remote side reports more and no load is
                // already marked in remoteLoading, so repeated triggers do not start overlapping
                // loads.
                if (uiState.remoteHasMore && !uiState.remoteLoading) {
                    // The number of conversations already held is passed, so with 40 loaded items
                    // this calls loadHistory(40).
                    chatViewModel.loadHistory(uiState.remoteConversations.size)
                    return Unit
                }
                return Unit
            }
            7 -> {
                return (receiver as ChatViewModel).retry()
            }
            8 -> {
                return (receiver as ChatViewModel).retry()
            }
            9 -> {
                (receiver as ChatViewModel).flushPendingFlags()
                return Unit
            }
            10 -> {
                return (receiver as ChatViewModel).retry()
            }
            11 -> {
                return (receiver as ChatViewModel).refresh()
            }
            12 -> {
                (receiver as ChatViewModel).stop()
                return Unit
            }
            13 -> {
                (receiver as ChatViewModel).stop()
                return Unit
            }
            14 -> {
                (receiver as ChatViewModel).flushPendingFlags()
                return Unit
            }
            15 -> {
                val imageViewModel = receiver as ImageViewModel
                val job = imageViewModel.imageJob
                // The ?. skips cancellation when no job exists; cancel(null) supplies no cause.
                job?.cancel(null)
                // The state is reset even when no job was running, which leaves the UI at
                // ImageIdle with no file selected.
                imageViewModel.imageState.value = ImageIdle
                imageViewModel.selectedFileName.value = null
                return Unit
            }
            16 -> {
                (receiver as MegaScenarioViewModel).dismissInsufficientFunds()
                return Unit
            }
            17 -> {
                (receiver as MegaScenarioViewModel).submit()
                return Unit
            }
            18 -> {
                val megaScenarioViewModel = receiver as MegaScenarioViewModel
                val scenarioSlug = megaScenarioViewModel.scenarioSlug
                // A null slug means nothing is pending, and the call does nothing.
                if (scenarioSlug != null) {
                    // The field is cleared before loading, so a later call with no new slug does
                    // nothing instead of loading the same scenario again; the local copy still
                    // carries the value into loadScenario.
                    megaScenarioViewModel.scenarioSlug = null
                    megaScenarioViewModel.loadScenario(scenarioSlug)
                    return Unit
                }
                return Unit
            }
            19 -> {
                return (receiver as ProjectViewModel).loadProjects()
            }
            20 -> {
                val projectViewModel = receiver as ProjectViewModel
                // ProjectCoroutine is built with the constant 3 and launched in viewModelScope, so
                // the work is cancelled when the view model is cleared.
                projectViewModel.viewModelScope.launch(block = ProjectCoroutine(3, projectViewModel, null))
                return Unit
            }
            21 -> {
                (receiver as ProjectViewModel).clearTagFilter()
                return Unit
            }
            // Starts a streaming run for the current project from the dialog's input text and
            // attached files.
            22 -> {
                val projectViewModel = receiver as ProjectViewModel
                val mutableStateFlow2 = projectViewModel.dialogState
                val uiState3 = mutableStateFlow2.value
                val project = uiState3.currentProject
                val inputText = uiState3.inputText
                val files = uiState3.attachedFiles
                val fileCount = files.size
                // Logged before any checks, so every attempt is recorded, including rejected ones.
                Log.d("ProjectViewModel", "processText: project=$project, inputText='$inputText', files=${fileCount}")
                // isProcessing acts as a re-entry guard: a call made while a run is active, or
                // made with no project, only logs an error.
                if (project != null && !uiState3.isProcessing) {
                    // Text or at least one file is enough to continue. Blank text with no files is
                    // refused, and isProcessing is left unchanged.
                    if (inputText.isBlank() && files.isEmpty()) {
                        Log.e("ProjectViewModel", "processText: No input text or files!")
                        return Unit
                    }
                    // The flag is set and any earlier error is cleared before the runner is built,
                    // so the guard above rejects further calls from here on.
                    mutableStateFlow2.value = mutableStateFlow2.value.copy(
                        isProcessing = true,
                        error = null
                    )
                    // Attachments are split by isImage into two lists passed separately; for
                    // example, two images and one text file give images of size 2 and otherFiles
                    // of size 1.
                    val images = files.filter { it.isImage() }
                    val otherFiles = files.filter { !it.isImage() }
                    Log.d("ProjectViewModel", "processText: Delegating to ActiveStreamManager, projectId=${project.id}")
                    val streamManager = projectViewModel.activeStreamManager
                    val projectId = project.id
                    // The id of the current workspace value goes to the runner as stringValue.
                    val stringValue = projectViewModel.workspaces.stateFlow.value.id
                    // Read after the copy above, which kept this field, so it matches the value
                    // held before isProcessing was set.
                    val webSearchEnabled = mutableStateFlow2.value.webSearchEnabled
                    val projectRunner = ScenarioStreamRunner(
                        streamManager,
                        projectId,
                        inputText,
                        otherFiles,
                        images,
                        stringValue,
                        webSearchEnabled,
                        null
                    )
                    // The runner is handed to activeStreamManager, keyed by a ProjectId wrapping
                    // the same id the runner received.
                    streamManager.start(ProjectId(projectId), projectRunner)
                    return Unit
                }
                Log.e("ProjectViewModel", "processText: No project selected or already running")
                return Unit
            }
            23 -> {
                val mutableStateFlow3 = (receiver as ProjectViewModel).dialogState
                // Only insufficientFunds is changed; every other field of the dialog state is
                // copied through.
                mutableStateFlow3.value = mutableStateFlow3.value.copy(insufficientFunds = false)
                return Unit
            }
            24 -> {
                val selectionManager = receiver as h0.q0_2
                selectionManager.b()
                selectionManager.i()
                return Unit
            }
            25 -> {
                (receiver as h0.q0_2).k()
                return Unit
            }
            // Settles pending nodes in three passes: properties, then events, then targets. The
            // properties pass adds targets to focusTargetNodes, and the event pass checks
            // membership in that set, so the pass order cannot be swapped.
            26 -> {
                val focusTransaction = receiver as h1.e_2
                val focusEventNodes = focusTransaction.d
                val focusInvalidationManager = focusTransaction.f
                val focusTargetNodes = focusTransaction.c
                val focusPropertiesNodes = focusTransaction.e

                // Each metadata word covers a group of eight one-byte slots; a byte below 0x80 marks a filled slot.
                // The 0x400 bit of a node's kind set marks focus target nodes.
                val propertiesElements = focusPropertiesNodes.b
                val propertiesMetadata = focusPropertiesNodes.a
                // The last group scanned is size - 2. With 4 metadata words, groups 0 to 2 are
                // scanned; with fewer than 2 words the value is negative and the whole pass is
                // skipped.
                val propertiesLastGroup = propertiesMetadata.size - 2
                if (propertiesLastGroup >= 0) {
                    var group = 0
                    while (true) {
                        var slots = propertiesMetadata[group]
                        // The word-wide mask test lets a whole group be skipped without checking
                        // its eight bytes one by one; only a group that fails the equality enters
                        // the slot loop.
                        if ((((slots.inv() shl 7) and slots) and -9187201950435737472L) != -9187201950435737472L) {
                            // Worked example with last group 2: for group 0, (0 - 2).inv() is 1,
                            // and 1 ushr 31 is 0, giving 8 slots. For group 2, (0).inv() is -1,
                            // and -1 ushr 31 is 1, giving 7 slots.
                            val slotCount = 8 - ((group - propertiesLastGroup).inv() ushr 31)
                            for (slot in 0 until slotCount) {
                                // The low byte belongs to the current slot; the shift at the
                                // bottom of the loop brings the next slot's byte down.
                                if ((slots and 0xffL) < 128L) {
                                    // The element index is group * 8 + slot, so group 2, slot 5
                                    // reads element 21.
                                    val propertiesNode = propertiesElements[(group shl 3) + slot] as c1.p_2
                                    val head = propertiesNode.a_3
                                    // A node whose a_3 head has q false is skipped in this pass.
                                    if (head.q) {
                                        // Created only when some node has two or more delegates
                                        // carrying the 0x400 bit.
                                        var stack: s0.d_2<c1.p_2>? = null
                                        var node: c1.p_2? = head
                                        while (node != null) {
                                            // Each h1.r_2 reached from the head chain is added to
                                            // focusTargetNodes.
                                            if (node is h1.r_2) {
                                                focusTargetNodes.a(node)
                                            } else if ((node.c_3 and 0x400) != 0 && node is b2.n_2) {
                                                // Delegates are followed through s_3 and then f, and
                                                // those carrying the 0x400 bit are counted.
                                                var delegate = node.s_3
                                                var count = 0
                                                while (delegate != null) {
                                                    if ((delegate.c_3 and 0x400) != 0) {
                                                        count++
                                                        if (count == 1) {
                                                            // A single matching delegate replaces node, and the
                                                            // loop continues on it without touching the stack.
                                                            node = delegate
                                                        } else {
                                                            if (stack == null) {
                                                                stack = s0.d_2(arrayOfNulls<c1.p_2>(16))
                                                            }
                                                            // On the second match, the first delegate still held
                                                            // in node is pushed before the new one, so none is
                                                            // dropped. For example, matching delegates A, B and
                                                            // C leave A, B and C on the stack and node null.
                                                            if (node != null) {
                                                                stack.b(node)
                                                                node = null
                                                            }
                                                            stack.b(delegate)
                                                        }
                                                    }
                                                    delegate = delegate.f
                                                }
                                                // With exactly one match, continue skips the step
                                                // below. With zero or several matches, the next node
                                                // comes from b2.f_2.f applied to the stack, which
                                                // may still be null.
                                                if (count == 1) {
                                                    continue
                                                }
                                            }
                                            node = b2.f_2.f(stack)
                                        }
                                        val attachedHead = propertiesNode.a_3
                                        // The head is checked again before the child walk; if its
                                        // q is false, IllegalStateException is thrown.
                                        if (!attachedHead.q) {
                                            throw IllegalStateException("visitChildren called on an unattached node")
                                        }
                                        // The child walk keeps its own stack of branches, seeded
                                        // with the head's f link or, when that link is null, by
                                        // b2.f_2.b on the head.
                                        val branches = s0.d_2(arrayOfNulls<c1.p_2>(16))
                                        val firstChild = attachedHead.f
                                        if (firstChild == null) {
                                            b2.f_2.b(branches, attachedHead)
                                        } else {
                                            branches.b(firstChild)
                                        }
                                        while (branches.m()) {
                                            // Works from the entry at index c - 1, the most
                                            // recently added one.
                                            val branch = branches.o(branches.c - 1)
                                            // A branch whose d lacks the 0x400 bit is expanded
                                            // through b2.f_2.b instead of being examined.
                                            if ((branch.d and 0x400) == 0) {
                                                b2.f_2.b(branches, branch)
                                                continue
                                            }
                                            // Along the branch's f chain, nodes without the 0x400
                                            // bit in c_3 are passed over. The first node that has
                                            // the bit is walked the same way as the head chain.
                                            var child: c1.p_2? = branch
                                            while (child != null) {
                                                if ((child.c_3 and 0x400) != 0) {
                                                    var childStack: s0.d_2<c1.p_2>? = null
                                                    while (child != null) {
                                                        if (child is h1.r_2) {
                                                            focusTargetNodes.a(child)
                                                        } else if ((child.c_3 and 0x400) != 0 && child is b2.n_2) {
                                                            var delegate = child.s_3
                                                            var count = 0
                                                            while (delegate != null) {
                                                                if ((delegate.c_3 and 0x400) != 0) {
                                                                    count++
                                                                    if (count == 1) {
                                                                        child = delegate
                                                                    } else {
                                                                        if (childStack == null) {
                                                                            childStack = s0.d_2(arrayOfNulls<c1.p_2>(16))
                                                                        }
                                                                        if (child != null) {
                                                                            childStack.b(child)
                                                                            child = null
                                                                        }
                                                                        childStack.b(delegate)
                                                                    }
                                                                }
                                                                delegate = delegate.f
                                                            }
                                                            if (count == 1) {
                                                                continue
                                                            }
                                                        }
                                                        child = b2.f_2.f(childStack)
                                                    }
                                                    // After that walk the break ends the sibling chain,
                                                    // so only the first matching node of each f chain is
                                                    // handled.
                                                    break
                                                }
                                                child = child.f
                                            }
                                        }
                                    }
                                }
                                // Brings the next slot's byte into the low position.
                                slots = slots shr 8
                            }
                            // A short group can only be the last one, so the scan stops after it.
                            if (slotCount != 8) {
                                break
                            }
                        }
                        // Also ends the scan when the last group was skipped by the mask test,
                        // since the slotCount check is not reached in that case.
                        if (group == propertiesLastGroup) {
                            break
                        }
                        group++
                    }
                }
                // Called only after every group of the properties set has been visited.
                focusPropertiesNodes.b()

                // The event pass reuses the group scan and the two-stage node walk of the
                // properties pass, but here the targets found are collected for each event node
                // instead of being added to the set.
                val eventElements = focusEventNodes.b
                val eventMetadata = focusEventNodes.a
                val eventLastGroup = eventMetadata.size - 2
                if (eventLastGroup >= 0) {
                    var group = 0
                    while (true) {
                        var slots = eventMetadata[group]
                        if ((((slots.inv() shl 7) and slots) and -9187201950435737472L) != -9187201950435737472L) {
                            val slotCount = 8 - ((group - eventLastGroup).inv() ushr 31)
                            for (slot in 0 until slotCount) {
                                if ((slots and 0xffL) < 128L) {
                                    val eventNode = eventElements[(group shl 3) + slot] as h1.c_2
                                    val eventModifierNode = eventNode as c1.p_2
                                    val head = eventModifierNode.a_3
                                    val attached = head.q
                                    val inactive = h1.q_2.Inactive
                                    // An event node whose head has q false receives r0(Inactive)
                                    // with no walk.
                                    if (!attached) {
                                        eventNode.r0(inactive)
                                    } else {
                                        // focusTarget holds the last target met, and
                                        // hasMultipleTargets turns true when a second target
                                        // appears.
                                        var focusTarget: h1.r_2? = null
                                        var stack: s0.d_2<c1.p_2>? = null
                                        var hasMultipleTargets = false
                                        var requiresUpdate = true
                                        var node: c1.p_2? = head
                                        while (node != null) {
                                            if (node is h1.r_2) {
                                                val target = node as h1.r_2
                                                if (focusTarget != null) {
                                                    hasMultipleTargets = true
                                                }
                                                // A target already present in focusTargetNodes is
                                                // passed to focusInvalidationManager.a and cancels
                                                // the r0 call at the end for this event node.
                                                if (focusTargetNodes.c(target)) {
                                                    focusInvalidationManager.a(target)
                                                    requiresUpdate = false
                                                }
                                                focusTarget = target
                                            } else if ((node.c_3 and 0x400) != 0 && node is b2.n_2) {
                                                var delegate = node.s_3
                                                var count = 0
                                                while (delegate != null) {
                                                    if ((delegate.c_3 and 0x400) != 0) {
                                                        count++
                                                        if (count == 1) {
                                                            node = delegate
                                                        } else {
                                                            if (stack == null) {
                                                                stack = s0.d_2(arrayOfNulls<c1.p_2>(16))
                                                            }
                                                            if (node != null) {
                                                                stack.b(node)
                                                                node = null
                                                            }
                                                            stack.b(delegate)
                                                        }
                                                    }
                                                    delegate = delegate.f
                                                }
                                                if (count == 1) {
                                                    continue
                                                }
                                            }
                                            node = b2.f_2.f(stack)
                                        }
                                        val attachedHead = eventModifierNode.a_3
                                        if (!attachedHead.q) {
                                            throw IllegalStateException("visitChildren called on an unattached node")
                                        }
                                        val branches = s0.d_2(arrayOfNulls<c1.p_2>(16))
                                        val firstChild = attachedHead.f
                                        if (firstChild == null) {
                                            b2.f_2.b(branches, attachedHead)
                                        } else {
                                            branches.b(firstChild)
                                        }
                                        while (branches.m()) {
                                            val branch = branches.o(branches.c - 1)
                                            if ((branch.d and 0x400) == 0) {
                                                b2.f_2.b(branches, branch)
                                            } else {
                                                var child: c1.p_2? = branch
                                                while (child != null) {
                                                    if ((child.c_3 and 0x400) != 0) {
                                                        var childStack: s0.d_2<c1.p_2>? = null
                                                        while (child != null) {
                                                            if (child is h1.r_2) {
                                                                val target = child as h1.r_2
                                                                // Same bookkeeping as for targets found on the head
                                                                // chain.
                                                                if (focusTarget != null) {
                                                                    hasMultipleTargets = true
                                                                }
                                                                if (focusTargetNodes.c(target)) {
                                                                    focusInvalidationManager.a(target)
                                                                    requiresUpdate = false
                                                                }
                                                                focusTarget = target
                                                            } else if ((child.c_3 and 0x400) != 0
                                                                && child is b2.n_2) {
                                                                var delegate = child.s_3
                                                                var count = 0
                                                                while (delegate != null) {
                                                                    if ((delegate.c_3 and 0x400) != 0) {
                                                                        count++
                                                                        if (count == 1) {
                                                                            child = delegate
                                                                        } else {
                                                                            if (childStack == null) {
                                                                                childStack = s0.d_2(arrayOfNulls<c1.p_2>(16))
                                                                            }
                                                                            if (child != null) {
                                                                                childStack.b(child)
                                                                                child = null
                                                                            }
                                                                            childStack.b(delegate)
                                                                        }
                                                                    }
                                                                    delegate = delegate.f
                                                                }
                                                                if (count == 1) {
                                                                    continue
                                                                }
                                                            }
                                                            child = b2.f_2.f(childStack)
                                                        }
                                                        break
                                                    }
                                                    child = child.f
                                                }
                                            }
                                        }
                                        // Worked choice: two or more targets give
                                        // h1.d_2.o(eventNode), exactly one gives that target's
                                        // F0(), and none gives Inactive. Any target found in
                                        // focusTargetNodes skips r0 entirely.
                                        if (requiresUpdate) {
                                            eventNode.r0(
                                                if (hasMultipleTargets) h1.d_2.o(eventNode)
                                                else if (focusTarget != null) focusTarget.F0()
                                                else inactive
                                            )
                                        }
                                    }
                                }
                                slots = slots shr 8
                            }
                            if (slotCount != 8) {
                                break
                            }
                        }
                        if (group == eventLastGroup) {
                            break
                        }
                        group++
                    }
                }
                // Called only after every event node has been visited.
                focusEventNodes.b()

                // Visits every entry in focusTargetNodes, including those the properties pass
                // added.
                val targetElements = focusTargetNodes.b
                val targetMetadata = focusTargetNodes.a
                val targetLastGroup = targetMetadata.size - 2
                if (targetLastGroup >= 0) {
                    var group = 0
                    while (true) {
                        var slots = targetMetadata[group]
                        if ((((slots.inv() shl 7) and slots) and -9187201950435737472L) != -9187201950435737472L) {
                            val slotCount = 8 - ((group - targetLastGroup).inv() ushr 31)
                            for (slot in 0 until slotCount) {
                                if ((slots and 0xffL) < 128L) {
                                    val targetNode = targetElements[(group shl 3) + slot] as h1.r_2
                                    // Targets whose q is false are left untouched.
                                    if (targetNode.q) {
                                        // F0 is read before and after I0, so a change in its value
                                        // can be detected.
                                        val previousState = targetNode.F0()
                                        targetNode.I0()
                                        // h1.d_2.A runs when I0 changed the F0 value, or when
                                        // focusInvalidationManager.c reports true for the target.
                                        if (previousState != targetNode.F0() || focusInvalidationManager.c(targetNode)) {
                                            h1.d_2.A(targetNode)
                                        }
                                    }
                                }
                                slots = slots shr 8
                            }
                            if (slotCount != 8) {
                                break
                            }
                        }
                        if (group == targetLastGroup) {
                            break
                        }
                        group++
                    }
                }
                // After the target pass, the set and then the invalidation manager are processed,
                // and then the transaction's b callback is invoked once.
                focusTargetNodes.b()
                focusInvalidationManager.b()
                focusTransaction.b.invoke()

                // Each set's g() is expected to be true by this point; a false result is reported
                // through t2.b_2.M with a message naming that set.
                if (!focusPropertiesNodes.g()) {
                    t2.b_2.M("Unprocessed FocusProperties nodes")
                }
                if (!focusEventNodes.g()) {
                    t2.b_2.M("Unprocessed FocusEvent nodes")
                }
                if (!focusTargetNodes.g()) {
                    t2.b_2.M("Unprocessed FocusTarget nodes")
                }
                return Unit
            }
            27 -> {
                val focusOwner = receiver as androidx.compose.ui.focus.b_2
                // c_3 is invoked only when f's F0 value is Inactive; any other value returns Unit
                // with no effect.
                if (focusOwner.f.F0() == h1.q_2.Inactive) {
                    focusOwner.c_3.invoke()
                    return Unit
                }
                return Unit
            }
            else -> {
                // Reached by every switchId not matched above, including negative ones;
                // ProfileViewModel is the import alias of LoginViewModel.
                val profileViewModel = receiver as ProfileViewModel
                val mutableUiState2 = profileViewModel._uiState

                // No refresh starts while the current _uiState value reports a deletion in
                // progress.
                if (!mutableUiState2.value.isDeleting) {
                    // RefreshCoroutine is built with the constant 2 and run inside viewModelScope,
                    // so it stops when the view model is cleared.
                    profileViewModel.viewModelScope.launch { RefreshCoroutine(2, profileViewModel).run() }
                    return Unit
                }
                return Unit
            }
        }
    }
}
