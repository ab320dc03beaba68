/*
 * Zero-argument action that starts the captured ActivityResultLauncher with an input picked by
 * kind: kind 0 passes Yandex login options for the native login type, and kind 2 and any kind
 * above 4 pass the supported MIME types from FilePickerUiKt. Returns Unit.
 */
package app.login;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;

import app.filepicker.FilePickerUiKt;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import com.yandex.authsdk.internal.strategy.LoginType;

import com.yandex.authsdk.YandexAuthLoginOptions;

/**
 * kind picks the input handed to the launcher. Kinds 1, 3 and 4 all launch a fresh
 * PickVisualMediaRequest.
 */
public final class SetupAction implements Function0 {
    public final int kind;
    /**
     * Raw type, so nothing checks at compile time that the launcher's contract accepts the input
     * its kind sends.
     */
    public final ActivityResultLauncher onIdAction;

    public SetupAction(ActivityResultLauncher onIdAction, int kind) {
        this.kind = kind;
        this.onIdAction = onIdAction;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.onIdAction.launch(new YandexAuthLoginOptions(LoginType.NATIVE));
                return Unit.INSTANCE;
            case 1:
                // The builder is used without setters, so the request carries its default media
                // type.
                this.onIdAction.launch(new PickVisualMediaRequest.Builder().build());
                return Unit.INSTANCE;
            case 2:
                this.onIdAction.launch(FilePickerUiKt.getSUPPORTED_MIME_TYPES());
                return Unit.INSTANCE;
            case 3:
                this.onIdAction.launch(new PickVisualMediaRequest.Builder().build());
                return Unit.INSTANCE;
            case 4:
                this.onIdAction.launch(new PickVisualMediaRequest.Builder().build());
                return Unit.INSTANCE;
            default:
                this.onIdAction.launch(FilePickerUiKt.getSUPPORTED_MIME_TYPES());
                return Unit.INSTANCE;
        }
    }
}
