/*
 * A one-argument callback that takes a Uri, which may be null. When the Uri is non-null, it
 * launches an AttachFilesContinuation on scope through d0_2.u, with the stored launcher, context,
 * onDismiss, onSuccess and onError. kind only picks the boolean given to the continuation: kind 0
 * passes true, and any other kind passes false.
 */
package app.filepicker;

import android.content.Context;
import android.net.Uri;

import app.chat.AttachFilesContinuation;

import q0.s0_2;

import ua.f0_2;

import ub.d0_2;

public final class UriPickerLambda implements jb.c_2 {
    public final int kind;
    public final zb.c_2 scope;
    public final s0_2 launcher;
    public final Context context;
    public final jb.a_2 onDismiss;
    public final jb.c_2 onSuccess;
    public final jb.c_2 onError;

    public UriPickerLambda(zb.c_2 coroutineContext, s0_2 state, Context context, jb.a_2 onDismiss, jb.c_2 callback, jb.c_2 onError, int i) {
        this.kind = i;
        this.scope = coroutineContext;
        this.launcher = state;
        this.context = context;
        this.onDismiss = onDismiss;
        this.onSuccess = callback;
        this.onError = onError;
    }

    @Override // jb.c_2
    public final Object invoke(Object event) {
        // For example, kind 0 with a picked Uri launches with true, and kind 1 with the same Uri
        // launches with false. Either kind with a null Uri returns f0_2.a without launching.
        switch (this.kind) {
            case 0:
                Uri uri = (Uri) event;
                if (uri != null) {
                    d0_2.u(this.scope, null, null, new AttachFilesContinuation(this.launcher, this.context, uri, true, this.onDismiss, this.onSuccess, this.onError, null), 3);
                    return f0_2.a;
                }
                return f0_2.a;
            default:
                Uri uri2 = (Uri) event;
                if (uri2 != null) {
                    d0_2.u(this.scope, null, null, new AttachFilesContinuation(this.launcher, this.context, uri2, false, this.onDismiss, this.onSuccess, this.onError, null), 3);
                    return f0_2.a;
                }
                return f0_2.a;
        }
    }
}
