/*
 * Supplies the app's colours and sizes. Each getter hands selectColor a pair of long literals and
 * the composer, and selectColor decides which one is returned. The sizes are plain float
 * constants.
 */
package app.ui.components;

import androidx.compose.runtime.Composer;

/**
 * Background, border, divider, error, icon, on-surface, primary and surface reuse literals from
 * SwitchColors. Edit both places together to keep them matching.
 */
public abstract class Palette {

    /**
     * Built once from a fixed int through Color(int); unlike the getters, it does not depend on
     * any composer.
     */
    public static final long defaultTint = androidx.compose.ui.graphics.ColorKt.Color(1025450276);
    /**
     * These are plain floats; any unit is applied by the code that reads them.
     */
    public static final float largeSize = 52;
    public static final float mediumSize = 24;
    public static final float smallSize = 8;
    public static final float maxWidth = 318;

    /**
     * Every getter passes 0 as the last selectColor argument and takes a Composer, so each call
     * needs one at hand.
     */
    public static long getErrorColor(Composer composer) {
        return AppComponentsKt.selectColor(4290003994L, 4293425230L, composer, 0);
    }

    public static long getDividerColor(Composer composer) {
        return AppComponentsKt.selectColor(4293322209L, 4281084974L, composer, 0);
    }

    public static long getOnSurfaceColor(Composer composer) {
        return AppComponentsKt.selectColor(4280230180L, 4294111987L, composer, 0);
    }

    public static long getBorderColor(Composer composer) {
        return AppComponentsKt.selectColor(4292664279L, 4282006076L, composer, 0);
    }

    public static long getHighlightColor(Composer composer) {
        return AppComponentsKt.selectColor(4293980139L, 4280558630L, composer, 0);
    }

    public static long getIconColor(Composer composer) {
        return AppComponentsKt.selectColor(4284440676L, 4288782762L, composer, 0);
    }

    public static long getBackgroundColor(Composer composer) {
        return AppComponentsKt.selectColor(4294243570L, 4278848010L, composer, 0);
    }

    public static long getSurfaceColor(Composer composer) {
        return AppComponentsKt.selectColor(4294967295L, 4280032286L, composer, 0);
    }

    public static long getHintColor(Composer composer) {
        return AppComponentsKt.selectColor(4287269775L, 4286216834L, composer, 0);
    }

    public static long getPrimaryColor(Composer composer) {
        return AppComponentsKt.selectColor(4278221947L, 4281316273L, composer, 0);
    }

    public static long getTrackColor(Composer composer) {
        return AppComponentsKt.selectColor(4282006334L, 4292138200L, composer, 0);
    }
}
