package app.theme.state;

/**
 * Holds two keys, a position, a count and a label; every field is final and set only here.
 */
public final class SourceKey implements e_2 {
    public final k3.c_2 primaryKey;
    public final k3.c_2 secondaryKey;
    public final int index;
    public final int count;
    public final String label;

    public SourceKey(k3.c_2 primaryKey, k3.c_2 secondaryKey, int index, int count, String label) {
        this.primaryKey = primaryKey;
        this.secondaryKey = secondaryKey;
        this.index = index;
        this.count = count;
        this.label = label;
    }
}
