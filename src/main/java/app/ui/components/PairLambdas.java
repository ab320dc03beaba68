/*
 * Builds primaryLambda and secondaryLambda once, at class load, each wrapping the matching
 * ComponentLambda instance with its own fixed constant.
 */
package app.ui.components;

public abstract class PairLambdas {

    public static final y0.a_2 primaryLambda;
    public static final y0.a_2 secondaryLambda;

    static {
        primaryLambda = new y0.a_2(1110361475, ComponentLambda.primary, false);
        secondaryLambda = new y0.a_2(1238521507, ComponentLambda.secondary, false);
    }
}
