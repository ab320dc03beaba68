/*
 * Holds a LinkedHashMap of values, either built by CompanyMapper.toLinkedMap from a snapshot's
 * entries or started empty.
 */
package app.database.support;

import java.util.LinkedHashMap;

import collections.CompanyMapper;
import store.Snapshot;

public final class OrderedValueMap {
    public final LinkedHashMap values;

    public OrderedValueMap(Snapshot snapshot) {
        // snapshot must be non-null, because its entries field is read here.
        this.values = CompanyMapper.toLinkedMap(snapshot.entries);
    }

    public OrderedValueMap() {
        this.values = new LinkedHashMap();
    }
}
