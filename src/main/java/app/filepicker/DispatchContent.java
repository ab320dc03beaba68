package app.filepicker;

import ua.f0_2;

/**
 * The id picks the target and how the Object fields are cast. Id 0 needs a FilePickerState and a
 * c1.q_2, and any other id needs a jb.a_2 and a y0.a_2. A mismatch throws ClassCastException.
 */
public final class DispatchContent implements jb.e_2 {
    public final int id;
    public final Object scrollToTop;
    public final boolean loadOnMount;
    public final Object scroll;
    public final int changed;
    public final int changed1;

    public DispatchContent(Object obj, boolean z, Object obj2, int i, int i2, int id) {
        this.id = id;
        this.scrollToTop = obj;
        this.loadOnMount = z;
        this.scroll = obj2;
        this.changed = i;
        this.changed1 = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.id) {
            case 0:
                // changed gets its low bit set, while changed1 is passed as is.
                int y = q0.d_2.U(this.changed | 1);
                FilePickerUiKt.FilePickerButton((FilePickerState) this.scrollToTop, this.loadOnMount, (c1.q_2) this.scroll, (q0.o_2) obj, y, this.changed1);
                return f0_2.a;
            default:
                int y2 = q0.d_2.U(this.changed | 1);
                j0.b_2.l((jb.a_2) this.scrollToTop, this.loadOnMount, (y0.a_2) this.scroll, (q0.o_2) obj, y2, this.changed1);
                return f0_2.a;
        }
    }
}
