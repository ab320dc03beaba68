package app.ui.components;

import app.di.provider.LambdaConstants;

import j1.q_2;
import j1.v_2;

import m0.o0_2;
import m0.w_2;
import m0.y_2;

import q0.h1_2;
import q0.o_2;

/**
 * Two fixed color sets, chosen on each call of showSwitch by darkTheme.
 */
public abstract class SwitchColors {

    public static final w_2 offColors;
    public static final w_2 onColors;

    static {
        long l = q_2.d(4278221947L);
        long base = v_2.e;
        long l2 = q_2.d(4293129717L);
        long l3 = q_2.d(4278221947L);
        long l4 = q_2.d(4278221947L);
        long l5 = q_2.d(4293129717L);
        long l6 = q_2.d(4278221947L);
        long l7 = q_2.d(4278221947L);
        long l8 = q_2.d(4290003994L);
        long l9 = q_2.d(4294243570L);
        long l10 = q_2.d(4280230180L);
        long l11 = q_2.d(4294243570L);
        long l12 = q_2.d(4280230180L);
        long l13 = q_2.d(4293519588L);
        long l14 = q_2.d(4284440676L);
        long l15 = q_2.d(4294967295L);
        long l16 = q_2.d(4294243570L);
        long l17 = q_2.d(4294967295L);
        long l18 = q_2.d(4294967295L);
        long l19 = q_2.d(4293519588L);
        // Arguments are positional, so swapping two of these values swaps their roles with no
        // compile error. base fills both the second and sixth slots.
        offColors = y_2.d(l, base, l2, l3, l4, base, l5, l6, l7, l9, l10, l11, l12, l13, l14, l8, q_2.d(4292664279L), q_2.d(4293322209L), q_2.d(4280230180L), l17, l18, l19, l16, l15, 599268368, 8);
        long l20 = q_2.d(4281316273L);
        long l21 = q_2.d(4278848010L);
        long l22 = q_2.d(4279317812L);
        long l23 = q_2.d(4281316273L);
        long l24 = q_2.d(4281316273L);
        long l25 = q_2.d(4278848010L);
        long l26 = q_2.d(4279317812L);
        long l27 = q_2.d(4281316273L);
        long l28 = q_2.d(4281316273L);
        long l29 = q_2.d(4293425230L);
        long l30 = q_2.d(4278848010L);
        long l31 = q_2.d(4294111987L);
        long l32 = q_2.d(4278848010L);
        long l33 = q_2.d(4294111987L);
        long l34 = q_2.d(4281084974L);
        long l35 = q_2.d(4288782762L);
        long l36 = q_2.d(4280032286L);
        long l37 = q_2.d(4278848010L);
        long l38 = q_2.d(4280032286L);
        long l39 = q_2.d(4280032286L);
        long l40 = q_2.d(4281084974L);
        long l41 = q_2.d(4282006076L);
        long l42 = q_2.d(4281084974L);
        long l43 = q_2.d(4280230180L);
        long tokenC = p0.a_2.c;
        long tokenG = p0.a_2.g;
        long tokenK = p0.a_2.k;
        long tokenH = p0.a_2.h;
        long tokenD = p0.a_2.d;
        long tokenB = p0.a_2.b;
        long tokenE = p0.a_2.e;
        long tokenA = p0.a_2.a;
        long tokenF = p0.a_2.f;
        long tokenI = p0.a_2.i_2;
        long tokenJ = p0.a_2.j;
        // Built straight through the w_2 constructor, mixing literals with p0.a_2 tokens. l20 sits
        // in both the first and twentieth slots, so changing it moves both.
        onColors = new w_2(l20, l21, l22, l23, tokenC, l24, l25, l26, l27, l28, tokenG, tokenK, tokenH, l30, l31, l32, l33, l34, l35, l20, tokenD, tokenB, l29, tokenE, tokenA, tokenF, l41, l42, l43, tokenI, tokenJ, l38, l39, l40, l37, l36);
    }

    public static final void showSwitch(int changed, o_2 composer, boolean darkTheme) {
        y0.a_2 headerLambda = LambdaConstants.headerLambda;
        composer.S(-1863696921);
        // Bit 1 is forced on, so masked is 18 only when bit 4 is set and bit 0 is clear. Example:
        // changed 48 gives 50 & 19 = 18.
        int masked = (changed | 2) & 19;
        if (!(masked == 18 && composer.x())) {
            composer.M();
            // The passed flag is kept only when the defaults are skipped.
            if ((changed & 1) != 0 && !composer.w()) {
                composer.K();
            } else {
                // ScreenLambda passes changed 48, whose bit 0 is clear, so its false is always
                // replaced here.
                darkTheme = j0.a_2.v(composer);
            }
            composer.q();
            o0_2.a(darkTheme ? onColors : offColors, null, InputStyle.inputTextStyle, composer, 3072);
        } else {
            composer.K();
        }
        // The scope may be null. When present, it gets the current darkTheme, which is the
        // resolved value rather than the original argument when the else branch above ran.
        h1_2 scope = composer.r();
        if (scope != null) {
            scope.d = new DialogLambda(changed, darkTheme);
        }
    }
}
