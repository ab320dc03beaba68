/*
 * A value record for one scenario: a slug, two string resource ids and a hex tint. Equality,
 * hashing and toString cover all four fields.
 */
package app.model;

import hashing.HashUtils;

public final class MegaScenarioEntry {
    public final int descriptionRes;
    public final String slug;
    public final String tintHex;
    public final int titleRes;

    public MegaScenarioEntry(String slug, int titleRes, int descriptionRes, String tintHex) {
        this.slug = slug;
        this.titleRes = titleRes;
        this.descriptionRes = descriptionRes;
        this.tintHex = tintHex;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MegaScenarioEntry)) {
            return false;
        }
        MegaScenarioEntry megaScenarioEntry = (MegaScenarioEntry) obj;
        // Calls equals on this object's slug and tintHex, so both must be non-null here or the
        // comparison throws NullPointerException. The resource ids are compared as plain ints.
        return this.slug.equals(megaScenarioEntry.slug) && this.titleRes == megaScenarioEntry.titleRes && this.descriptionRes == megaScenarioEntry.descriptionRes && this.tintHex.equals(megaScenarioEntry.tintHex);
    }

    public int hashCode() {
        // Folds slug's hash, then titleRes, then descriptionRes through HashUtils.combine with 31,
        // and adds tintHex's hash last. Entries equal under equals give the same result because
        // every input field is part of equals.
        return this.tintHex.hashCode() + HashUtils.combine(this.descriptionRes, HashUtils.combine(this.titleRes, this.slug.hashCode() * 31, 31), 31);
    }

    public String toString() {
        return "MegaScenarioEntry(slug=" + this.slug + ", titleRes=" + this.titleRes + ", descriptionRes=" + this.descriptionRes + ", tintHex=" + this.tintHex + ")";
    }
}
