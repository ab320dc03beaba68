package app.database.support;

import java.util.Set;

public abstract class TableChangeListener {
    /**
     * Subclasses receive each invalidation as a raw Set.
     */
    public abstract void onTablesInvalidated(Set set);
}
