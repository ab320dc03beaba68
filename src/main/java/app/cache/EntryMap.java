/*
 * Mutable, insertion-ordered map of entries that starts empty or is filled from an existing
 * Entries map through CompanyMapper.toMutableMap.
 */
package app.cache;

import collections.CompanyMapper;

import java.util.LinkedHashMap;

public final class EntryMap
{
    public final LinkedHashMap entries;
    
    public EntryMap() {
        this.entries = new LinkedHashMap();
    }
    
    public EntryMap(final Entries source) {
        this.entries = CompanyMapper.toMutableMap(source.map);
    }
}
