/*
 * An Observer whose kase, fixed by the constructor used, sets what target holds: a String for kase
 * 0, a HashMap for kase 1, or a k0 for kase 2. onChanged ignores the value it gets, sets done,
 * reads a SignInHubActivity from the target's b field, passes that activity's G and H to setResult
 * and finishes it. addMissingEntries only fits kase 1, and toString only delegates in kase 2.
 */
package app.database.support;

import androidx.lifecycle.Observer;
import androidx.lifecycle.k0;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import java.util.Collection;

import loader.Source;
import text.KeySource;

public final class ResultObserver implements Observer {
    public boolean done;
    public final int kase;
    public final Object target;

    @Override 
    public void onChanged(Object t) {
        this.done = true;
        // The cast to k0 runs whatever kase is, so onChanged expects the target stored by the kase
        // 2 constructor.
        k0 callbacks = (k0) this.target;
        // getClass is called only to throw a NullPointerException when target is null.
        callbacks.getClass();
        SignInHubActivity activity = (SignInHubActivity) callbacks.b;
        activity.setResult(activity.G, activity.H);
        activity.finish();
    }

    public ResultObserver(boolean done, String col) {
        this.kase = 0;
        this.done = done;
        this.target = col;
    }

    public ResultObserver(Source req, k0 callbacks) {
        this.kase = 2;
        this.done = false;
        this.target = callbacks;
    }

    public ResultObserver() {
        this.kase = 1;
        this.done = false;
        // Initial capacity 1 << 1, which is 2; the map grows as addMissingEntries adds keys.
        this.target = new java.util.HashMap(1 << 1);
    }

    public java.lang.String toString() {
        switch (this.kase) {
            case 2:
                // In kase 2 the text comes from the k0 target; other kases use Object's default
                // form.
                return ((k0) this.target).toString();
            default:
                return super.toString();
        }
    }

    /**
     * Casts target to HashMap, so it needs kase 1. A key already present keeps the first
     * KeySource: if two sources both have key "a", the one passed first stays mapped.
     */
    public void addMissingEntries(KeySource loc) {
        java.util.HashMap hashMap = (java.util.HashMap) this.target;
        java.util.Iterator iterator = ((Collection) loc.keys()).iterator();
        while (iterator.hasNext()) {
            java.lang.String key = (java.lang.String) iterator.next();
            if (!hashMap.containsKey(key)) {
                hashMap.put(key, loc);
            }
        }
    }
}
