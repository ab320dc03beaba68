package androidx.lifecycle;

import java.util.concurrent.CancellationException;

public final class s_2 extends CancellationException {
    public final int a;

    public s_2(String message, int kind) {
        // Set before the superclass constructor, which calls fillInStackTrace().
        a = kind;
        super(message);
    }

    /**
     * Kinds 2, 3 and 4 record an empty stack and kinds 1 and 5 reuse a shared array, so only other
     * kinds walk the call stack.
     */
    @Override // java.lang.Throwable
    public Throwable fillInStackTrace() {
        switch (this.a) {
            case 1:
                setStackTrace(c1.a_2.e);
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
                setStackTrace(v1.p_2.c);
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
