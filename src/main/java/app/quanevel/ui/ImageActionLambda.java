/*
 * Holds the arguments for one of four composable calls and makes that call when invoked with a
 * composer: ChatSettingsScreen, PersonaEditorDialog, ImagePreviewDialog or SettingsScreen. Each
 * constructor writes its parameters into the shared fields in its own layout. The matching switch
 * branch casts them back in that same layout. onPrimary is typed Function0 for every kind and is
 * passed as a callback in all four calls.
 */
package app.quanevel.ui;

import android.graphics.Bitmap;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.auth.ChatUiState;
import app.auth.SettingsViewModel;
import app.model.ChatPersona;
import app.model.ChatSettingKind;
import app.scenarios.ui.AppScreensKt;
import app.quanevel.images.ImagesScreenKt;
import app.settings.SettingsScreenKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * kind is fixed by the constructor: 0 chat settings screen, 1 persona editor, 2 image preview dialog, 3
 * settings screen. Fields are reused across kinds with different types, so their names only match
 * their contents in kind 2.
 */
public final class ImageActionLambda implements Function2 {
    public final int kind;
    public final Object subject;
    public final Object data;
    public final Object label;
    public final Function0 onPrimary;
    public final Object onSecondary;

    /**
     * Kind 2 constructor: data holds the image bytes and label the caption string.
     */
    public ImageActionLambda(int changed, Bitmap subject, String label, Function0 onPrimary, Function0 onSecondary, byte[] data) {
        kind = 2;
        this.subject = subject;
        this.data = data;
        this.label = label;
        this.onPrimary = onPrimary;
        this.onSecondary = onSecondary;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (kind) {
            case 0:
                {
                    // Kind 0 reads label as a Function1 and data as a Function0, matching the kind
                    // 0 constructor's parameter types.
                    ChatUiState chatUiState = (ChatUiState) this.subject;
                    Function0 onSecondary = (Function0) this.onSecondary;
                    Function1 onSelect = (Function1) this.label;
                    Function0 onData = (Function0) this.data;
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).getClass();
                    // Kind 0 is the only branch that passes 3073 rather than 1 to
                    // updateChangedFlags; like the others, it ignores changedArg.
                    int changed = RecomposeScopeImplKt.updateChangedFlags(3073);
                    AppScreensKt.ChatSettingsScreen(chatUiState, onPrimary, onSecondary, onSelect, onData, composer, changed);
                    break;
                }
            case 1:
                {
                    ChatSettingKind settingKind = (ChatSettingKind) this.subject;
                    // In kind 1, onSecondary holds the persona, data the save callback and label
                    // the delete callback.
                    ChatPersona persona = (ChatPersona) this.onSecondary;
                    Function3 onSave = (Function3) this.data;
                    Function2 onDelete = (Function2) this.label;
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).getClass();
                    int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                    // onPrimary is passed third here, between the persona and the save callback.
                    AppScreensKt.PersonaEditorDialog(settingKind, persona, onPrimary, onSave, onDelete, composer, changed);
                    break;
                }
            case 2:
                {
                    Bitmap bitmap = (Bitmap) this.subject;
                    // Both the Bitmap and the raw byte array go to the dialog.
                    byte[] imageData = (byte[]) this.data;
                    String caption = (String) this.label;
                    Function0 onSecondary = (Function0) this.onSecondary;
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).getClass();
                    int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                    ImagesScreenKt.ImagePreviewDialog(bitmap, imageData, caption, onPrimary, onSecondary, composer, changed);
                    break;
                }
            // Any kind other than 0, 1 or 2 takes this branch; of the constructors, only the kind
            // 3 one produces it.
            default:
                {
                    Function0 onSecondary = (Function0) this.onSecondary;
                    Function0 onData = (Function0) this.data;
                    Function0 onSubject = (Function0) this.subject;
                    // label holds the SettingsViewModel here, and subject holds a fourth callback.
                    SettingsViewModel settingsViewModel = (SettingsViewModel) this.label;
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).getClass();
                    int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                    // The final argument to SettingsScreen is always 0 in this call.
                    SettingsScreenKt.SettingsScreen(onPrimary, onSecondary, onData, onSubject, settingsViewModel, composer, changed, 0);
                    break;
                }
        }
        return Unit.INSTANCE;
    }

    /**
     * Kind 0 constructor: label is the selection callback and data a further no-argument callback.
     */
    public ImageActionLambda(ChatUiState subject, Function0 onPrimary, Function0 onSecondary, Function1 label, Function0 data, int changed) {
        kind = 0;
        this.subject = subject;
        this.onPrimary = onPrimary;
        this.onSecondary = onSecondary;
        this.label = label;
        this.data = data;
    }

    /**
     * Kind 3 constructor: the four callbacks go into onPrimary, onSecondary, data and subject in
     * the order SettingsScreen takes them.
     */
    public ImageActionLambda(Function0 onPrimary, Function0 onSecondary, Function0 data, Function0 subject, SettingsViewModel label, int changed) {
        kind = 3;
        this.onPrimary = onPrimary;
        this.onSecondary = onSecondary;
        this.data = data;
        this.subject = subject;
        this.label = label;
    }

    /**
     * Kind 1 constructor: the persona is stored in onSecondary, and the save and delete callbacks
     * in data and label.
     */
    public ImageActionLambda(ChatSettingKind subject, ChatPersona onSecondary, Function0 onPrimary, Function3 data, Function2 label, int changed) {
        kind = 1;
        this.subject = subject;
        this.onSecondary = onSecondary;
        this.onPrimary = onPrimary;
        this.data = data;
        this.label = label;
    }
}
