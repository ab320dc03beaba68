/*
 * Holds the suspended state of FlowRepository.save. On resume, invokeSuspend stores the result,
 * sets the sign bit of label and calls save again with null and this object. The repository,
 * value, emitter and data fields are not touched here.
 */
package app.flow.continuations;

import ab.ContinuationImpl;

import gc.Emitter;

public final class SaveContinuation extends ContinuationImpl {
    public FlowRepository repository;
    public Object value;
    public Emitter emitter;
    public Object data;
    public Object result;
    public int label;
    public final FlowRepository owner3;

    public SaveContinuation(FlowRepository flowRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner3 = flowRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner3.save(null, this);
    }
}
