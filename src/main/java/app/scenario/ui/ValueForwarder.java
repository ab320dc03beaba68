/*
 * Zero-argument callback that passes a value read from a captured Project to a one-argument
 * callback.
 */
package app.scenario.ui;

import app.model.Project;

public final class ValueForwarder implements kotlin.jvm.functions.Function0 {
    public final kotlin.jvm.functions.Function1 callback;
    public final int kind;
    public final Project state;

    /**
     * The two-argument constructor always sets kind 0, the template-source branch.
     */
    public ValueForwarder(Project project, kotlin.jvm.functions.Function1 callback) {
        this.kind = 0;
        this.state = project;
        this.callback = callback;
    }

    public ValueForwarder(int i, kotlin.jvm.functions.Function1 callback, Project project) {
        this.kind = i;
        this.state = project;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Kind 0 forwards getTemplateSourceId() and does nothing when that value is null, so
            // this branch never passes null to the callback. Kind 1 and every other kind forward
            // getId() unconditionally.
            case 0:
                Integer num = this.state.getTemplateSourceId();
                if (num != null) {
                    this.callback.invoke(num);
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                this.callback.invoke(this.state.getId());
                return kotlin.Unit.INSTANCE;
            default:
                this.callback.invoke(this.state.getId());
                return kotlin.Unit.INSTANCE;
        }
    }
}
