/*
 * Chat status that carries a source count, compared by value. Two Filtering(3) objects are equal
 * and hash alike, and the count is the only field that takes part.
 */
package app.model;

import text.StringBuilderUtils;

public final class Filtering implements ChatStatus {
    public final int sources;

    public Filtering(int sources) {
        this.sources = sources;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The instanceof test returns false for null and for other statuses such as Reading, even
        // when they hold the same count.
        return (obj instanceof Filtering) && this.sources == ((Filtering) obj).sources;
    }

    public final int hashCode() {
        return Integer.hashCode(this.sources);
    }

    public final String toString() {
        return StringBuilderUtils.concat("Filtering(sources=", this.sources, ")");
    }
}
