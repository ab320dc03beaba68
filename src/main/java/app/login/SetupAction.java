package app.login;

import activity.Launcher;

import app.chat.ChatComposablesKt;
import app.filepicker.FilePickerUiKt;

import functions.FocusEvent;

import lang.Unit;

import options.PickerMode;

import pickers.PickerRequest;

import results.RequestFactory;

/**
 * kind picks the input handed to the launcher. Kinds 1, 3 and 4 all launch a fresh
 * RequestFactory.create() result.
 */
public final class SetupAction implements FocusEvent {
    public final int kind;
    public final Launcher onIdAction;

    public SetupAction(Launcher onIdAction, int kind) {
        this.kind = kind;
        this.onIdAction = onIdAction;
    }

    @Override
    public final Object invoke() {
        // Each kind passes a different input type, so the launcher must accept the type that its
        // kind sends.
        switch (this.kind) {
            case 0:
                this.onIdAction.launch(new PickerRequest(PickerMode.NATIVE));
                return Unit.INSTANCE;
            case 1:
                this.onIdAction.launch(RequestFactory.create());
                return Unit.INSTANCE;
            case 2:
                this.onIdAction.launch(ChatComposablesKt.supportedMimeTypes);
                return Unit.INSTANCE;
            case 3:
                this.onIdAction.launch(RequestFactory.create());
                return Unit.INSTANCE;
            case 4:
                this.onIdAction.launch(RequestFactory.create());
                return Unit.INSTANCE;
            default:
                this.onIdAction.launch(FilePickerUiKt.SUPPORTED_MIME_TYPES);
                return Unit.INSTANCE;
        }
    }
}
