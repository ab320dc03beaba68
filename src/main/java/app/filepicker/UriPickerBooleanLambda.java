/*
 * A one-argument callback. When it receives true, it reads a Uri from uriState and, if one is
 * present, launches an AttachFilesContinuation on scope through d0_2.u. The continuation gets the
 * stored launcher, context and three callbacks, with the boolean argument true.
 */
package app.filepicker;

import android.content.Context;
import android.net.Uri;

import app.chat.AttachFilesContinuation;

import q0.s0_2;

import ua.f0_2;

import ub.d0_2;

public final class UriPickerBooleanLambda implements jb.c_2 {
    public final s0_2 uriState;
    public final zb.c_2 scope;
    public final s0_2 launcher;
    public final Context context;
    public final jb.a_2 onDismiss;
    public final jb.c_2 onSuccess;
    public final jb.c_2 onError;

    public UriPickerBooleanLambda(s0_2 state, zb.c_2 coroutineContext, s0_2 state2, Context context, jb.a_2 onDismiss, jb.c_2 callback, jb.c_2 onError) {
        this.uriState = state;
        this.scope = coroutineContext;
        this.launcher = state2;
        this.context = context;
        this.onDismiss = onDismiss;
        this.onSuccess = callback;
        this.onError = onError;
    }

    @Override // jb.c_2
    public final Object invoke(Object p0) {
        // The argument is cast to Boolean and unboxed. A non-Boolean argument throws
        // ClassCastException, and null throws NullPointerException.
        if ((Boolean) p0) {
            Uri uri = (Uri) this.uriState.getValue();
            // If the argument is false or uriState holds null, nothing is launched, and f0_2.a is
            // still returned.
            if (uri != null) {
                d0_2.u(this.scope, null, null, new AttachFilesContinuation(this.launcher, this.context, uri, true, this.onDismiss, this.onSuccess, this.onError, null), 3);
            }
        }
        return f0_2.a;
    }
}
