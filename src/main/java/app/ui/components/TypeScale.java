package app.ui.components;

import k2.g0_2;

/**
 * Sizes step down 20, 17, 16, 14, 13, 12, 11 with line heights 26, 22, 22, 20, 18, 16, 14. Only
 * subtitleStyle passes a weight and a different last int.
 */
public abstract class TypeScale {

    public static final g0_2 bodyStyle;
    public static final g0_2 captionStyle;
    public static final g0_2 footnoteStyle;
    public static final g0_2 labelStyle;
    public static final g0_2 overlineStyle;

    public static final g0_2 subtitleStyle;
    public static final g0_2 titleStyle;

    static {
        titleStyle = new g0_2(0L, t1.f_2.u(20), null, 0L, 0, t1.f_2.u(26), 16646141);
        subtitleStyle = new g0_2(0L, t1.f_2.u(17), p2.r_2.k, 0L, 0, t1.f_2.u(22), 16646137);
        bodyStyle = new g0_2(0L, t1.f_2.u(16), null, 0L, 0, t1.f_2.u(22), 16646141);
        captionStyle = new g0_2(0L, t1.f_2.u(14), null, 0L, 0, t1.f_2.u(20), 16646141);
        labelStyle = new g0_2(0L, t1.f_2.u(13), null, 0L, 0, t1.f_2.u(18), 16646141);
        overlineStyle = new g0_2(0L, t1.f_2.u(12), null, 0L, 0, t1.f_2.u(16), 16646141);
        footnoteStyle = new g0_2(0L, t1.f_2.u(11), null, 0L, 0, t1.f_2.u(14), 16646141);
    }
}
