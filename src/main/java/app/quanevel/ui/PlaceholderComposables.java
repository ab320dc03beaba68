/*
 * Draws one of eight small fixed UI pieces chosen by the index given at construction: an item
 * sized 24 in the hint color, four string-resource text labels, an icon from j0.b_2.w(), an
 * error-colored delete label, or an error-colored icon from j0.c_2.P(); every path returns
 * ua.f0_2.a.
 */
package app.quanevel.ui;

import app.quanevel.quanevel.R;
import app.ui.components.Palette;
import app.scenarios.ui.AppScreensKt;

public final class PlaceholderComposables implements jb.e_2 {
    /**
     * Indexes 0 to 7 each have one shared instance here; ComposableSingletons wraps four of them.
     */
    public static final PlaceholderComposables spacer = new PlaceholderComposables(0);
    public static final PlaceholderComposables sidebarEmptyText = new PlaceholderComposables(1);
    public static final PlaceholderComposables searchEmptyText = new PlaceholderComposables(2);
    public static final PlaceholderComposables deleteTitleText = new PlaceholderComposables(3);
    public static final PlaceholderComposables copyText = new PlaceholderComposables(4);
    public static final PlaceholderComposables deleteIcon = new PlaceholderComposables(5);
    public static final PlaceholderComposables deleteText = new PlaceholderComposables(6);
    public static final PlaceholderComposables closeIcon = new PlaceholderComposables(7);

    public final int index;

    @Override
    public final Object invoke(Object composer, Object flags) {
        q0.o_2 c = (q0.o_2) composer;
        int f = ((Number) flags).intValue();
        // If the low two bits of flags are 2 and c.x() is true, only c.K() is called and nothing
        // is drawn; flags 6, for example, has low bits 2.
        if ((f & 3) == 2 && c.x()) {
            c.K();
            return ua.f0_2.a;
        }
        switch (this.index) {
            case 0:
                m0.v1_2.a(androidx.compose.foundation.layout.d_2.h(c1.n_2.b, 24), Palette.getHintColor(c), 2, 0L, 0, c, 390, 24);
                break;
            case 1:
                m0.j3_2.b(AppScreensKt.getStringRes(R.string.sidebar_empty, c), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, c, 0, 0, 131070);
                break;
            case 2:
                m0.j3_2.b(AppScreensKt.getStringRes(R.string.sidebar_search_empty, c), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, c, 0, 0, 131070);
                break;
            case 3:
                m0.j3_2.b(AppScreensKt.getStringRes(R.string.sidebar_delete_title, c), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, c, 0, 0, 131070);
                break;
            case 4:
                m0.j3_2.b(AppScreensKt.getStringRes(R.string.chat_action_copy, c), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, c, 0, 0, 131070);
                break;
            case 5:
                m0.m0_2.b(j0.b_2.w(), null, null, 0L, c, 48, 12);
                break;
            case 6:
                // Only this text case passes a color, the error color, and ends with 131066 rather
                // than 131070; the two values differ only in bit 2.
                m0.j3_2.b(AppScreensKt.getStringRes(R.string.common_delete, c), null, Palette.getErrorColor(c), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, c, 0, 0, 131066);
                break;
            // Any index not matched above lands here, so an out-of-range index draws the close
            // icon.
            default: // 7
                m0.m0_2.b(j0.c_2.P(), null, null, Palette.getErrorColor(c), c, 48, 4);
                break;
        }
        return ua.f0_2.a;
    }

    public PlaceholderComposables(int index) {
        this.index = index;
    }

}
