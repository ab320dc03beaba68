/*
 * Options wrapper that compares two Bundles by content rather than by reference. EMPTY holds a
 * fresh empty Bundle, and hashCode agrees with the entry-wise equals.
 */
package auth;

import android.os.Bundle;

import com.google.android.gms.common.api.e_2;
import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;
import java.util.Set;

public final class BundleOptions implements e_2 {
    public static final BundleOptions EMPTY;
    public final Bundle bundle;

    static {
        Bundle bundle = new Bundle();
        EMPTY = new BundleOptions(bundle);
    }

    public BundleOptions(Bundle bundle) {
        this.bundle = bundle;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof BundleOptions)) {
            return false;
        }
        Bundle bundle = ((BundleOptions) obj).bundle;
        Bundle bundle2 = this.bundle;
        // A null bundle equals only another null bundle.
        if (bundle2 == null || bundle == null) {
            return bundle2 == bundle;
        }
        // Equal sizes, plus this key set containing all of the other's keys, means the key sets
        // are identical. For example, {a,b} and {a,c} pass the size check but fail containsAll.
        if (bundle2.size() != bundle.size()) {
            return false;
        }
        Set<String> setKeySet = bundle2.keySet();
        if (!setKeySet.containsAll(bundle.keySet())) {
            return false;
        }
        for (String str : setKeySet) {
            // Values are compared with Objects.equal, which handles null values on either side.
            if (!Objects.equal(bundle2.get(str), bundle.get(str))) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        if (this.bundle == null) {
            // For a null bundle this is Arrays.hashCode of a one-element array holding null, which
            // is 31.
            return Arrays.hashCode(new Object[]{this.bundle});
        }
        // Order-independent sum over entries, consistent with the content-based equals.
        int hash = 0;
        for (String str : this.bundle.keySet()) {
            // Each entry contributes the array hash of its key and value, so equal bundles sum to
            // the same total.
            hash += Arrays.hashCode(new Object[]{str, this.bundle.get(str)});
        }
        return hash;
    }
}
