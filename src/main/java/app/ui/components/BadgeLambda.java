/*
 * Captures a badge's text, click handler, selected and enabled flags and two int masks. On invoke
 * it passes them to j0.b_2.n with the composer between onClick and selected, and returns the unit
 * value; the second invoke argument is not read.
 */
package app.ui.components;

import q0.o_2;

import ua.f0_2;

public final class BadgeLambda implements jb.e_2 {

    public final String text;
    public final jb.a_2 onClick;
    public final boolean selected;
    public final boolean enabled;
    public final int changed;
    public final int defaults;

    public BadgeLambda(int changed, int defaults, String text, jb.a_2 onClick, boolean selected, boolean enabled) {
        this.text = text;
        this.onClick = onClick;
        this.selected = selected;
        this.enabled = enabled;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        o_2 composer = (o_2) obj;

        // changed | 1 sets bit 0 before q0.d_2.U, so changed 4 becomes 5; defaults goes through as
        // given.
        j0.b_2.n(q0.d_2.U(this.changed | 1), this.defaults, this.text, this.onClick, composer, this.selected, this.enabled);

        return f0_2.a;
    }
}
