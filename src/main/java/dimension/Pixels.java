/*
 * A Dimension given as a strictly positive pixel count, compared by value.
 */
package dimension;

import layout.Dimension;

public final class Pixels extends Dimension {
    public final int px;

    public Pixels(int value) {
        this.px = value;
        // The check runs after the assignment, but any Pixels that is constructed successfully has
        // px of at least 1. A value of 0 or less throws IllegalArgumentException.
        if (value <= 0) {
            throw new IllegalArgumentException("px must be > 0.");
        }
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || ((obj instanceof Pixels) && this.px == ((Pixels) obj).px);
    }

    public final int hashCode() {
        // The hash is px itself, and toString prints only the number, so Pixels(16) prints "16".
        return this.px;
    }

    public final String toString() {
        return String.valueOf(this.px);
    }
}
