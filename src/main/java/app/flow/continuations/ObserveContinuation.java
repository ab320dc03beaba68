/*
 * Holds the suspended state of GenerationMeta.observe. On resume, invokeSuspend records the
 * result, sets the sign bit of label and re-enters observe with null and this continuation. The
 * two targets and the host view are not read here.
 */
package app.flow.continuations;

import ab.ContinuationImpl;

import gc.HostView;
import gc.Target;

public final class ObserveContinuation extends ContinuationImpl {
    public Target target;
    public Target otherTarget;
    public HostView hostView;
    public Object result;
    public int label;
    public final GenerationMeta owner4;

    public ObserveContinuation(GenerationMeta generationMeta, ContinuationImpl continuation) {
        super(continuation);
        this.owner4 = generationMeta;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner4.observe(null, this);
    }
}
