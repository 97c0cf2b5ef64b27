/*
 * Starts coroutines in cancellable mode and sends any failure during start back to the completion
 * continuation. startCoroutineCancellable builds an unintercepted coroutine from the block and
 * receiver, then intercepts it and resumes it with Unit through resumeCancellableWith.
 * resumeWithUnit does the same for a continuation that already exists. If either throws,
 * resumeWithException resumes the completion with a failure result and then rethrows the same
 * exception through sneakyThrow.
 */
package coroutines;

import kotlin.coroutines.Continuation;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.internal.DispatchedContinuationKt;

public final class CoroutineHelpersKt {
    public static final void resumeWithException(Continuation<?> continuation, Throwable exception) {
        failAndRethrow(continuation, exception);
    }

    // Resumes the continuation with the failure, then rethrows the same exception unchecked.
    private static void failAndRethrow(Continuation<?> continuation, Throwable exception) {
        continuation.resumeWith(ResultKt.createFailure(exception));
        throw sneakyThrow(exception);
    }

    public static final <R, T> void startCoroutineCancellable(Function2<? super R, ? super Continuation<? super T>, ?> block, R receiver, Continuation<? super T> completion, Function1<? super Throwable, Unit> onCancellation) {
        try {
            // Interception wraps the coroutine in the context's dispatcher, so the first resume
            // with Unit runs the block's body on that dispatcher.
            Continuation intercepted = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion));
            DispatchedContinuationKt.resumeCancellableWith(intercepted, Unit.INSTANCE, onCancellation);
        } catch (Throwable exception) {
            resumeWithException(completion, exception);
        }
    }

    /**
     * A set bit 4 in mask means the caller left out onCancellation, so it becomes null. For
     * example, mask 4 passes null, and mask 0 keeps the given callback.
     */
    public static void startCoroutineCancellable$default(Function2 block, Object receiver, Continuation completion, Function1 onCancellation, int mask, Object marker) {
        if ((mask & 4) != 0) {
            onCancellation = null;
        }
        startCoroutineCancellable(block, receiver, completion, onCancellation);
    }

    public static final void resumeWithUnit(Continuation<? super Unit> continuation, Continuation<?> completion) {
        try {
            Continuation intercepted = IntrinsicsKt.intercepted(continuation);
            DispatchedContinuationKt.resumeCancellableWith(intercepted, Unit.INSTANCE, null);
        } catch (Throwable exception) {
            resumeWithException(completion, exception);
        }
    }

    /**
     * The unchecked cast to T lets a checked exception leave without being declared. The
     * RuntimeException return type lets callers write "throw sneakyThrow(e)", but the method never
     * returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
