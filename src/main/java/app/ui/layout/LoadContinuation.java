package app.ui.layout;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation
extends ContinuationImpl {
    public final ImageMeasurer owner;
    public Object result;
    public int labelBits;

    public LoadContinuation(ImageMeasurer imageMeasurer, ContinuationImpl continuation) {
        super(continuation);
        this.owner = imageMeasurer;
    }

    @Override
    public final Object invokeSuspend(Object resultValue) {
        this.result = resultValue;
        // The sign bit tells size this is a resumption, so size reuses this continuation.
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.size(this);
    }
}
