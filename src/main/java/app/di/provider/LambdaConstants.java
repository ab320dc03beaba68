/*
 * Builds three y0.a_2 values once, at class load, each wrapping one shared ScreenLambda instance
 * together with its own fixed constant.
 */
package app.di.provider;

public abstract class LambdaConstants {

    public static final y0.a_2 headerLambda;
    public static final y0.a_2 bodyLambda;
    public static final y0.a_2 footerLambda;

    static {
        headerLambda = new y0.a_2(-72659241, ScreenLambda.header, false);
        bodyLambda = new y0.a_2(-1402977220, ScreenLambda.body, false);
        footerLambda = new y0.a_2(948059607, ScreenLambda.footer, false);
    }
}
