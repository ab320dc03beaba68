/*
 * Holds five item lists and two lazy values, each over a ListCollector bound to this holder:
 * lazyItems drains pendingItems and lazyDeferred drains deferredItems.
 */
package app.cache;

import collections.CompanyMapper;

import java.util.List;

import lang.LazyValue;

public final class StateHolder
{
    public final List primaryItems;
    public final List secondaryItems;
    public final List tertiaryItems;
    /**
     * Not final because the collectors replace these two lists with EmptyList after reading them.
     */
    public List pendingItems;
    public List deferredItems;
    public final LazyValue lazyItems;
    public final LazyValue lazyDeferred;
    
    public StateHolder(final List primaryItems, final List secondaryItems, final List tertiaryItems, final List pendingItems, final List deferredItems) {
        this.primaryItems = primaryItems;
        this.secondaryItems = secondaryItems;
        this.tertiaryItems = tertiaryItems;
        this.pendingItems = pendingItems;
        this.deferredItems = deferredItems;
        // The collectors get this during construction; the lists are assigned above, so they are
        // already set whenever a collector reads them.
        this.lazyItems = CompanyMapper.lazy(new ListCollector(this, 0));
        this.lazyDeferred = CompanyMapper.lazy(new ListCollector(this, 1));
    }
}
