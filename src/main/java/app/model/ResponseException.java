/*
 * A checked exception that wraps an AppError and picks its message from the error's type.
 */
package app.model;

import errors.AppError;

import kotlin.NoWhenBranchMatchedException;

public final class ResponseException extends Exception {
    public final AppError error;

    public ResponseException(AppError error) {
        // The message has to be computed before super runs, so a static helper builds it from the
        // error alone.
        super(messageOf(error));
        this.error = error;
    }

    private static String messageOf(AppError error) {
        if (error instanceof InvalidResponse) {
            return "Invalid server response";
        }
        if (error instanceof Unauthorized) {
            return "Unauthorized";
        }
        if (error instanceof InsufficientFunds) {
            return "Insufficient funds";
        }
        if (error instanceof ServerError) {
            // ServerError and NetworkError pass their own detail text through as the message. The
            // other three types use fixed text.
            return ((ServerError) error).detail;
        }
        if (error instanceof NetworkError) {
            return ((NetworkError) error).detail;
        }
        // An AppError of any other type makes the constructor throw NoWhenBranchMatchedException.
        throw new NoWhenBranchMatchedException();
    }
}
