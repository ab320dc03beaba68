/*
 * Builds one shared static value once, at class load, from the saveErrorTitle lambda, a fixed
 * integer key and false.
 */
package app.quanevel.images;

public abstract class ComposableHolder {
    public static final y0.a_2 composable;

    static {
        ImageDialogLambdas saveErrorTitle = ImageDialogLambdas.saveErrorTitle;
        composable = new y0.a_2(-875108068, saveErrorTitle, false);
    }
}
