/*
 * Chat status that carries a source count, compared by value. Reading(2) equals another Reading(2)
 * but never a Filtering(2).
 */
package app.model;

import text.StringBuilderUtils;

public final class Reading implements ChatStatus {
    public final int sources;

    public Reading(int sources) {
        this.sources = sources;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The instanceof test returns false for null and for any other ChatStatus type.
        return (obj instanceof Reading) && this.sources == ((Reading) obj).sources;
    }

    public final int hashCode() {
        return Integer.hashCode(this.sources);
    }

    public final String toString() {
        return StringBuilderUtils.concat("Reading(sources=", this.sources, ")");
    }
}
