package app.ui.components;

import q0.o_2;

/**
 * Border, divider, error, highlight, icon, on-surface, outline and surface reuse literals from
 * SwitchColors. Edit both places together to keep them matching.
 */
public abstract class Palette {

    public static final long defaultTint = j1.q_2.c(1025450276);
    public static final float largeSize = 52;
    public static final float mediumSize = 24;
    public static final float smallSize = 8;
    public static final float maxWidth = 318;

    public static long getBorderColor(o_2 composer) {
        return AppComponentsKt.selectColor(4290003994L, 4293425230L, composer);
    }

    public static long getDividerColor(o_2 composer) {
        return AppComponentsKt.selectColor(4293322209L, 4281084974L, composer);
    }

    public static long getErrorColor(o_2 composer) {
        return AppComponentsKt.selectColor(4280230180L, 4294111987L, composer);
    }

    public static long getHighlightColor(o_2 composer) {
        return AppComponentsKt.selectColor(4292664279L, 4282006076L, composer);
    }

    public static long getHintColor(o_2 composer) {
        return AppComponentsKt.selectColor(4293980139L, 4280558630L, composer);
    }

    public static long getIconColor(o_2 composer) {
        return AppComponentsKt.selectColor(4284440676L, 4288782762L, composer);
    }

    public static long getOnSurfaceColor(o_2 composer) {
        return AppComponentsKt.selectColor(4294243570L, 4278848010L, composer);
    }

    public static long getOutlineColor(o_2 composer) {
        return AppComponentsKt.selectColor(4294967295L, 4280032286L, composer);
    }

    public static long getShadowColor(o_2 composer) {
        return AppComponentsKt.selectColor(4287269775L, 4286216834L, composer);
    }

    public static long getSurfaceColor(o_2 composer) {
        return AppComponentsKt.selectColor(4278221947L, 4281316273L, composer);
    }

    public static long getTrackColor(o_2 composer) {
        return AppComponentsKt.selectColor(4282006334L, 4292138200L, composer);
    }
}
