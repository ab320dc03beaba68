package app.scenario.ui;

import app.model.Project;

import app.scenarios.ui.AppScreensKt;

/**
 * The field named viewModel holds a Project. Kind 0 remembers a ValueForwarder of kind 1 and any
 * other kind one of kind 2; both forward project.id.
 */
public final class RememberedForwarderContent implements jb.e_2 {
    public final int kind;
    public final jb.c_2 onAction;
    public final Project viewModel;

    public RememberedForwarderContent(int i, jb.c_2 callback, Project project) {
        this.kind = i;
        this.viewModel = project;
        this.onAction = callback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                q0.o_2 composer = (q0.o_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.x()) {
                    composer.K();
                } else {
                    composer.Q(-535780319);
                    jb.c_2 callback = this.onAction;
                    Project project = this.viewModel;
                    // The non-short-circuit | makes sure f() runs on both values every pass. With
                    // || the second call would be skipped whenever the first returns true.
                    boolean changed = composer.f(callback) | composer.f(project);
                    Object rememberedValue = composer.G();
                    // The forwarder is rebuilt and stored only when a value changed or the slot
                    // holds q0.l_2.a. Otherwise the remembered instance is reused.
                    if (changed || rememberedValue == q0.l_2.a) {
                        rememberedValue = new ValueForwarder(1, callback, project);
                        composer.a0(rememberedValue);
                    }
                    jb.a_2 forwarder = (jb.a_2) rememberedValue;
                    composer.p(false);
                    AppScreensKt.TitleSubtitleRow(project, forwarder, composer, 0);
                }
                return ua.f0_2.a;
            default:
                q0.o_2 composer2 = (q0.o_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.x()) {
                    composer2.K();
                } else {
                    composer2.Q(540758850);
                    jb.c_2 callback2 = this.onAction;
                    Project project2 = this.viewModel;
                    boolean changed2 = composer2.f(callback2) | composer2.f(project2);
                    Object rememberedValue2 = composer2.G();
                    if (changed2 || rememberedValue2 == q0.l_2.a) {
                        rememberedValue2 = new ValueForwarder(2, callback2, project2);
                        composer2.a0(rememberedValue2);
                    }
                    jb.a_2 forwarder2 = (jb.a_2) rememberedValue2;
                    composer2.p(false);
                    AppScreensKt.TitleSubtitleRow(project2, forwarder2, composer2, 0);
                }
                return ua.f0_2.a;
        }
    }
}
