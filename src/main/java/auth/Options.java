/*
 * Options made of an enabled flag and an account name, read once from a MultiCallback builder.
 * Equality and hash use those two fields plus a constant null slot.
 */
package auth;

import com.google.android.gms.common.api.e_2;
import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

import callbacks.MultiCallback;

public final class Options implements e_2 {
    public static final Options EMPTY;
    public final String accountName;
    public final boolean enabled;

    static {
        // EMPTY's builder has first set to FALSE, so EMPTY.enabled is false. accountName takes
        // whatever the builder's second field holds.
        MultiCallback builder = new MultiCallback(14);
        builder.first = Boolean.FALSE;
        EMPTY = new Options(builder);
    }

    public Options(MultiCallback builder) {
        // first must hold a Boolean. A null makes the unboxing throw NullPointerException, and
        // another type makes the cast throw ClassCastException.
        this.enabled = ((Boolean) builder.first).booleanValue();
        this.accountName = (String) builder.second;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Options)) {
            return false;
        }
        Options options = (Options) obj;
        // Objects.equal(null, null) is always true, so equality rests on enabled and on a
        // null-safe comparison of accountName.
        return Objects.equal(null, null) && this.enabled == options.enabled && Objects.equal(this.accountName, options.accountName);
    }

    public final int hashCode() {
        // The leading null matches the constant slot in equals, so the hash varies only with
        // enabled and accountName.
        return Arrays.hashCode(new Object[]{null, Boolean.valueOf(this.enabled), this.accountName});
    }
}
