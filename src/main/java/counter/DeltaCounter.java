/*
 * A mutable integer count with value equality. equals and hashCode read the current count, so
 * changing count while the object sits in a hash-based collection breaks lookups.
 */
package counter;


public final class DeltaCounter {

    public int count;

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DeltaCounter)) return false;
        DeltaCounter other = (DeltaCounter) o;
        return this.count == other.count;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.count);
    }

    @Override
    public final String toString() {
        // For example, a count of 3 gives "DeltaCounter(count=3)".
        return new StringBuilder("DeltaCounter(count=").append(this.count).append(')').toString();
    }
}
