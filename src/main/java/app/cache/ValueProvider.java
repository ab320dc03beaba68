/*
 * Supplies a value derived from the captured Source; both branches call Values.from(source), so
 * kind never changes the result.
 */
package app.cache;

import functions.FocusEvent;

import images.Source;

import util.Values;

public final class ValueProvider implements FocusEvent
{
    public final int kind;
    public final Source source;
    
    public ValueProvider(final Source source, final int kind) {
        this.kind = kind;
        this.source = source;
    }
    
    @Override
    public final Object invoke() {
        switch (this.kind) {
            default: {
                return Values.from(this.source);
            }
            case 0: {
                return Values.from(this.source);
            }
        }
    }
}
