/*
 * Tests the coroutine start and resume helpers with no dispatcher. Completion records whatever
 * result reaches it, so each test reads it straight after the call returns. Two tests start a
 * block with a receiver and check that its value or failure arrives. Two resume a continuation
 * with Unit, including one whose resume throws.
 */
package coroutines

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

class CoroutineHelpersTest {
    private class Completion<T> : Continuation<T> {
        var result: Result<T>? = null
        override val context: CoroutineContext = EmptyCoroutineContext
        override fun resumeWith(result: Result<T>) {
            this.result = result
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <R, T> start(block: suspend R.() -> T, receiver: R, completion: Completion<T>) =
        CoroutineHelpersKt.startCoroutineCancellable(
            block as Function2<R, Continuation<T>, Any?>, receiver, completion, null,
        )

    @Test
    fun startCoroutineCancellableRunsTheBlockToItsCompletion() {
        val completion = Completion<Int>()
        start({ length }, "four", completion)
        // The block never suspends, so the result is already set when start returns: "four" has
        // length 4.
        assertEquals(4, completion.result!!.getOrThrow())
    }

    @Test
    fun aFailingBlockHandsTheFailureToTheCompletion() {
        val completion = Completion<Int>()
        val failure = IllegalStateException("broken")
        start({ throw failure }, "x", completion)
        assertSame(failure, completion.result!!.exceptionOrNull())
    }

    @Test
    fun resumeWithUnitRunsACreatedContinuation() {
        val completion = Completion<Int>()
        val created = suspend { 42 }.createCoroutineUnintercepted(completion)
        CoroutineHelpersKt.resumeWithUnit(created, completion)
        assertEquals(42, completion.result!!.getOrThrow())
    }

    @Test
    fun aResumeThatThrowsFailsTheCompletionAndRethrows() {
        val completion = Completion<Int>()
        val failure = IllegalStateException("resume")
        val broken = object : Continuation<Unit> {
            override val context: CoroutineContext = EmptyCoroutineContext
            override fun resumeWith(result: Result<Unit>) = throw failure
        }
        // The throw from resumeWith reaches the completion as a failure and also leaves
        // resumeWithUnit as the same instance.
        assertSame(failure, assertThrows(IllegalStateException::class.java) { CoroutineHelpersKt.resumeWithUnit(broken, completion) })
        assertSame(failure, completion.result!!.exceptionOrNull())
    }
}
