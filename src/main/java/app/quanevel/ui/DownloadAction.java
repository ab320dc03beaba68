/*
 * Click action with three variants. Each one builds a task and passes it, together with the scope,
 * to ub.d0_2.u. Variants 0 and 1 set a loading state to true and an error state to null first.
 * They then wrap a SuspendTaskLambda on two strings (variant 0) or a UserPreferencesFlow on a
 * persona (variant 1) in a ChatStepContinuation that also gets onDone and those two states.
 * Variant 2 handles a byte array. Below API 29, if the storage-write permission check does not
 * return 0, it hands the permission name to the c.i argument instead. Otherwise it gives the view,
 * context, bytes and both states to a ChatStepContinuation.
 */
package app.quanevel.ui;

import android.content.Context;
import android.os.Build;
import android.view.View;
import app.cache.ChatStepContinuation;
import app.model.ChatPersona;
import datastore.UserPreferencesFlow;

public final class DownloadAction implements jb.a_2 {
    /**
     * Fixed by the constructor used: 0 for the two-string task, 1 for the persona task, 2 for the
     * byte array.
     */
    public final int variant;
    /**
     * source, argument, target and extra hold different types per variant. Each branch casts them
     * back, so they must have been stored by that variant's constructor.
     */
    public final Object source;
    public final Object argument;
    public final zb.c_2 scope;
    public final Object target;
    public final Object extra;
    /**
     * In variant 0 this is the loading state. In variant 1 it is a flag set to false before the
     * task. In variant 2 it is handed to the save step.
     */
    public final q0.s0_2 primaryState;
    /**
     * In variant 0 this is the error state, in variant 1 the loading state, and in variant 2 it is
     * handed to the save step with primaryState.
     */
    public final q0.s0_2 secondaryState;

    public DownloadAction(Context source, c.i argument, zb.c_2 scope, View target, byte[] extra, q0.s0_2 primaryState, q0.s0_2 secondaryState) {
        variant = 2;
        this.source = source;
        this.argument = argument;
        this.scope = scope;
        this.target = target;
        this.extra = extra;
        this.primaryState = primaryState;
        this.secondaryState = secondaryState;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                {
                    jb.f_2 action = (jb.f_2) this.source;
                    String first = (String) this.argument;
                    String second = (String) this.target;
                    jb.a_2 onDone = (jb.a_2) this.extra;
                    SuspendTaskLambda task = new SuspendTaskLambda(action, first, second, null, 0);
                    Boolean loading = Boolean.TRUE;
                    q0.s0_2 loadingState = this.primaryState;
                    // Loading is set to true and the error cleared before the task is handed off,
                    // so an error from an earlier attempt is gone while the new one runs.
                    loadingState.setValue(loading);
                    q0.s0_2 errorState = this.secondaryState;
                    errorState.setValue(null);
                    // The continuation receives onDone together with the same loading and error
                    // states that were just updated.
                    ChatStepContinuation step = new ChatStepContinuation(task, onDone, errorState, loadingState, null);
                    ub.d0_2.u(scope, null, null, step, 3);
                    break;
                }
            case 1:
                {
                    jb.e_2 action = (jb.e_2) this.source;
                    ChatPersona persona = (ChatPersona) this.argument;
                    q0.s0_2 errorState = (q0.s0_2) this.target;
                    jb.a_2 onDone = (jb.a_2) this.extra;
                    Boolean hidden = Boolean.FALSE;
                    // This is the only write to primaryState in variant 1, and it happens before
                    // loading starts.
                    this.primaryState.setValue(hidden);
                    UserPreferencesFlow task = new UserPreferencesFlow(action, persona, null, 1);
                    Boolean loading = Boolean.TRUE;
                    q0.s0_2 loadingState = this.secondaryState;
                    loadingState.setValue(loading);
                    // In variant 1 the error state comes from target, because secondaryState holds
                    // loading here.
                    errorState.setValue(null);
                    ChatStepContinuation step = new ChatStepContinuation(task, onDone, errorState, loadingState, null);
                    ub.d0_2.u(scope, null, null, step, 3);
                    break;
                }
            default:
                {
                    Context context = (Context) this.source;
                    c.i activity = (c.i) this.argument;
                    View view = (View) this.target;
                    byte[] bytes = (byte[]) this.extra;
                    // Before Android 10 writing to shared storage needs the legacy permission
                    if (Build.VERSION.SDK_INT < 29
                            && e3.c_2.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                        activity.y0("android.permission.WRITE_EXTERNAL_STORAGE");
                    } else {
                        ChatStepContinuation step = new ChatStepContinuation(view, context, bytes, this.primaryState, this.secondaryState, null, 6);
                        ub.d0_2.u(scope, null, null, step, 3);
                    }
                    // When the permission is requested instead, no ChatStepContinuation is created
                    // on this call.
                    return ua.f0_2.a;
                }
        }
        return ua.f0_2.a;
    }

    /**
     * Variant 1 constructor. The parameter order differs from the field order; for example, the
     * fifth parameter becomes target, which invoke treats as the error state.
     */
    public DownloadAction(jb.a_2 extra, jb.e_2 source, q0.s0_2 primaryState, q0.s0_2 secondaryState, q0.s0_2 target, ChatPersona argument, zb.c_2 scope) {
        variant = 1;
        this.primaryState = primaryState;
        this.source = source;
        this.argument = argument;
        this.scope = scope;
        this.secondaryState = secondaryState;
        this.target = target;
        this.extra = extra;
    }

    /**
     * Variant 0 constructor: primaryState is the loading state and secondaryState the error state.
     */
    public DownloadAction(jb.f_2 source, String argument, String target, zb.c_2 scope, q0.s0_2 primaryState, q0.s0_2 secondaryState, jb.a_2 extra) {
        variant = 0;
        this.source = source;
        this.argument = argument;
        this.target = target;
        this.scope = scope;
        this.primaryState = primaryState;
        this.secondaryState = secondaryState;
        this.extra = extra;
    }
}
