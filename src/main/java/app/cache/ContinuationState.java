/*
 * Suspension frame for DefaultCache.execute, holding that call's locals and its resume result
 * between steps.
 */
package app.cache;

import requests.Request;
import requests.RequestOptions;

import support.Continuation;

public final class ContinuationState extends Continuation {
    public final DefaultCache owner;
    public Request request;
    public DefaultCache cache;
    public Renderable renderer;
    public RequestOptions config;
    public HtmlElement loader;
    public int stateBits;
    public Object result;

    public ContinuationState(final DefaultCache owner, final Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        // Stored so execute can read the resumed value from this frame.
        this.result = result;
        // Sets the top bit of stateBits and leaves the lower bits as they were before execute is
        // re-entered with this frame.
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.execute(null, 0, this);
    }
}
