/*
 * Produces a Bundle whose contents depend on the kind chosen at construction. Field a selects the
 * case, and b holds the source object, which is cast to the type that case expects. Kind 1 copies
 * result-registry bookkeeping under fixed keys. Kind 2 turns a map of lists into parcelable array
 * lists. Kind 3 loops until l returns false, then sends ON_STOP and returns an empty Bundle. Kind
 * 0 and any other kind delegate to their own source.
 */
package androidx.lifecycle;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class s0_2 implements d5.d_2 {
    public final int a;
    public final Object b;

    /**
     * The kind must match the runtime type of target, or a() throws ClassCastException when the
     * cast for that case runs.
     */
    public s0_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override // d5.d_2
    public Bundle a() {
        switch (this.a) {
            case 0:
                return t0_2.a((t0_2) this.b);
            case 1:
                b.m_2 owner = (b.m_2) this.b;
                Bundle outState = new Bundle();
                b.k_2 registry = owner.m;
                outState.putIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS", new ArrayList<>(registry.b.values()));
                outState.putStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS", new ArrayList<>(registry.b.keySet()));
                outState.putStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS", new ArrayList<>(registry.d));
                outState.putBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT", new Bundle(registry.g));
                return outState;
            case 2:
                Map map = ((z0.k_2) this.b).d();
                Bundle bundle = new Bundle();
                // d() must return a LinkedHashMap or this cast fails; its entry order becomes the
                // Bundle's insertion order.
                Iterator it = ((LinkedHashMap) map).entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    String key = (String) entry.getKey();
                    List list = (List) entry.getValue();
                    // A list that is already an ArrayList is stored as is; any other List is
                    // copied into a new ArrayList.
                    bundle.putParcelableArrayList(key, list instanceof ArrayList ? (ArrayList) list : new ArrayList(list));
                }
                return bundle;
            case 3:
                n4.p_2 host = (n4.p_2) this.b;
                // Repeat until no further change is reported.
                do {
                } while (n4.p_2.l(((n4.o_2) host.y.b).s));
                // ON_STOP is sent only after the loop has ended.
                host.z.f(n_2.ON_STOP);
                return new Bundle();
            default:
                return ((n4.a0_2) this.b).R();
        }
    }
}
