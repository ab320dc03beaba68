package app.scenario.ui;

import app.model.Project;

/**
 * Kind 0 forwards templateSourceId; every other kind forwards the project's id.
 */
public final class ValueForwarder implements jb.a_2 {
    public final jb.c_2 callback;
    public final int kind;
    public final Project state;

    /**
     * This constructor always gives kind 0.
     */
    public ValueForwarder(Project project, jb.c_2 callback) {
        this.kind = 0;
        this.state = project;
        this.callback = callback;
    }

    public ValueForwarder(int i, jb.c_2 callback, Project project) {
        this.kind = i;
        this.state = project;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Integer num = this.state.templateSourceId;
                // A null templateSourceId means the callback is never called.
                if (num != null) {
                    this.callback.invoke(num);
                }
                return ua.f0_2.a;
            case 1:
                this.callback.invoke(this.state.id);
                return ua.f0_2.a;
            default:
                this.callback.invoke(this.state.id);
                return ua.f0_2.a;
        }
    }
}
