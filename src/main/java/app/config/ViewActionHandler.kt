/*
 * Routes one argument to a member of the bound receiver, and kind picks both the receiver's type
 * and the body. Kinds 0 and 1 act on a HostView, kinds 2 to 8 on a ChatViewModel, and kind 9
 * handles a key event for a ComposerInput. Kinds 10 to 13 edit RuntimeStateManager state, 14 to 22
 * drive a TaskEngineStore, and 23 a SettingsViewModel; kind 25 and any other unlisted kind move
 * focus into or out of a view hosted by a FocusDelegate. Most kinds return Unit, kinds 1 and 9
 * return whether the event was handled, and the focus kinds return a FocusTarget. A receiver or
 * payload of the wrong type for its kind fails at the first cast.
 */
package app.config

import android.view.FocusFinder
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import app.auth.ChatItemCoroutine
import app.auth.ChatMode
import app.auth.ChatViewModel
import app.auth.ProjectTab
import app.auth.RuntimeStateManager
import app.auth.SettingsViewModel
import app.auth.TaskEngineStore
import app.editing.SelectionEditor
import app.focus.FocusMoveEvent
import app.focus.FocusTarget
import app.focus.requestViewFocus
import app.focus.toViewFocusDirection
import app.graphics.toAndroidRect
import app.input.CommitText
import app.key.KeyInput
import app.key.keyEventType
import app.model.AttachedFile
import app.model.Template
import app.model.TemplateSelection
import app.model.Workspace
import app.node.requireOwner
import app.scenario.ui.SelectConversationCoroutine
import app.tasks.ResumableTask
import app.text.textRangeEquals
import app.ui.ComposerInput
import app.ui.KeyCommandAction
import app.util.wrapInList
import app.view.FocusDelegate
import app.view.containsView
import app.view.focusRectIn
import app.view.hostedView
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// Bound function reference; [kind] selects which member of the bound receiver is invoked.
class ViewActionHandler(
  arity: Int,
  receiver: Any?,
  owner: Class<*>,
  name: String,
  signature: String,
  flags: Int,
  @JvmField val kind: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {
  override fun invoke(payload: Any?): Any? =
    when (kind) {
      0 -> {
        val listener = payload as () -> Any?
        val listeners = (boundReceiver as HostView).changeListeners
        // The check keeps the list free of duplicates: registering the same listener twice leaves
        // one entry.
        if (!listeners.contains(listener)) {
          listeners.add(listener)
        }
        Unit
      }
      1 -> {
        val direction = (payload as FocusMoveEvent).direction
        val hostView = boundReceiver as HostView
        // Directions 7 and 8 are not searched and return false at once; every other direction must
        // map to a View focus constant or the call throws.
        if (direction != 7 && direction != 8) {
          val androidDirection = toViewFocusDirection(direction)
            ?: throw IllegalStateException("Invalid focus direction")
          // With a current focus rectangle the search starts from that rectangle; without one it
          // starts from the view that now holds focus inside the host.
          val focusRect = hostView.currentFocusRect()
          val rect = if (focusRect != null) toAndroidRect(focusRect) else null
          val finder = FocusFinder.getInstance()
          val next = if (rect == null) {
            finder.findNextFocus(hostView, hostView.findFocus(), androidDirection)
          } else {
            finder.findNextFocusFromRect(hostView, rect, androidDirection)
          }
          // The result is whether the focus request succeeded, and it is false when the finder
          // found no candidate.
          if (next != null) requestViewFocus(next, androidDirection, rect) else false
        } else {
          false
        }
      }
      2 -> {
        (boundReceiver as ChatViewModel).onFocusChanged(payload as Boolean)
        Unit
      }
      3 -> {
        val mode = payload as ChatMode
        val viewModel = boundReceiver as ChatViewModel
        // Picking a mode also closes the mode picker in the same state update.
        viewModel.uiState.update { it.copy(mode = mode, showModePicker = false) }
        Unit
      }
      4 -> {
        val index = (payload as Number).toInt()
        val viewModel = boundReceiver as ChatViewModel
        // The coroutine is launched in the view model's scope and not awaited, so this returns
        // before the selection finishes.
        viewModel.viewModelScope.launch(
          block = SelectConversationCoroutine(index, viewModel, null) as suspend CoroutineScope.() -> Unit
        )
        Unit
      }
      5 -> {
        val index = (payload as Number).toInt()
        val viewModel = boundReceiver as ChatViewModel
        viewModel.viewModelScope.launch(
          block = ChatItemCoroutine(index, viewModel, null) as suspend CoroutineScope.() -> Unit
        )
        Unit
      }
      6 -> {
        val template = payload as Template
        val viewModel = boundReceiver as ChatViewModel
        // The template is stored synchronously, before the task is launched.
        viewModel.uiState.update { it.copy(template = template) }
        viewModel.viewModelScope.launch(
          block = ResumableTask(viewModel, template, null, 25) as suspend CoroutineScope.() -> Unit
        )
        Unit
      }
      7 -> {
        val file = payload as AttachedFile
        val viewModel = boundReceiver as ChatViewModel
        // At most five attachments are kept.
        viewModel.uiState.update { state ->
          if (state.attachedFiles.size < 5) state.copy(attachedFiles = state.attachedFiles + file) else state
        }
        Unit
      }
      8 -> {
        val text = payload as String
        val viewModel = boundReceiver as ChatViewModel
        viewModel.uiState.update { it.copy(inputText = text) }
        Unit
      }
      9 -> {
        val event = (payload as KeyInput).nativeKeyEvent
        val input = boundReceiver as ComposerInput
        val selectionState = input.selectionState
        val editable = input.editable
        var handled = true
        // Text is committed only for key-down events whose character is not an ISO control
        // character; any other event goes to the command path below.
        val commit = if (event.action == KeyEvent.ACTION_DOWN && !Character.isISOControl(event.unicodeChar)) {
          val deadKeys = input.deadKeys
          val unicodeChar = event.unicodeChar
          // A combining accent is remembered and merged with the next typed character.
          val codePoint: Int? = if ((unicodeChar and KeyCharacterMap.COMBINING_ACCENT) != 0) {
            deadKeys.pendingDeadChar = unicodeChar and KeyCharacterMap.COMBINING_ACCENT_MASK
            null
          } else {
            // A stored accent is consumed by the next character whether or not they combine;
            // getDeadChar returns 0 when no combination exists, and then the plain character is
            // committed alone.
            val pending = deadKeys.pendingDeadChar
            if (pending != null) {
              deadKeys.pendingDeadChar = null
              val combined = KeyCharacterMap.getDeadChar(pending, unicodeChar)
              if (combined == 0) unicodeChar else combined
            } else {
              unicodeChar
            }
          }
          if (codePoint != null) {
            val text = StringBuilder().appendCodePoint(codePoint).toString()
            CommitText(text, 1)
          } else {
            null
          }
        } else {
          null
        }
        // A key that only stores an accent yields no commit, so that event also falls through to
        // the command lookup.
        if (commit != null) {
          // Read-only input does not take the text and reports the key as unhandled.
          if (editable) {
            input.applyCommands(wrapInList(commit))
            selectionState.cachedOffset = null
          } else {
            handled = false
          }
        } else if (keyEventType(event) == 2) {
          // Only events whose keyEventType is 2 reach this lookup; a command of 0 means no mapping
          // and the key is unhandled.
          val command = input.keyMapping.commandFor(event)
          if (command != 0) {
            // Commands that change the text only run when the input is editable.
            val editsText = when (command) {
              in 1..17, in 26..43 -> false
              in 18..25, in 44..48 -> true
              else -> throw NullPointerException()
            }
            // Commands 1–17 and 26–43 run even on read-only input, while 18–25 and 44–48 need
            // editable; e.g. command 20 on read-only input is not run and the key is unhandled.
            // Any value outside these ranges throws.
            if (!editsText || editable) {
              val result = Ref.BooleanRef()
              result.element = true
              val action = KeyCommandAction(command, input, result)
              val current = input.value
              // The action runs against a SelectionEditor built from the current value, offset
              // mapping and layout, so its changes are staged before they are published.
              val editor = SelectionEditor(current, input.offsetMapping, input.textState.layoutResult(), selectionState)
              action.invoke(editor)
              // onValueChange is called only when the selection or text actually changed; a
              // command that changes neither publishes no new value.
              if (!textRangeEquals(editor.selection, current.selection) || editor.text != current.text) {
                val onValueChange = input.onValueChange
                val selection = editor.selection
                onValueChange.invoke(current.copy(text = editor.text, selection = selection))
              }
              val undoHistory = input.undoHistory
              // The next undo snapshot is forced after every command that ran, even one that
              // changed nothing.
              if (undoHistory != null) {
                undoHistory.forceNextSnapshot = true
              }
              // The BooleanRef starts true and is handed to the action, so its final value becomes
              // the handled result.
              handled = result.element
            } else {
              handled = false
            }
          } else {
            handled = false
          }
        } else {
          handled = false
        }
        handled
      }
      10 -> {
        val template = payload as Template
        val manager = boundReceiver as RuntimeStateManager
        val state = manager.uiState
        state.value = state.value.copy(template = template)
        Unit
      }
      11 -> {
        val file = payload as AttachedFile
        val manager = boundReceiver as RuntimeStateManager
        val state = manager.uiState
        val files = state.value.attachedFiles
        // Same cap of five as kind 7: with five files already attached, the new file is dropped
        // and the state is left as it was.
        if (files.size < 5) {
          state.value = state.value.copy(attachedFiles = files + file)
        }
        Unit
      }
      12 -> {
        val id = payload as String
        val manager = boundReceiver as RuntimeStateManager
        val state = manager.uiState
        val current = state.value
        // Removes every attachment with the given id; an unknown id still writes back a copy that
        // holds the same files.
        val remaining = state.value.attachedFiles.filter { it.id != id }
        state.value = current.copy(attachedFiles = remaining)
        Unit
      }
      13 -> {
        val prompt = payload as String
        val manager = boundReceiver as RuntimeStateManager
        val state = manager.uiState
        val current = state.value
        val form = state.value.form
        // The prompt lives inside the nested form, so both the form and the outer state are
        // copied.
        state.value = current.copy(form = form.copy(prompt = prompt))
        Unit
      }
      14 -> {
        (boundReceiver as TaskEngineStore).onSearchQueryChange(payload as String)
        Unit
      }
      15 -> {
        (boundReceiver as TaskEngineStore).onCategorySelected((payload as Number).toInt())
        Unit
      }
      16 -> {
        (boundReceiver as TaskEngineStore).onTabSelected(payload as ProjectTab)
        Unit
      }
      // Same call as kind 15.
      17 -> {
        (boundReceiver as TaskEngineStore).onCategorySelected((payload as Number).toInt())
        Unit
      }
      18 -> {
        val query = payload as String
        val store = boundReceiver as TaskEngineStore
        val listState = store.listState
        listState.value = listState.value.copy(filterQuery = query)
        Unit
      }
      19 -> {
        val selection = payload as TemplateSelection
        val store = boundReceiver as TaskEngineStore
        val listState = store.listState
        // Selecting a template reuses the first project already built from it; only when none
        // matches is a new project created, with true passed as the second argument.
        val project = listState.value.projects.firstOrNull { it.templateId == selection.id }
        if (project != null) {
          listState.update { it.copy(selectedProjectId = project.id) }
        } else {
          store.createProject(selection, true)
        }
        Unit
      }
      20 -> {
        val name = payload as String
        val store = boundReceiver as TaskEngineStore
        val formState = store.formState
        formState.value = formState.value.copy(name = name)
        Unit
      }
      21 -> {
        val id = payload as String
        val store = boundReceiver as TaskEngineStore
        val formState = store.formState
        val current = formState.value
        val remaining = formState.value.attachedFiles.filter { it.id != id }
        formState.value = current.copy(attachedFiles = remaining)
        Unit
      }
      22 -> {
        val file = payload as AttachedFile
        val store = boundReceiver as TaskEngineStore
        val formState = store.formState
        val files = formState.value.attachedFiles
        // Same five-file cap as kinds 7 and 11, applied here to the form's attachments.
        if (files.size < 5) {
          formState.value = formState.value.copy(attachedFiles = files + file)
        }
        Unit
      }
      23 -> {
        val workspace = payload as Workspace
        val viewModel = boundReceiver as SettingsViewModel
        // No switch is launched while one is in progress or when the chosen workspace is already
        // current; e.g. choosing the active workspace does nothing.
        if (!viewModel.uiState.value.isSwitching &&
          workspace.id != viewModel.workspaceRepository.currentWorkspace.value.id
        ) {
          viewModel.viewModelScope.launch(
            block = ResumableTask(viewModel, workspace, null, 28) as suspend CoroutineScope.() -> Unit
          )
        }
        Unit
      }
      24 -> {
        (boundReceiver as ub.g1_2).k(payload as Throwable)
        Unit
      }
      25 -> {
        val direction = (payload as FocusMoveEvent).direction
        val node = boundReceiver as FocusDelegate
        val view = hostedView(node)
        // Focus is requested only if neither the view nor any descendant holds it; a view that
        // already has focus returns Default without a request.
        if (!view.isFocused && !view.hasFocus()) {
          val focusOwner = (requireOwner(node) as HostView).focusOwner
          val ownerView = requireOwner(node) as View
          // A granted request returns Default, and a refused one returns Cancel.
          if (requestViewFocus(view, toViewFocusDirection(direction), focusRectIn(focusOwner, ownerView, view))) {
            FocusTarget.Default
          } else {
            FocusTarget.Cancel
          }
        } else {
          FocusTarget.Default
        }
      }
      else -> {
        val direction = (payload as FocusMoveEvent).direction
        val node = boundReceiver as FocusDelegate
        val view = hostedView(node)
        // Leaving a view that holds no focus needs no work.
        if (!view.hasFocus()) {
          FocusTarget.Default
        } else {
          val focusOwner = (requireOwner(node) as HostView).focusOwner
          val ownerView = requireOwner(node) as View
          // A view that is not a ViewGroup has no children to move between, so focus goes straight
          // back to the owner view, which must accept it.
          if (view !is ViewGroup) {
            if (!ownerView.requestFocus()) {
              throw IllegalStateException("host view did not take focus")
            }
            FocusTarget.Default
          } else {
            val rect = focusRectIn(focusOwner, ownerView, view)
            // Directions with no View equivalent fall back to FOCUS_DOWN.
            val androidDirection = toViewFocusDirection(direction) ?: View.FOCUS_DOWN
            val finder = FocusFinder.getInstance()
            val focusedChild = node.focusedChild
            // The search starts from the focused child when there is one, otherwise from the
            // rectangle computed for the hosted view.
            val next = if (focusedChild != null) {
              finder.findNextFocus(ownerView as ViewGroup, focusedChild, androidDirection)
            } else {
              finder.findNextFocusFromRect(ownerView as ViewGroup, rect, androidDirection)
            }
            // A candidate inside the hosted view takes focus and Cancel is returned; a candidate
            // outside it, or none at all, sends focus back to the owner view.
            if (next != null && containsView(view, next)) {
              next.requestFocus(androidDirection, rect)
              FocusTarget.Cancel
            } else {
              if (!ownerView.requestFocus()) {
                throw IllegalStateException("host view did not take focus")
              }
              FocusTarget.Default
            }
          }
        }
      }
    }
}
