/*
 * Holds nine y0.a_2 values built once in a static initializer, each pairing a fixed number with
 * either a shared PlaceholderComposables instance or an item from ActionButtonContent.Companion,
 * plus false.
 */
package app.quanevel.ui;

public abstract class ComposableSingletons {
    public static final y0.a_2 lambda1;
    public static final y0.a_2 lambda2;
    public static final y0.a_2 lambda3;
    public static final y0.a_2 lambda4;
    public static final y0.a_2 lambda5;
    public static final y0.a_2 lambda6;
    public static final y0.a_2 lambda7;
    public static final y0.a_2 lambda8;
    public static final y0.a_2 lambda9;

    static {
        lambda1 = new y0.a_2(175537365, PlaceholderComposables.spacer, false);
        lambda2 = new y0.a_2(-688543715, ActionButtonContent.Companion.getLeadingItem(), false);
        lambda3 = new y0.a_2(-1310013428, PlaceholderComposables.sidebarEmptyText, false);
        lambda4 = new y0.a_2(1531724116, ActionButtonContent.Companion.getMiddleItem(), false);
        lambda5 = new y0.a_2(791815117, PlaceholderComposables.searchEmptyText, false);
        lambda6 = new y0.a_2(-661414635, ActionButtonContent.Companion.getTrailingItem(), false);
        lambda7 = new y0.a_2(-420995517, ActionButtonContent.Companion.getDeleteConfirmLabel(), false);
        lambda8 = new y0.a_2(1125088385, ActionButtonContent.Companion.getDeleteDismissLabel(), false);
        lambda9 = new y0.a_2(-139228260, PlaceholderComposables.deleteTitleText, false);
    }
}
