/*
 * Bundles many small one-argument callbacks into one function class. The case index picks which
 * body runs, and the two captured values give that body its context, cast back to the types it
 * expects. A caller builds an instance once with the index and captures, then hands it to a UI,
 * navigation or coroutine API, which calls invoke with its own argument. The bodies update
 * captured state, forward to a view model, fill a lazy list through key and content factories, or
 * launch a coroutine in a view-model or given scope. Every case except 4 returns Unit.
 */
package app.chat.actions

import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.quanevel.ui.ItemListContent
import builders.NavArgumentBuilder
import app.chat.AttachmentRowContent
import app.chat.LifecycleEventHandler
import chatui.StreamingMessageContent
import collections.Lists
import app.chat.ChatScreenLambda
import coroutines.Builders
import coroutines.CoroutineScope
import app.quanevel.ui.EditorState
import editor.ListItemContent
import app.quanevel.ui.PickerState
import app.login.BlockIdUpdater
import geometry.Offset
import graphics.GraphicsLayerScope
import handlers.HandlerDispatcher
import keys.LazyItemKeyFactory
import app.dispatch.ListInvokeFunction1
import material.ProfileUploader
import app.model.ChatOptions
import app.model.ChatPersona
import app.model.Toggle
import navargs.NavArgBuilder
import navcompose.NavGraphComposables
import navigation.NamedNavArgument
import navigation.NavArgType
import navigation.NavArgument
import navigation.NavGraphBuilderScope
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import navigation.NavigationController
import app.config.DisposableEffectResult
import app.config.ScreenAction
import platform.ScreenActionHost
import runtime.DisposableEffectScope
import runtime.FloatValueState
import runtime.MutableState
import scheduling.PendingRunnable
import snapshot.StateValues
import tasks.ProfileUploadBlock
import tasks.SignInBlock
import textactions.TextActionBlock
import app.auth.AuthViewModel
import viewmodel.BlockEditorViewModel
import app.auth.ChatUiState
import app.auth.ChatViewModel
import app.auth.ImageViewModel
import viewmodel.ProjectViewModel
import app.auth.SelectProjectContinuation

/**
 * Each branch casts first and second to fixed types. An instance built with a case index whose
 * captures are in a different order fails with a ClassCastException when it is invoked, not when
 * it is built.
 */
class NavLambda(
    val caseIndex: Int,
    val first: Any?,
    val second: Any?,
) : (Any?) -> Any? {

    /**
     * Moves caseIndex to the front and stores the view model in second. Branches 0, 2 and 3 read
     * their view model from second, so they can be built this way.
     */
    constructor(authViewModel: AuthViewModel, first: Any?, caseIndex: Int) : this(caseIndex, first, authViewModel)

    /**
     * The type of o depends on the case: a NavGraphBuilder for 0, typed text for 1 to 3, a list
     * scope for 5, 7 and 10, and a Boolean for 11 and 13.
     */
    override fun invoke(o: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val navController = first as NavController
                val authViewModel = second as AuthViewModel
                (o as NavGraphBuilder).registerRoutes(navController, authViewModel)
                return Unit
            }
            1 -> {
                val onContinue = first as () -> Any?
                val inputText = second as MutableState<String>
                val typed = o as String
                inputText.value = typed
                onContinue.invoke()
                return Unit
            }
            2 -> {
                val vm = second as AuthViewModel
                val inputText = first as MutableState<String>
                val typed = o as String
                inputText.value = typed
                // Any error shown is cleared as soon as the field is edited.
                vm.clearError()
                return Unit
            }
            3 -> {
                val vm = second as AuthViewModel
                val typed = first as String
                val change = o as String
                // Nothing is launched while a load is running, so a repeat submit does not start a
                // second sign-in block.
                if (!vm.uiState.value.isLoading) {
                    Builders.launch(vm.viewModelScope, null, null, SignInBlock(vm, typed, change, null, 15), 3)
                }
                return Unit
            }
            4 -> {
                val lifecycleOwner = first as LifecycleOwner
                val vm = second as ChatViewModel
                o as DisposableEffectScope
                val observer = LifecycleEventHandler(vm, 0)
                // The observer is added here, and the same instance goes into the returned result
                // together with the owner it was added to.
                lifecycleOwner.lifecycle.addObserver(observer)
                return DisposableEffectResult(2, lifecycleOwner, observer)
            }
            5 -> {
                val ui = first as ChatUiState
                val vm = second as ChatViewModel
                val listState = o as ItemListContent
                val items = ui.messages
                // Rows are keyed by NavMiscLambda(5), which returns each ChatMessage's id.
                val key = NavMiscLambda(5)
                val size = items.size
                val key1 = LazyItemKeyFactory(9, key, items)
                val contentType = ListInvokeFunction1(items, 1)
                val layout = AttachmentRowContent(items, ui, vm, 0)
                listState.items(size, key1, contentType, ChatScreenLambda(-632812321, layout, true))
                // A separate item keyed "streaming" is added after the messages only while a reply
                // streams. With no messages and no stream, nothing is added.
                if (ui.isStreaming) {
                    val streamingMsg = StreamingMessageContent(ui, 0)
                    ItemListContent.item(listState, "streaming", ChatScreenLambda(-1414367826, streamingMsg, true), 2)
                }
                return Unit
            }
            6 -> {
                val coroutineScope = first as CoroutineScope
                val uploader = second as ProfileUploader
                val extension = o as String?
                Builders.launch(coroutineScope, null, null, ProfileUploadBlock(uploader, extension, null, 7), 3)
                return Unit
            }
            7 -> {
                val list = first as List<*>
                val onDelete = second as (Any?) -> Any?
                val listState = o as ItemListContent
                // Rows are keyed by NavMiscLambda(10), the id of each AttachedFile.
                val key = NavMiscLambda(10)
                val size = list.size
                val key1 = LazyItemKeyFactory(17, key, list)
                val contentType = ListInvokeFunction1(list, 3)
                val asset = ListItemContent(list, onDelete, 0)
                listState.items(size, key1, contentType, ChatScreenLambda(-632812321, asset, true))
                return Unit
            }
            8 -> {
                val pickerState = first as PickerState
                val editorState = second as MutableState<EditorState>
                val persona = o as ChatPersona?
                editorState.value = EditorState(pickerState.option, persona)
                return Unit
            }
            9 -> {
                val navigate = first as (Any?) -> Any?
                val onItemSelected = second as () -> Any?
                val selected = o as ChatOptions
                // Navigation with the chosen option happens before onItemSelected runs.
                navigate.invoke(selected)
                onItemSelected.invoke()
                return Unit
            }
            10 -> {
                val list = first as List<*>
                val onItemSelected = second as ChatScreenLambda
                val listState = o as ItemListContent
                // Rows are keyed by NavMiscLambda(14), which reads an ImageRequest key, so every
                // element must be an ImageRequest.
                val key = NavMiscLambda(14)
                val size = list.size
                val key1 = LazyItemKeyFactory(19, key, list)
                val contentType = ListInvokeFunction1(list, 4)
                val credit = ListItemContent(list, onItemSelected, 1)
                listState.items(size, key1, contentType, ChatScreenLambda(-632812321, credit, true))
                return Unit
            }
            11 -> {
                val viewModel = first as ImageViewModel
                val imageUri = second as MutableState<Uri?>
                val selected = o as Boolean
                // The view model is called only when the result is true and a URI was stored. A
                // false result or a null URI leaves it untouched.
                if (selected) {
                    val uri = imageUri.value
                    if (uri != null) viewModel.onImagePicked(uri)
                }
                return Unit
            }
            12 -> {
                val scale = first as FloatValueState
                val offsetState = second as MutableState<*>
                val graphicsLayer = o as GraphicsLayerScope
                // Both axes follow the same scale; the translation follows the tracked offset.
                graphicsLayer.scaleX = scale.floatValue()
                graphicsLayer.scaleY = scale.floatValue()
                graphicsLayer.translationX = Offset.getX(StateValues.offsetValue(offsetState))
                graphicsLayer.translationY = Offset.getY((offsetState.value as Offset).packedValue)
                return Unit
            }
            13 -> {
                val viewModel = first as BlockEditorViewModel
                val toggle = second as Toggle
                val active = o as Boolean
                val id = toggle.blockId
                // Sends the toggle's block id and the new active flag to the view model as one
                // update.
                viewModel.handle(BlockIdUpdater(id, active))
                return Unit
            }
            14 -> {
                val projectViewModel = first as ProjectViewModel
                val onProjectSelected = second as (Any?) -> Any?
                val projectId = o as Int
                val id = projectId
                Builders.launch(projectViewModel.viewModelScope, null, null, SelectProjectContinuation(id, projectViewModel, null), 3)
                // onProjectSelected is called as soon as launch returns, without waiting for the
                // selection block to finish.
                onProjectSelected.invoke(projectId)
                return Unit
            }
            15 -> {
                val context = first as ScreenAction
                val label = second as String
                o as Offset?
                (context as ScreenActionHost).perform(TextActionBlock(6, label, null))
                return Unit
            }
            else -> {
                val dispatcher = first as HandlerDispatcher
                val token = second as PendingRunnable
                o as Throwable?
                dispatcher.handler.removeCallbacks(token)
                return Unit
            }
        }
    }
}
