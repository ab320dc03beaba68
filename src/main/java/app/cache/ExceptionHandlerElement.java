/*
 * Coroutine context element that also serves as an exception handler. It is keyed either by a
 * caller-supplied key with caller flags, or, when built from an ErrorSource, by
 * ExceptionHandlerKey.INSTANCE with flags set to 1.
 */
package app.cache;

import async.ExceptionHandler;
import async.ExceptionHandlerKey;

import coroutines.ContextElement;
import coroutines.ContextKey;

import errors.ErrorSource;

public final class ExceptionHandlerElement extends ContextElement implements ExceptionHandler
{
    public final int flags;
    
    public ExceptionHandlerElement(final ContextKey key, final int flags) {
        super(key);
        this.flags = flags;
    }

    private final void reportError(final Throwable t) {
    }

    private final void logError(final Throwable t) {
    }

    private final void recordError(final Throwable t) {
    }
    
    @Override
    public final void handleException(final Throwable t) {
        int flags = this.flags;
    }

    public ExceptionHandlerElement(final ErrorSource source) {
        super(ExceptionHandlerKey.INSTANCE);
        this.flags = 1;
    }
}
