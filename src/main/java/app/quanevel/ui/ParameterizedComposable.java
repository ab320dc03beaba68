/*
 * Captures arguments for one of two ComposeUtils functions and forwards them when invoked: kind 0
 * casts first and second to String for SelectableCard, and any other kind casts them to p1.f_2 and
 * jb.a_2 for IconActionRow.
 */
package app.quanevel.ui;

import widgets.ComposeUtils;

public final class ParameterizedComposable implements jb.e_2 {
    public final String text;
    public final int size;
    public final int flags;
    public final int kind;
    public final c1.q_2 state;
    public final boolean enabled;
    public final boolean visible;
    public final Object first;
    public final Object second;

    /**
     * The modifier argument lands in the state field; first and second stay Object until invoke
     * casts them, so a type that does not fit the kind fails only then, with ClassCastException.
     */
    public ParameterizedComposable(String text, Object first, Object second, c1.q_2 modifier, boolean enabled, boolean visible, int flags, int size, int kind) {
        this.kind = kind;
        this.text = text;
        this.first = first;
        this.second = second;
        this.state = modifier;
        this.enabled = enabled;
        this.visible = visible;
        this.flags = flags;
        this.size = size;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        switch (this.kind) {
            case 0: {
                String selected = (String) this.first;
                String label = (String) this.second;
                q0.o_2 composer = (q0.o_2) composerArg;
                ((Integer) changed).intValue();
                // flags | 1 sets bit 0 before q0.d_2.U, so flags 6 becomes 7; size goes through
                // unchanged.
                ComposeUtils.SelectableCard(this.text, selected, label, this.state, this.enabled, this.visible, composer, q0.d_2.U(this.flags | 1), this.size);
                return ua.f0_2.a;
            }
            default: {
                p1.f_2 leadingIcon = (p1.f_2) this.first;
                jb.a_2 onClick = (jb.a_2) this.second;
                q0.o_2 composer = (q0.o_2) composerArg;
                ((Integer) changed).intValue();
                ComposeUtils.IconActionRow(this.text, leadingIcon, onClick, this.state, this.enabled, this.visible, composer, q0.d_2.U(this.flags | 1), this.size);
                return ua.f0_2.a;
            }
        }
    }
}
