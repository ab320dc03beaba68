/*
 * Composable lambda that draws AppComponentsKt.topBar from a SheetHeaderContent over the captured
 * action and an ImagePromptContent over the captured title.
 */
package app.scenario.ui;

import app.ui.components.AppComponentsKt;

import app.quanevel.images.ImagePromptContent;
import app.quanevel.ui.SheetHeaderContent;

public final class TitledContent implements jb.e_2 {
    public final jb.a_2 content;
    public final int kind;
    public final String title;

    public TitledContent(jb.a_2 content, String str, int i) {
        this.kind = i;
        this.content = content;
        this.title = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The two kinds differ only in keys and sub-kinds. Kind 0 uses SheetHeaderContent kind 5
        // and ImagePromptContent kind 1; any other kind uses 11 and 5.
        switch (this.kind) {
            case 0:
                q0.o_2 composer = (q0.o_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.x()) {
                    composer.K();
                } else {
                    // Null fills the first and third slots, and 3120 and 5 are the trailing ints
                    // in both branches. Skipping happens via K() only when the low two bits equal
                    // 2 and x() is true.
                    AppComponentsKt.topBar(null, y0.f_2.b(-547384052, new SheetHeaderContent(this.content, 5), composer), null, y0.f_2.b(1761945659, new ImagePromptContent(this.title, 1), composer), composer, 3120, 5);
                }
                return ua.f0_2.a;
            default:
                q0.o_2 composer2 = (q0.o_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.x()) {
                    composer2.K();
                } else {
                    AppComponentsKt.topBar(null, y0.f_2.b(1264641502, new SheetHeaderContent(this.content, 11), composer2), null, y0.f_2.b(-614660531, new ImagePromptContent(this.title, 5), composer2), composer2, 3120, 5);
                }
                return ua.f0_2.a;
        }
    }
}
