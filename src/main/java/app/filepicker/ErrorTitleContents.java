/*
 * Builds the y0.a_2 wrappers around the ErrorTitleContent and OkButtonContent singletons once,
 * when the class loads, and exposes them as static fields for shared reuse. Each wrapper pairs a
 * fixed int key with one singleton and the value false.
 */
package app.filepicker;

public abstract class ErrorTitleContents {
    public static final y0.a_2 spacedDividerLambda;
    public static final y0.a_2 secondaryLambda;
    public static final y0.a_2 scenariosErrorLambda;
    public static final y0.a_2 tertiaryLambda;
    public static final y0.a_2 insufficientFundsLambda;

    static {
        ErrorTitleContent errorTitleContent = ErrorTitleContent.INSTANCE;
        // constructed but not stored
        new y0.a_2(-83796540, errorTitleContent, false);
        ErrorTitleContent errorTitleContent2 = ErrorTitleContent.LOADING;
        // The name does not describe the content: spacedDividerLambda wraps LOADING, which is
        // ErrorTitleContent id 1.
        spacedDividerLambda = new y0.a_2(-1222550223, errorTitleContent2, false);
        OkButtonContent okButtonContent = OkButtonContent.INSTANCE;
        secondaryLambda = new y0.a_2(-1743269879, okButtonContent, false);
        ErrorTitleContent errorTitleContent3 = ErrorTitleContent.SCENARIOS_ERROR_TITLE;
        scenariosErrorLambda = new y0.a_2(413427600, errorTitleContent3, false);
        OkButtonContent okButtonContent2 = OkButtonContent.TERTIARY;
        tertiaryLambda = new y0.a_2(766301309, okButtonContent2, false);
        ErrorTitleContent errorTitleContent4 = ErrorTitleContent.INSUFFICIENT_FUNDS_TITLE;
        insufficientFundsLambda = new y0.a_2(-1228613290, errorTitleContent4, false);
    }
}
