package app.ui.components;

import app.di.provider.LambdaConstants;

import q0.o_2;

import ua.f0_2;

/**
 * Reruns showSwitch with the darkTheme value captured at the end of its previous run.
 */
public final class DialogLambda implements jb.e_2 {

    public final boolean darkTheme;

    public DialogLambda(int changed, boolean darkTheme) {

        y0.a_2 headerLambda = LambdaConstants.headerLambda;
        this.darkTheme = darkTheme;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        y0.a_2 headerLambda = LambdaConstants.headerLambda;
        o_2 composer = (o_2) obj;

        // Always passes q0.d_2.U(49) as flags, whatever changed the constructor was given.
        SwitchColors.showSwitch(q0.d_2.U(49), composer, this.darkTheme);
        return f0_2.a;
    }

}
