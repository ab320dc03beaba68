package app.ui.components;

import k2.g0_2;

import m0.m3_2;

public abstract class InputStyle {

    public static final m3_2 inputTextStyle;

    static {
        p2.r_2 fontWeight = p2.r_2.e;
        long u = t1.f_2.u(16);
        long u2 = t1.f_2.u(24);
        long t = t1.f_2.t(0.5d);
        // Values are positional: u(16) goes in the second slot and u(24) in the sixth. Swapping
        // them swaps their meaning.
        g0_2 textStyle = new g0_2(0L, u, fontWeight, t, 0, u2, 16645977);
        inputTextStyle = new m3_2(textStyle, 32255);
    }
}
