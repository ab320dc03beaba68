/*
 * Builds iconLambda once, at class load, from ComponentLambda.icon and a fixed constant.
 */
package app.ui.components;

public abstract class IconLambdas {

    public static final y0.a_2 iconLambda;

    static {
        new y0.a_2(-1722740279, ComponentLambda.alternateIcon, false);
        iconLambda = new y0.a_2(-891421527, ComponentLambda.icon, false);
    }
}
