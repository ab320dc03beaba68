/*
 * Comparator whose rule is chosen by i: 0 treats every pair as equal, 1 throws the error built
 * from the second argument, 2 orders Ranked values by rank, and any other value orders Templates
 * by usersCount with the arguments reversed.
 */
package app.cache;

import java.util.Comparator;

import app.model.Template;

import runtime.StringBuilderUtils;

import sorting.Ranked;

import util.Values;

public final class ComparatorImpl implements Comparator
{
    public final int i;
    
    public ComparatorImpl(final int i) {
        this.i = i;
    }
    
    @Override
    public final int compare(Object first, Object second) {
        switch (this.i) {
            case 0: {
                // Both sides carry the same fixed priority.
                final Integer priority = 2;
                // The same boxed value sits on both sides, so the inputs play no part in the
                // result.
                return Values.compareValues((Comparable)priority, (Comparable)priority);
            }
            case 1: {
                throw StringBuilderUtils.errorFor(second);
            }
            case 2: {
                return Values.compareValues((Comparable)((Ranked)first).rank, (Comparable)((Ranked)second).rank);
            }
            default: {
                final Template template = (Template)second;
                final Template template2 = (Template)first;
                // A null usersCount counts as 0, so a template with no count sorts like one with
                // zero users.
                Integer users_COUNT;
                if ((users_COUNT = template.usersCount) == null) {
                    users_COUNT = 0;
                }
                final int intValue = users_COUNT;
                Integer users_COUNT2;
                if ((users_COUNT2 = template2.usersCount) == null) {
                    users_COUNT2 = 0;
                }
                // The second template's count is passed first, which reverses the order case 2
                // would give; for first with 5 users and second with 3, the call is
                // compareValues(3, 5).
                return Values.compareValues((Comparable)intValue, (Comparable)(int)users_COUNT2);
            }
        }
    }
}
