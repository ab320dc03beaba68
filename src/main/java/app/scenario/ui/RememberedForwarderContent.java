/*
 * Draws a TitleSubtitleRow for a Project and passes it a zero-argument callback that forwards the
 * project's id to onAction. That callback is a ValueForwarder stored in the composition so the
 * same instance is reused across recompositions until either captured value changes. The two kinds
 * differ only in their replace-group key and in the ValueForwarder kind they build (1 or 2). Both
 * of those kinds call onAction with getId().
 */
package app.scenario.ui;

import app.model.Project;

import app.scenarios.ui.AppScreensKt;

public final class RememberedForwarderContent implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final kotlin.jvm.functions.Function1 onAction;
    public final Project viewModel;

    public RememberedForwarderContent(int i, kotlin.jvm.functions.Function1 callback, Project project) {
        this.kind = i;
        this.viewModel = project;
        this.onAction = callback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Kind 0 uses group key -535780319 and ValueForwarder kind 1; every other kind uses key
        // 540758850 and ValueForwarder kind 2.
        switch (this.kind) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                // When the low two bits of the changed flags equal 2 and the composer is skipping,
                // skipToGroupEnd keeps the previous output and nothing new is drawn.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The replace group brackets the remembered slot. startReplaceGroup and
                    // endReplaceGroup stay paired on this path whether or not a new forwarder is
                    // built.
                    composer.startReplaceGroup(-535780319);
                    kotlin.jvm.functions.Function1 callback = this.onAction;
                    Project project = this.viewModel;
                    // The non-short-circuit | makes both changed calls run, so the composer
                    // records both the callback and the project on every pass. With ||, the
                    // project check would be skipped whenever the callback had changed.
                    boolean changed = composer.changed(callback) | composer.changed(project);
                    Object rememberedValue = composer.rememberedValue();
                    // The forwarder is rebuilt and stored only when a value changed or the slot
                    // holds Composer.Companion.Empty. Otherwise the remembered instance is reused.
                    if (changed || rememberedValue == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                        rememberedValue = new ValueForwarder(1, callback, project);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    kotlin.jvm.functions.Function0 forwarder = (kotlin.jvm.functions.Function0) rememberedValue;
                    composer.endReplaceGroup();
                    // Passing 0 as the changed flags gives TitleSubtitleRow no precomputed change
                    // information for project or forwarder.
                    AppScreensKt.TitleSubtitleRow(project, forwarder, composer, 0);
                }
                return kotlin.Unit.INSTANCE;
            default:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                // Same sequence as kind 0. Only the group key and the ValueForwarder kind differ,
                // and both resulting forwarders send getId() to the callback.
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    composer2.startReplaceGroup(540758850);
                    kotlin.jvm.functions.Function1 callback2 = this.onAction;
                    Project project2 = this.viewModel;
                    boolean changed2 = composer2.changed(callback2) | composer2.changed(project2);
                    Object rememberedValue2 = composer2.rememberedValue();
                    if (changed2 || rememberedValue2 == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                        rememberedValue2 = new ValueForwarder(2, callback2, project2);
                        composer2.updateRememberedValue(rememberedValue2);
                    }
                    kotlin.jvm.functions.Function0 forwarder2 = (kotlin.jvm.functions.Function0) rememberedValue2;
                    composer2.endReplaceGroup();
                    AppScreensKt.TitleSubtitleRow(project2, forwarder2, composer2, 0);
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
