/*
 * Wraps a thrown error in an unchecked exception tagged with an int code, and reports that error
 * as its cause.
 */
package app.db.sqlite;

public final class CallbackException extends RuntimeException {
    public final int callbackName;
    public final Throwable cause;

    public CallbackException(int typeOfE, Throwable th) {
        super(th);
        this.callbackName = typeOfE;
        this.cause = th;
    }

    @Override
    public final Throwable getCause() {
        return this.cause;
    }
}
