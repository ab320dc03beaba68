package app.quanevel.ui;

import android.graphics.Bitmap;
import app.auth.ChatUiState;
import app.auth.SettingsViewModel;
import app.model.ChatPersona;
import app.model.ChatSettingKind;
import app.scenarios.ui.AppScreensKt;
import settings.SettingsKt;
import shared.ChatComposables;

/**
 * kind is fixed by the constructor: 0 chat screen, 1 persona editor, 2 image edit dialog, 3
 * settings screen. Fields are reused across kinds with different types, so their names only match
 * their contents in kind 2.
 */
public final class ImageActionLambda implements jb.e_2 {
    public final int kind;
    public final Object subject;
    public final Object data;
    public final Object label;
    public final jb.a_2 onPrimary;
    public final Object onSecondary;

    /**
     * kind 2: subject is the bitmap, data the image bytes, label the caption, onSecondary a click
     * action.
     */
    public ImageActionLambda(int changed, Bitmap subject, String label, jb.a_2 onPrimary, jb.a_2 onSecondary, byte[] data) {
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
                    ChatUiState chatUiState = (ChatUiState) this.subject;
                    jb.a_2 onSecondary = (jb.a_2) this.onSecondary;
                    // In kind 0, label holds the select callback and data holds a click action, as
                    // set by the ChatUiState constructor.
                    jb.c_2 onSelect = (jb.c_2) this.label;
                    jb.a_2 onData = (jb.a_2) this.data;
                    q0.o_2 composer = (q0.o_2) composerArg;
                    ((Integer) changedArg).getClass();
                    int changed = q0.d_2.U(3073);
                    AppScreensKt.ChatScreen(chatUiState, onPrimary, onSecondary, onSelect, onData, composer, changed);
                    break;
                }
            case 1:
                {
                    ChatSettingKind settingKind = (ChatSettingKind) this.subject;
                    // In kind 1, onSecondary holds the persona, data the fields content and label
                    // the save callback.
                    ChatPersona persona = (ChatPersona) this.onSecondary;
                    jb.f_2 fields = (jb.f_2) this.data;
                    jb.e_2 onSave = (jb.e_2) this.label;
                    q0.o_2 composer = (q0.o_2) composerArg;
                    ((Integer) changedArg).getClass();
                    int changed = q0.d_2.U(1);
                    AppScreensKt.PersonaEditorDialog(settingKind, persona, onPrimary, fields, onSave, composer, changed);
                    break;
                }
            case 2:
                {
                    Bitmap bitmap = (Bitmap) this.subject;
                    byte[] imageData = (byte[]) this.data;
                    String caption = (String) this.label;
                    jb.a_2 onSecondary = (jb.a_2) this.onSecondary;
                    q0.o_2 composer = (q0.o_2) composerArg;
                    ((Integer) changedArg).getClass();
                    int changed = q0.d_2.U(1);
                    ChatComposables.EditImageDialog(bitmap, imageData, caption, onPrimary, onSecondary, composer, changed);
                    break;
                }
            default:
                {
                    // In the default branch, subject, data and onSecondary are all click actions
                    // and label holds the view model.
                    jb.a_2 onSecondary = (jb.a_2) this.onSecondary;
                    jb.a_2 onData = (jb.a_2) this.data;
                    jb.a_2 onSubject = (jb.a_2) this.subject;
                    SettingsViewModel settingsViewModel = (SettingsViewModel) this.label;
                    q0.o_2 composer = (q0.o_2) composerArg;
                    ((Integer) changedArg).getClass();
                    int changed = q0.d_2.U(1);
                    SettingsKt.SettingsScreen(onPrimary, onSecondary, onData, onSubject, settingsViewModel, composer, changed);
                    break;
                }
        }
        return ua.f0_2.a;
    }

    public ImageActionLambda(ChatUiState subject, jb.a_2 onPrimary, jb.a_2 onSecondary, jb.c_2 label, jb.a_2 data, int changed) {
        kind = 0;
        this.subject = subject;
        this.onPrimary = onPrimary;
        this.onSecondary = onSecondary;
        this.label = label;
        this.data = data;
    }

    public ImageActionLambda(jb.a_2 onPrimary, jb.a_2 onSecondary, jb.a_2 data, jb.a_2 subject, SettingsViewModel label, int changed) {
        kind = 3;
        this.onPrimary = onPrimary;
        this.onSecondary = onSecondary;
        this.data = data;
        this.subject = subject;
        this.label = label;
    }

    public ImageActionLambda(ChatSettingKind subject, ChatPersona onSecondary, jb.a_2 onPrimary, jb.f_2 data, jb.e_2 label, int changed) {
        kind = 1;
        this.subject = subject;
        this.onSecondary = onSecondary;
        this.onPrimary = onPrimary;
        this.data = data;
        this.label = label;
    }
}
