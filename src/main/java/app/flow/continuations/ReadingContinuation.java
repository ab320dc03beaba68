/*
 * Holds the suspended state of the static FlowSource.collect. On resume, invokeSuspend keeps the
 * result, sets the sign bit of label and calls collect with the owning source and itself. The
 * source and collector fields are not read here.
 */
package app.flow.continuations;

import ab.ContinuationImpl;

import gc.Collector;

public final class ReadingContinuation extends ContinuationImpl {
    public FlowSource source;
    public Collector collector;
    public Object result;
    public int label;
    public final FlowSource owner1;

    public ReadingContinuation(FlowSource flowSource, ContinuationImpl continuation) {
        super(continuation);
        this.owner1 = flowSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return FlowSource.collect(this.owner1, this);
    }
}
