/*
 * Builds nine shared static values once, when the class loads. Each pairs a fixed integer key with
 * one lambda, taken from ImageComposables.Companion getters or ImageDialogLambdas fields, and a
 * false flag. The field names do not match the lambdas they wrap; for example cameraLambda holds
 * clearTitle and dialogLambda holds cameraLabel. Find a value by its source lambda, not by the
 * field name.
 */
package app.quanevel.images;

public abstract class ComposableLambdas {
    public static final y0.a_2 colorPickerLambda;
    public static final y0.a_2 dialogLambda;
    public static final y0.a_2 iconLambda;
    public static final y0.a_2 textLambda;
    public static final y0.a_2 cameraLambda;
    public static final y0.a_2 galleryLambda;
    public static final y0.a_2 buttonLambda;
    public static final y0.a_2 sheetLambda;
    public static final y0.a_2 listLambda;

    static {
        // Each key is a fixed literal, so changing a key or swapping two lambdas changes what
        // every reader of that field receives.
        colorPickerLambda = new y0.a_2(-624792860, ImageComposables.Companion.getTitleHeader(), false);
        textLambda = new y0.a_2(1587484895, ImageComposables.Companion.getClearButton(), false);
        cameraLambda = new y0.a_2(-982527496, ImageDialogLambdas.clearTitle, false);
        galleryLambda = new y0.a_2(1370261335, ImageDialogLambdas.clearMessage, false);
        iconLambda = new y0.a_2(-1951887791, ImageComposables.Companion.getPlaceholderSlot(), false);
        dialogLambda = new y0.a_2(343176852, ImageDialogLambdas.cameraLabel, false);
        buttonLambda = new y0.a_2(577540119, ImageDialogLambdas.cameraIcon, false);
        sheetLambda = new y0.a_2(1114033785, ImageDialogLambdas.photoLabel, false);
        listLambda = new y0.a_2(-1396351044, ImageDialogLambdas.photoIcon, false);
    }
}
