package androidx.lifecycle;

import java.util.concurrent.CancellationException;

public final class s_2 extends CancellationException {
    public final int a;

    public s_2(String message, int kind) {
        super(message);
        // Java sets it only after the superclass constructor, whose fillInStackTrace() saw kind 0,
        // so the stack is recorded once more for this kind.
        a = kind;
        fillInStackTrace();
    }

    /**
     * Kinds 1 to 5 record an empty stack (1 and 5 as Compose's own empty arrays do), so only other
     * kinds walk the call stack.
     */
    @Override // java.lang.Throwable
    public Throwable fillInStackTrace() {
        switch (this.a) {
            case 1:
                setStackTrace(new StackTraceElement[0]);
                return this;
            case 2:
                setStackTrace(new StackTraceElement[0]);
                return this;
            case 3:
                setStackTrace(new StackTraceElement[0]);
                return this;
            case 4:
                setStackTrace(new StackTraceElement[0]);
                return this;
            case 5:
                setStackTrace(new StackTraceElement[0]);
                return this;
            default:
                return super.fillInStackTrace();
        }
    }

    /**
     * Kind 2 gives this default message an empty stack trace.
     */
    public s_2() {
        this("The coroutine scope left the composition", 2);
    }
}
