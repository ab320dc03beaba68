/*
 * Composable content lambda whose branch is chosen by kind. Kind 0 builds the chat menu from
 * view-model state, kind 1 renders the pane for the current UI section, kind 2 wraps chat screen
 * content in a card, and any other kind, including the 3 set by the title constructor, draws a top
 * bar. The four untyped fields are reinterpreted per kind, so each constructor's values must match
 * the casts in that kind's branch. Every branch first checks the changed flags and skips the whole
 * group when the composer allows it.
 */
package app.chat;

import app.auth.ChatUiState;
import app.auth.ChatViewModel;

import app.config.ViewActionHandler;

import app.model.Project;
import app.model.Workspace;
import app.model.WorkspaceType;

import app.scenarios.ui.AppScreensKt;

import app.ui.components.AppComponentsKt;

import app.quanevel.ui.SheetHeaderContent;

import app.viewmodel.dispatch.ReceiverDispatch;

import composition.ComposableLambdas;

import kotlin.Function;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

import menu.ChatComposables;

import runtime.Composer;
import runtime.Empty;
import runtime.MutableState;
import runtime.RememberSlots;
import runtime.State;

public final class MenuContent implements Function2 {
    /**
     * Selects the invoke branch; the typed constructors fix it at 1 or 3, and the generic
     * constructor takes any value from its caller.
     */
    public final int kind;
    public final Object receiver;
    /**
     * Holds a Function0 in kinds 0 and 2 and in the default branch, but a Function1 in kind 1,
     * where it becomes the first sidebar callback.
     */
    public final Function action;
    /**
     * Holds a State of Workspace in kind 0, a Function1 in kinds 1 and 2, and a Project in the
     * default branch.
     */
    public final Object extra;
    /**
     * Holds the MutableState of ChatUiState in kinds 0 and 1, and a Function0 in kind 2.
     */
    public final Object state;

    /**
     * Kind 1 constructor: both Function1 arguments are handed to the sidebar panel, and state must
     * hold a ChatUiState.
     */
    public MenuContent(ChatViewModel viewModel, Function1 action, Function1 extra, MutableState state) {
        this.kind = 1;
        this.receiver = viewModel;
        this.action = action;
        this.extra = extra;
        this.state = state;
    }

    /**
     * Takes an explicit kind. For example, kind 2 needs a ChatUiState receiver, a Function0 state
     * and a Function1 extra, and a mismatch raises ClassCastException inside invoke.
     */
    public MenuContent(Object receiver, Function0 action, Object state, Object extra, int n) {
        this.kind = n;
        this.receiver = receiver;
        this.action = action;
        this.state = state;
        this.extra = extra;
    }

    /**
     * Kind 3 constructor, which reaches the default top-bar branch; the title is kept in receiver.
     */
    public MenuContent(Function0 action, String title, MutableState state, Project project) {
        this.kind = 3;
        this.action = action;
        this.receiver = title;
        this.state = state;
        this.extra = project;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                ChatViewModel viewModel = (ChatViewModel)this.receiver;
                Composer composer = (Composer)composerArg;
                if ((((Number)changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    ChatUiState uiState = (ChatUiState)((MutableState)this.state).getValue();
                    // True for every workspace type except COMPANY; the Workspace is read through
                    // the State held in extra.
                    boolean notCompany = !(((Workspace)((State)this.extra).getValue()).type == WorkspaceType.COMPANY);
                    // Each method reference is cached in its own replace group. It is rebuilt when
                    // viewModel changed or when the slot still holds EMPTY, as on first
                    // composition, and is otherwise reused, so menuContent gets the same instance
                    // across recompositions.
                    composer.startReplaceGroup(1096463998);
                    boolean changed = composer.changed(viewModel);
                    Object remembered = composer.rememberedValue();
                    Empty empty = RememberSlots.EMPTY;
                    if (changed || remembered == empty) {
                        ViewActionHandler handler = new ViewActionHandler(1, viewModel, ChatViewModel.class, "selectSection", "selectSection(Lapp/quanevel/quanevel/presentation/viewmodel/MenuSection;)V", 0, 3);
                        composer.updateRememberedValue(handler);
                        remembered = handler;
                    }
                    KFunction selectSection = (KFunction)remembered;
                    composer.endReplaceGroup(false);
                    Function1 onSelectSection = (Function1)selectSection;
                    composer.startReplaceGroup(1096465769);
                    boolean changed2 = composer.changed(viewModel);
                    Object remembered2 = composer.rememberedValue();
                    if (changed2 || remembered2 == empty) {
                        ViewActionHandler handler = new ViewActionHandler(1, viewModel, ChatViewModel.class, "selectRemoteConversation", "selectRemoteConversation(I)V", 0, 4);
                        composer.updateRememberedValue(handler);
                        remembered2 = handler;
                    }
                    KFunction selectConversation = (KFunction)remembered2;
                    composer.endReplaceGroup(false);
                    Function1 onSelectConversation = (Function1)selectConversation;
                    composer.startReplaceGroup(1096467945);
                    boolean changed3 = composer.changed(viewModel);
                    Object remembered3 = composer.rememberedValue();
                    if (changed3 || remembered3 == empty) {
                        ViewActionHandler handler = new ViewActionHandler(1, viewModel, ChatViewModel.class, "deleteRemoteConversation", "deleteRemoteConversation(I)V", 0, 5);
                        composer.updateRememberedValue(handler);
                        remembered3 = handler;
                    }
                    KFunction deleteConversation = (KFunction)remembered3;
                    composer.endReplaceGroup(false);
                    Function1 onDeleteConversation = (Function1)deleteConversation;
                    composer.startReplaceGroup(1096470060);
                    boolean changed4 = composer.changed(viewModel);
                    Object remembered4 = composer.rememberedValue();
                    if (changed4 || remembered4 == empty) {
                        // ReceiverDispatch is built with arity 0 here, unlike the arity-1
                        // ViewActionHandlers above, so loadMore is cast to Function0 while the
                        // other three are Function1.
                        ReceiverDispatch dispatch = new ReceiverDispatch(0, viewModel, ChatViewModel.class, "loadMoreRemoteConversations", "loadMoreRemoteConversations()V", 0, 6);
                        composer.updateRememberedValue(dispatch);
                        remembered4 = dispatch;
                    }
                    KFunction loadMore = (KFunction)remembered4;
                    composer.endReplaceGroup(false);
                    // The last callback is this.action, which must be a Function0 for this kind.
                    ChatComposables.menuContent(uiState, notCompany, onSelectSection, onSelectConversation, onDeleteConversation, (Function0)loadMore, (Function0)this.action, composer, 0);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                ChatViewModel viewModel = (ChatViewModel)this.receiver;
                Composer composer = (Composer)composerArg;
                int changedBits = ((Number)changedArg).intValue();
                State uiStateHolder = (MutableState)this.state;
                if ((changedBits & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Ordinal 0 shows the chat pane, 1 the sidebar panel and 2 the sidebar toggle;
                    // any other ordinal opens and closes an empty group and then throws
                    // NoWhenBranchMatchedException.
                    int ordinal = ((ChatUiState)uiStateHolder.getValue()).section.ordinal();
                    if (ordinal != 0) {
                        Empty empty = RememberSlots.EMPTY;
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                composer.startReplaceGroup(1096474734);
                                composer.endReplaceGroup(false);
                                throw new NoWhenBranchMatchedException();
                            }
                            // Each branch opens a group with its own key, so the composer can tell
                            // the branches apart when the section changes.
                            composer.startReplaceGroup(1096485791);
                            composer.startReplaceGroup(1096486782);
                            boolean changed = composer.changed(viewModel);
                            Object remembered = composer.rememberedValue();
                            if (changed || remembered == empty) {
                                ReceiverDispatch dispatch = new ReceiverDispatch(0, viewModel, ChatViewModel.class, "toggleSidebar", "toggleSidebar()V", 0, 8);
                                composer.updateRememberedValue(dispatch);
                                remembered = dispatch;
                            }
                            KFunction toggleSidebar = (KFunction)remembered;
                            composer.endReplaceGroup(false);
                            AppScreensKt.sidebarToggle((Function0)toggleSidebar, composer, 0);
                            composer.endReplaceGroup(false);
                        } else {
                            composer.startReplaceGroup(1096478538);
                            Function1 firstCallback = (Function1)this.action;
                            Function1 secondCallback = (Function1)this.extra;
                            composer.startReplaceGroup(1096483422);
                            boolean changed = composer.changed(viewModel);
                            Object remembered = composer.rememberedValue();
                            if (changed || remembered == empty) {
                                // The same toggleSidebar target as the ordinal-2 branch, but
                                // cached in this branch's own group rather than shared with it.
                                ReceiverDispatch dispatch = new ReceiverDispatch(0, viewModel, ChatViewModel.class, "toggleSidebar", "toggleSidebar()V", 0, 7);
                                composer.updateRememberedValue(dispatch);
                                remembered = dispatch;
                            }
                            KFunction toggleSidebar = (KFunction)remembered;
                            composer.endReplaceGroup(false);
                            AppScreensKt.sidebarPanel(firstCallback, secondCallback, (Function0)toggleSidebar, null, composer, 0);
                            composer.endReplaceGroup(false);
                        }
                    } else {
                        composer.startReplaceGroup(1096476165);
                        ChatComposablesKt.chatPane((ChatUiState)uiStateHolder.getValue(), viewModel, composer, 0);
                        composer.endReplaceGroup(false);
                    }
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer)composerArg;
                if ((((Number)changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The card body is a remembered ChatScreenContent built from the four fields
                    // recast for this kind: a ChatUiState, two Function0 values and a Function1.
                    AppComponentsKt.card(null,
                            ComposableLambdas.remember(386258158,
                            new ChatScreenContent((ChatUiState)this.receiver, (Function0)this.action, (Function0)this.state, (Function1)this.extra), composer), composer, 48);
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer)composerArg;
                if ((((Number)changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The top bar receives three remembered slot lambdas: a SheetHeaderContent
                    // that holds action, a ComposeBlock built from the title and state, and a
                    // ChatScreenLambda over the project.
                    AppComponentsKt.topBar(null, ComposableLambdas.remember(950516795, new SheetHeaderContent((Function0)this.action, 10), composer),
                            ComposableLambdas.remember(-1090158310, new ComposeBlock(6, (String)this.receiver, (MutableState)this.state), composer),
                            ComposableLambdas.remember(-1830843030, new ChatScreenLambda((Project)this.extra, 5), composer), composer, 3504, 1);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
