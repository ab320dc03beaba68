/*
 * Packs many UI callbacks into one class: the kind chosen at construction picks a branch of
 * invoke, which casts subject and argument to the types that branch needs. If a kind is given
 * values of the wrong types, invoke throws ClassCastException when it is called, not when the
 * action is built. Most branches change view-model or Compose state and return Unit. Kinds 4 and
 * 24 to 28 instead return the value of the call they make. Any kind outside 0 to 28, negative ones
 * included, falls through to removing a listener.
 */
package app.chat.actions

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.navOptions
import app.auth.AccountViewModel
import app.auth.AuthViewModel
import app.auth.ChatShortcut
import app.auth.ChatUiState
import app.auth.ChatViewModel
import app.auth.NoTarget
import app.auth.PromptSuggestion
import app.auth.ReplyTarget
import app.auth.ScenarioViewModel
import app.auth.SessionListViewModel
import app.auth.ThreadViewModel
import app.auth.UploadFailure
import app.events.EventListener
import app.events.ListenerHandle
import app.factory.InstanceFactory
import app.library.EditRequest
import app.library.ListEntry
import app.model.AssistantProfile
import app.model.AttachedFile
import app.model.ChatMessage
import app.model.MegaScenarioEntry
import app.model.MessageRole
import app.model.ModelOption
import app.model.ProjectSummary
import app.scope.ScopeKey
import app.share.ShareFormatting
import app.threads.ThreadItem
import app.quanevel.quanevel.R
import kotlin.jvm.internal.i
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNamingStrategy
import kotlinx.serialization.json.internal.JsonNamesMapKt
import ua.l_2

/**
 * Callback without arguments; [kind] selects which action runs on [subject] and [argument].
 */
class UiAction(
    val kind: Int,
    val subject: Any?,
    val argument: Any?,
) : () -> Any? {

    /**
     * Puts the route in subject and the controller in argument, the order that kind 1 casts them
     * back in.
     */
    constructor(navController: NavController, route: String) : this(1, route, navController)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Dispatch happens on each call, so one instance can be invoked any number of times with
        // the same subject and argument.
        return when (kind) {
            0 -> {
                logOut(subject as AuthViewModel, argument as NavController)
                Unit
            }
            1 -> {
                openMegaScenarioResult(argument as NavController, subject as String)
                Unit
            }
            2 -> {
                val viewModel = subject as AuthViewModel
                (argument as MutableState<Any?>).value = null
                val state = viewModel.uiStateFlow
                state.value = state.value.copy(errorMessage = null)
                Unit
            }
            3 -> {
                val onSubmit = subject as (String) -> Unit
                val text: State<String> = argument as MutableState<String>
                // Only empty text is skipped. There is no trim, so " " has length 1 and is still
                // submitted.
                if (text.value.length > 0) {
                    onSubmit(text.value)
                }
                Unit
            }
            // Returns the created instance rather than Unit.
            4 -> InstanceFactory.create(l_2(subject as ScopeKey, argument as i))
            5 -> {
                sendOrStop(subject as ChatUiState, argument as ChatViewModel)
                Unit
            }
            6 -> {
                (subject as ChatViewModel).selectModel(argument as ModelOption, "default")
                Unit
            }
            7 -> {
                val chatViewModel = subject as ChatViewModel
                val fileId = (argument as AttachedFile).id
                // Drops every attached file with a matching id. If no file matches, the list's
                // contents stay the same.
                chatViewModel.uiStateFlow.update { state ->
                    state.copy(attachedFiles = state.attachedFiles.filter { it.id != fileId })
                }
                Unit
            }
            8 -> {
                val chatViewModel = subject as ChatViewModel
                // Same filter as kind 7, applied to the upload failures.
                val id = (argument as UploadFailure).id
                chatViewModel.uiStateFlow.update { state ->
                    state.copy(failures = state.failures.filter { it.id != id })
                }
                Unit
            }
            9 -> {
                (subject as (PromptSuggestion) -> Unit)(argument as PromptSuggestion)
                Unit
            }
            10 -> {
                val entry = subject as ListEntry
                (argument as MutableState<EditRequest?>).value = EditRequest(entry.key)
                Unit
            }
            11 -> {
                (subject as (ModelOption) -> Unit)(argument as ModelOption)
                Unit
            }
            12 -> {
                (subject as HapticFeedback).performHapticFeedback(HapticFeedbackType.LongPress)
                (argument as MutableState<Boolean>).value = true
                Unit
            }
            13 -> {
                (subject as (AssistantProfile) -> Unit)(argument as AssistantProfile)
                Unit
            }
            14 -> {
                val threadViewModel = subject as ThreadViewModel
                val focusManager = argument as FocusManager
                val repository = threadViewModel.repository
                val draft = threadViewModel.draftText
                // Posts the draft with surrounding whitespace trimmed, so "  hi " is sent as "hi".
                val text = draft.value.trim()
                val targetState = threadViewModel.replyTarget
                // The safe cast yields null for any target that isn't a ReplyTarget, such as
                // NoTarget, so the message is posted without a reply id.
                val reply = targetState.value as? ReplyTarget
                repository.post(text, reply?.messageId, false)
                // After posting, the rest of the composer state is reset: draft, typing job, reply
                // target, attachment and focus.
                draft.value = ""
                threadViewModel.typingJob?.cancel(null)
                targetState.value = NoTarget
                threadViewModel.attachment.value = null
                focusManager.clearFocus()
                Unit
            }
            15 -> {
                (argument as MutableState<Any?>).value = (subject as ThreadItem).content
                Unit
            }
            16 -> {
                val threadViewModel = subject as ThreadViewModel
                // Clears the results list and the attachment, then lowers the caller's flag.
                threadViewModel.repository.results.value = emptyList()
                threadViewModel.attachment.value = null
                (argument as MutableState<Boolean>).value = false
                Unit
            }
            17 -> {
                val scenarioViewModel = subject as ScenarioViewModel
                val state = scenarioViewModel.uiStateFlow
                // Resets deleteTarget and isDeleting in a single copy, so no state is written that
                // changes only one of them.
                state.value = state.value.copy(deleteTarget = null, isDeleting = false)
                (argument as MutableState<Any?>).value = null
                Unit
            }
            18 -> {
                (subject as (String) -> Unit)((argument as MegaScenarioEntry).id)
                Unit
            }
            19 -> {
                val context = subject as Context
                val text = argument as String
                val linkRegex = ShareFormatting.linkRegex
                // Shares the raw text as plain text. The chooser gets a null title, so the system
                // supplies its own.
                val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
                context.startActivity(Intent.createChooser(intent, null))
                Unit
            }
            20 -> {
                (subject as (ChatShortcut) -> Unit)(argument as ChatShortcut)
                Unit
            }
            21 -> {
                (subject as (String) -> Unit)((argument as ProjectSummary).id)
                Unit
            }
            22 -> {
                (subject as SessionListViewModel).confirmDelete()
                (argument as MutableState<Any?>).value = null
                Unit
            }
            23 -> {
                val accountViewModel = subject as AccountViewModel
                (argument as MutableState<Boolean>).value = false
                accountViewModel.uiStateFlow.update { it.copy(showDeleteDialog = false) }
                Unit
            }
            // Kinds 24 to 28 hand subject and argument to the serialization helpers and return
            // whatever those give back.
            24 -> SealedClassSerializer.c(subject as String, argument as SealedClassSerializer<*>)
            25 -> EnumSerializer.a(subject as EnumSerializer<*>, argument as String)
            26 -> ObjectSerializer.b(subject as String, argument as ObjectSerializer<*>)
            27 -> JsonNamesMapKt.a(subject as SerialDescriptor, argument as Json)
            28 -> JsonNamesMapKt.b(subject as SerialDescriptor, argument as JsonNamingStrategy)
            else -> {
                (subject as ListenerHandle).registry.listeners.remove(argument as EventListener)
                Unit
            }
        }
    }
}
