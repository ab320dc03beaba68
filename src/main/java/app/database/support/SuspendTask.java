/*
 * Runs one of seven small coroutine bodies, chosen by kase and applied to target: call a Callable,
 * start a Job, invoke a FocusEvent, decode bytes into a Bitmap, flush and maybe compact a
 * DiskCache, refresh a ChatViewModel, or flush and maybe compact a JournalCache. invoke makes a
 * fresh instance through create with the same kase and target, then runs invokeSuspend on it. No
 * body hands a continuation on, so each one finishes in a single pass and returns its value
 * directly. Any throwable leaves through rethrowUnchecked without being wrapped.
 */
package app.database.support;

import android.graphics.BitmapFactory;

import shared.ResultKt;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class SuspendTask extends internal.SuspendLambda implements functions.BiCallback {
    /**
     * Fixed per instance. Values 0 to 5 each pick their own branch, and every other value takes
     * the default JournalCache branch.
     */
    public final int kase;
    /**
     * Holds a different type for each kase. Each branch casts it, so a mismatch throws
     * ClassCastException when the task runs.
     */
    public final Object target;

    /**
     * super(2, continuation) gives the lambda arity two, which matches invoke's receiver and
     * completion.
     */
    public SuspendTask(Object target, coroutines.CoroutineContinuation continuation, int i) {
        super(2, continuation);
        this.kase = i;
        this.target = target;
    }

    @Override
    public final coroutines.CoroutineContinuation create(Object value, coroutines.CoroutineContinuation continuation) {
        switch (this.kase) {
            case 0:
                return new SuspendTask((Callable) this.target, continuation, 0);
            case 1:
                return new SuspendTask((async.Job) this.target, continuation, 1);
            case 2:
                return new SuspendTask((functions.FocusEvent) this.target, continuation, 2);
            case 3:
                return new SuspendTask((byte[]) this.target, continuation, 3);
            case 4:
                return new SuspendTask((cache.DiskCache) this.target, continuation, 4);
            case 5:
                return new SuspendTask((app.auth.ChatViewModel) this.target, continuation, 5);
            default:
                return new SuspendTask((journal.JournalCache) this.target, continuation, 6);
        }
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        switch (this.kase) {
            case 0:
                return ((SuspendTask) create((async.CoroutineScope) receiver, (coroutines.CoroutineContinuation) completion)).invokeSuspend(core.Unit.INSTANCE);
            case 1: {
                SuspendTask task = (SuspendTask) create((flow.FlowCollector) receiver, (coroutines.CoroutineContinuation) completion);
                core.Unit unit = core.Unit.INSTANCE;
                task.invokeSuspend(unit);
                return unit;
            }
            case 2: {
                SuspendTask task = (SuspendTask) create((async.CoroutineScope) receiver, (coroutines.CoroutineContinuation) completion);
                core.Unit unit = core.Unit.INSTANCE;
                task.invokeSuspend(unit);
                return unit;
            }
            case 3:
                return ((SuspendTask) create((async.CoroutineScope) receiver, (coroutines.CoroutineContinuation) completion)).invokeSuspend(core.Unit.INSTANCE);
            case 4:
                return ((SuspendTask) create((async.CoroutineScope) receiver, (coroutines.CoroutineContinuation) completion)).invokeSuspend(core.Unit.INSTANCE);
            case 5: {
                SuspendTask task = (SuspendTask) create((async.CoroutineScope) receiver, (coroutines.CoroutineContinuation) completion);
                core.Unit unit = core.Unit.INSTANCE;
                task.invokeSuspend(unit);
                return unit;
            }
            default:
                return ((SuspendTask) create((async.CoroutineScope) receiver, (coroutines.CoroutineContinuation) completion)).invokeSuspend(core.Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            switch (this.kase) {
                case 0: {
                    intrinsics.CoroutineSingletons coroutineSingletons = intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                    // throwOnFailure rethrows when result carries a failure, so no body runs after
                    // a failed resume; every case begins with this guard.
                    ResultKt.throwOnFailure(result);
                    // The Callable's return value becomes the result, and a checked exception from
                    // call reaches the outer catch unchanged.
                    return ((Callable) this.target).call();
                }
                case 1: {
                    intrinsics.CoroutineSingletons coroutineSingletons = intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                    // Past this guard, the Job is started but not awaited, and Unit is returned at
                    // once.
                    ResultKt.throwOnFailure(result);
                    ((async.Job) this.target).start();
                    return core.Unit.INSTANCE;
                }
                case 2: {
                    intrinsics.CoroutineSingletons coroutineSingletons = intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                    // The FocusEvent runs synchronously and its return value is dropped.
                    ResultKt.throwOnFailure(result);
                    ((functions.FocusEvent) this.target).invoke();
                    return core.Unit.INSTANCE;
                }
                case 3: {
                    intrinsics.CoroutineSingletons coroutineSingletons = intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultKt.throwOnFailure(result);
                    byte[] bytes = (byte[]) this.target;
                    // Decodes the whole array from offset 0. BitmapFactory.decodeByteArray returns
                    // null for bytes it cannot decode, and that null becomes the result.
                    return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                }
                case 4: {
                    intrinsics.CoroutineSingletons coroutineSingletons = intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultKt.throwOnFailure(result);
                    cache.DiskCache diskCache = (cache.DiskCache) this.target;
                    // The state check, the journal write and the compaction all run while holding
                    // diskCache.lock.
                    synchronized (diskCache.lock) {
                        // An uninitialized or closed cache is left untouched and Unit is returned.
                        if (!diskCache.initialized || diskCache.closed) {
                            return core.Unit.INSTANCE;
                        }
                        try {
                            // A failed journal write only sets journalFailed; compaction is still
                            // tried next.
                            diskCache.writeJournal();
                        } catch (IOException e) {
                            diskCache.journalFailed = true;
                        }
                        try {
                            // Compaction needs a size of at least 2000: a size of 1999 skips it,
                            // and 2000 runs it.
                            if (diskCache.size >= 2000) {
                                diskCache.compact();
                            }
                        } catch (IOException e) {
                            // A failed compaction sets cleanupFailed and replaces failure with a
                            // new Failure passed through Failures.of; the IOException itself is
                            // not kept.
                            diskCache.cleanupFailed = true;
                            diskCache.failure = io.Failures.of(new io.Failure());
                        }
                        return core.Unit.INSTANCE;
                    }
                }
                case 5: {
                    intrinsics.CoroutineSingletons coroutineSingletons = intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultKt.throwOnFailure(result);
                    ((app.auth.ChatViewModel) this.target).refresh();
                    return core.Unit.INSTANCE;
                }
                default: {
                    intrinsics.CoroutineSingletons coroutineSingletons = intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultKt.throwOnFailure(result);
                    journal.JournalCache journalCache = (journal.JournalCache) this.target;
                    // Same steps as case 4, but the monitor is the JournalCache object itself
                    // rather than a separate lock field.
                    synchronized (journalCache) {
                        if (!journalCache.initialized || journalCache.closed) {
                            return core.Unit.INSTANCE;
                        }
                        try {
                            journalCache.writeJournal();
                        } catch (IOException e) {
                            // As in case 4, a failed journal write is only recorded and does not
                            // stop compaction.
                            journalCache.journalFailed = true;
                        }
                        try {
                            // Uses the same threshold of 2000 as case 4.
                            if (journalCache.size >= 2000) {
                                journalCache.compact();
                            }
                        } catch (IOException e) {
                            journalCache.cleanupFailed = true;
                            journalCache.failure = io.Failures.of(new io.Failure());
                        }
                        return core.Unit.INSTANCE;
                    }
                }
            }
        } catch (Throwable throwable) {
            // Rethrows whatever a body threw, checked or not, without wrapping it. The throw
            // keyword is only there because rethrowUnchecked never returns normally.
            throw rethrowUnchecked(throwable);
        }
    }

    // Rethrows any throwable without declaring it as checked.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is erased at run time, so this cast has no effect and the original object is thrown as
        // it is.
        throw (T) thrown;
    }
}
