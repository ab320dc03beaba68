/*
 * Stores three Object values and flags and, when invoked, casts them for one of three targets
 * chosen by kind: kind 0 SettingsSection, kind 1 ChatScreen with two callbacks and a
 * ProjectViewModel, and any other kind settingsInput with a value, a change callback and a y0.a_2
 * label.
 */
package app.quanevel.ui;

import shared.ChatComposables;
import java.util.List;
import app.auth.ProjectViewModel;
import settings.SettingsKt;

public final class SwitchableComposable implements jb.e_2 {
    public final int kind;
    public final Object first;
    /**
     * Though declared as ua.f_2, second is cast to jb.c_2 or jb.a_2 in invoke, so it must
     * implement the type its kind expects or a ClassCastException follows.
     */
    public final ua.f_2 second;
    public final Object third;
    public final int flags;

    /**
     * Arguments arrive in the order first, third, second, unlike the field order.
     */
    public SwitchableComposable(int flags, int kind, Object first, Object third, ua.f_2 second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        switch (this.kind) {
            case 0: {
                List sections = (List) this.first;
                jb.c_2 onClick = (jb.c_2) this.second;
                c1.q_2 modifier = (c1.q_2) this.third;
                q0.o_2 composer = (q0.o_2) composerArg;
                ((Integer) changed).intValue();
                SettingsKt.SettingsSection(sections, onClick, modifier, composer, q0.d_2.U(this.flags | 1));
                return ua.f0_2.a;
            }
            case 1: {
                jb.a_2 onBack = (jb.a_2) this.first;
                jb.a_2 action = (jb.a_2) this.second;
                ProjectViewModel viewModel = (ProjectViewModel) this.third;
                q0.o_2 composer = (q0.o_2) composerArg;
                ((Integer) changed).intValue();
                // Only this branch passes flags as the first argument and hands q0.d_2.U a plain 1
                // instead of flags | 1.
                ChatComposables.ChatScreen(this.flags, onBack, action, viewModel, composer, q0.d_2.U(1));
                return ua.f0_2.a;
            }
            default: {
                String value = (String) this.first;
                jb.a_2 onValueChange = (jb.a_2) this.second;
                y0.a_2 label = (y0.a_2) this.third;
                q0.o_2 composer = (q0.o_2) composerArg;
                ((Integer) changed).intValue();
                SettingsKt.settingsInput(value, onValueChange, label, composer, q0.d_2.U(this.flags | 1));
                return ua.f0_2.a;
            }
        }
    }

    public SwitchableComposable(int flags, jb.a_2 onBack, jb.a_2 action, ProjectViewModel viewModel, int changed) {
        this.kind = 1;
        this.flags = flags;
        this.first = onBack;
        this.second = action;
        this.third = viewModel;
    }
}
