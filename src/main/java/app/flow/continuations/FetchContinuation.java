/*
 * Holds the suspended state of FlowRepository.fetch. On resume, invokeSuspend stores the incoming
 * result, sets the sign bit of label and calls fetch again with null and this object. The
 * repository, source and flag fields are never read here.
 */
package app.flow.continuations;

import ab.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {
    public FlowRepository repository;
    public FlowSource source;
    public boolean flag;
    public Object result;
    public int label;
    public final FlowRepository owner2;

    public FetchContinuation(FlowRepository flowRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner2 = flowRepository;
    }

    /**
     * Nothing here clears the sign bit of label, and the value fetch returns is passed straight
     * back to the caller.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner2.fetch(null, this);
    }
}
