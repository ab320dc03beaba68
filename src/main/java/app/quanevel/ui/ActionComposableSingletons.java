/*
 * Builds three y0.a_2 values once at class load, each wrapping a label from
 * ActionButtonContent.Companion with a fixed number and false, and exposes them as static fields.
 */
package app.quanevel.ui;

public abstract class ActionComposableSingletons {
    public static final y0.a_2 lambda10;
    public static final y0.a_2 lambda11;
    public static final y0.a_2 lambda12;

    static {
        lambda10 = new y0.a_2(-1735092178, ActionButtonContent.Companion.getDeleteRowLabel(), false);
        lambda11 = new y0.a_2(-207558612, ActionButtonContent.Companion.getItemDeleteConfirmLabel(), false);
        lambda12 = new y0.a_2(6058474, ActionButtonContent.Companion.getItemDeleteDismissLabel(), false);
    }
}
