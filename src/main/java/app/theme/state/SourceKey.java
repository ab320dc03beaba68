/*
 * Immutable FamilyResourceEntry holding two font requests, an index, a count and a label, all
 * stored as given. Nothing here checks that index is below count or that either request is
 * non-null.
 */
package app.theme.state;

import androidx.core.content.res.FontResourcesParserCompat.FamilyResourceEntry;
import androidx.core.provider.FontRequest;

public final class SourceKey implements FamilyResourceEntry {
    public final FontRequest primaryKey;
    public final FontRequest secondaryKey;
    public final int index;
    public final int count;
    public final String label;

    public SourceKey(FontRequest primaryKey, FontRequest secondaryKey, int index, int count, String label) {
        this.primaryKey = primaryKey;
        this.secondaryKey = secondaryKey;
        this.index = index;
        this.count = count;
        this.label = label;
    }
}
