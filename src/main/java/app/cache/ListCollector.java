/*
 * Drains one of a StateHolder's two mutable lists: selector 0 uses pendingItems and any other
 * value uses deferredItems. Each element is a FocusEvent whose invoke returns a list; those lists
 * are joined in order into a new ArrayList, and the source is then reset to EmptyList, so a later
 * call returns an empty list.
 */
package app.cache;

import collections.CollectionUtils;
import collections.EmptyList;

import functions.FocusEvent;

import java.util.ArrayList;
import java.util.List;

public final class ListCollector implements FocusEvent
{
    public final int n;
    public final StateHolder state;
    
    public ListCollector(final StateHolder state, final int n) {
        this.n = n;
        this.state = state;
    }
    
    @Override
    public final Object invoke() {
        switch (this.n) {
            case 0: {
                final StateHolder state = this.state;
                final List pendingItems = state.pendingItems;
                final ArrayList list = new ArrayList();
                for (int size = pendingItems.size(), i = 0; i < size; ++i) {
                    // For example, elements returning [a] and [b, c] give [a, b, c].
                    CollectionUtils.addAll((List)((FocusEvent)pendingItems.get(i)).invoke(), list);
                }
                // Reset only after every element has run; if one throws, the source list stays as
                // it was.
                state.pendingItems = (List)EmptyList.INSTANCE;
                return list;
            }
            default: {
                final StateHolder state2 = this.state;
                final List deferredItems = state2.deferredItems;
                final ArrayList list2 = new ArrayList();
                for (int size2 = deferredItems.size(), j = 0; j < size2; ++j) {
                    CollectionUtils.addAll((List)((FocusEvent)deferredItems.get(j)).invoke(), list2);
                }
                state2.deferredItems = (List)EmptyList.INSTANCE;
                return list2;
            }
        }
    }
}
