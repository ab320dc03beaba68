/*
 * Stores four objects and two ints, and when invoked with a composer casts them back to the
 * argument types of one of four composables picked by id: SidebarItem, top, SectionLayout or
 * labeledSection. The first constructor fixes id 0 for the sidebar item. The second takes the id
 * from its caller and serves the three layouts. The fields are typed Object, so if the
 * constructor's contents do not match the id, the failure only shows as a ClassCastException
 * inside invoke.
 */
package app.quanevel.ui;

import app.auth.ChatMode;
import app.ui.components.AppComponentsKt;
import sections.TypefaceStyle;
import shared.ChatComposables;

public final class ComposeSlot implements jb.e_2 {
    public final int id;
    public final Object first;
    /**
     * In id 0 this is the label int passed to SidebarItem. In the other ids it carries the changed
     * bits, which are OR-ed with 1.
     */
    public final int label;
    public final Object second;
    public final Object third;
    public final ua.f_2 fourth;
    /**
     * In id 0 this holds the changed bits. In the other ids it is passed as the last argument,
     * after the changed value.
     */
    public final int res;

    public ComposeSlot(ChatMode item, int label, p1.f_2 icon, ChatMode selected, jb.c_2 onSelect, int res) {
        id = 0;
        first = item;
        this.label = label;
        second = icon;
        third = selected;
        fourth = onSelect;
        this.res = res;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (id) {
            case 0:
                {
                    ChatMode item = (ChatMode) first;
                    p1.f_2 icon = (p1.f_2) second;
                    ChatMode selected = (ChatMode) third;
                    jb.c_2 onSelect = (jb.c_2) fourth;
                    q0.o_2 composer = (q0.o_2) composerArg;
                    ((Integer) changedArg).getClass();
                    // res | 1 sets the lowest bit before q0.d_2.U; for example res 0 becomes 1 and
                    // res 6 becomes 7.
                    int changed = q0.d_2.U(this.res | 1);
                    ChatComposables.SidebarItem(item, label, icon, selected, onSelect, composer, changed);
                    break;
                }
            case 1:
                {
                    c1.q_2 modifier = (c1.q_2) first;
                    // The second constructor stores its second parameter in third and its third
                    // parameter in second. Here header is therefore the caller's second argument
                    // and content the caller's third.
                    y0.a_2 header = (y0.a_2) third;
                    jb.f_2 content = (jb.f_2) second;
                    y0.a_2 footer = (y0.a_2) fourth;
                    q0.o_2 composer = (q0.o_2) composerArg;
                    ((Integer) changedArg).getClass();
                    AppComponentsKt.top(modifier, header, content, footer, composer, q0.d_2.U(label | 1), this.res);
                    break;
                }
            case 2:
                {
                    c1.q_2 modifier = (c1.q_2) first;
                    y0.a_2 header = (y0.a_2) third;
                    // This uses the same field layout as id 1, but content is cast to jb.e_2
                    // instead of jb.f_2, so the stored lambda must suit the id.
                    jb.e_2 content = (jb.e_2) second;
                    y0.a_2 footer = (y0.a_2) fourth;
                    q0.o_2 composer = (q0.o_2) composerArg;
                    ((Integer) changedArg).getClass();
                    AppComponentsKt.SectionLayout(modifier, header, content, footer, composer, q0.d_2.U(label | 1), this.res);
                    break;
                }
            // Every id above 2, and any negative id, draws labeledSection and reads first as the
            // title string.
            default:
                {
                    String title = (String) first;
                    c1.q_2 modifier = (c1.q_2) third;
                    jb.f_2 header = (jb.f_2) second;
                    jb.f_2 content = (jb.f_2) fourth;
                    q0.o_2 composer = (q0.o_2) composerArg;
                    ((Integer) changedArg).getClass();
                    TypefaceStyle.labeledSection(title, modifier, header, content, composer, q0.d_2.U(label | 1), this.res);
                    break;
                }
        }
        return ua.f0_2.a;
    }

    public ComposeSlot(Object first, Object third, ua.f_2 second, jb.f_2 fourth, int label, int res, int id) {
        this.id = id;
        this.first = first;
        this.third = third;
        this.second = second;
        this.fourth = fourth;
        this.label = label;
        this.res = res;
    }
}
