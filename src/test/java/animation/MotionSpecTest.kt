/*
 * Checks MotionSpec and AnimationUtils under Robolectric, which supplies the platform animator
 * resources. The tests cover building a spec from a resource, the null result for a non-animator
 * resource, totalDuration and equality of hand-built specs, both lerp helpers and the ends of the
 * shared interpolators.
 */
package animation

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MotionSpecTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun specFromAnAnimatorResource() {
        // The platform fade_in animator animates only alpha, with no delay and the medium
        // animation time, so the total equals that duration.
        val spec = MotionSpec.createFromResource(context, android.R.animator.fade_in)
        val duration = context.resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
        assertTrue(spec.hasTiming("alpha"))
        assertEquals(Timing(0, duration), spec.getTiming("alpha"))
        assertEquals(duration, spec.totalDuration)
        assertFalse(spec.hasTiming("scaleX"))
        assertThrows(IllegalArgumentException::class.java) { spec.getTiming("scaleX") }
        assertEquals(spec, MotionSpec.createFromResource(context, android.R.animator.fade_in))
    }

    @Test
    fun aResourceThatIsNoAnimatorGivesNull() {
        // A view-animation resource, not an animator, so createFromResource gives null rather than
        // throwing.
        assertNull(MotionSpec.createFromResource(context, android.R.anim.fade_in))
    }

    @Test
    fun totalDurationIsTheLatestEndAndEqualityFollowsTimings() {
        val spec = MotionSpec()
        assertEquals(0, spec.totalDuration)
        spec.putTiming("a", Timing(100, 200))
        spec.putTiming("b", Timing(0, 250))
        // The latest end wins: a ends at 100 + 200 = 300 and b at 0 + 250 = 250, so the total is
        // 300.
        assertEquals(300, spec.totalDuration)
        val other = MotionSpec()
        other.putTiming("a", Timing(100, 200))
        other.putTiming("b", Timing(0, 250))
        assertEquals(spec, other)
        other.putTiming("b", Timing(0, 260))
        assertNotEquals(spec, other)
    }

    @Test
    fun lerpExtrapolatesAndLerpClampedHoldsTheEnds() {
        assertEquals(12.5f, AnimationUtils.lerp(10f, 20f, 0.25f))
        // lerp does not clamp: 10 + (20 − 10) × 1.5 = 25.
        assertEquals(25f, AnimationUtils.lerp(10f, 20f, 1.5f))
        // The window from 0.2 to 0.6 maps onto 0 to 100, and 0.4 is halfway through it, so the
        // result is 50; fractions outside the window hold 0 or 100.
        assertEquals(50f, AnimationUtils.lerpClamped(0f, 100f, 0.2f, 0.6f, 0.4f), 0.001f)
        assertEquals(0f, AnimationUtils.lerpClamped(0f, 100f, 0.2f, 0.6f, 0.1f))
        assertEquals(100f, AnimationUtils.lerpClamped(0f, 100f, 0.2f, 0.6f, 0.7f))
    }

    @Test
    fun interpolatorsRunFromZeroToOne() {
        for (interpolator in listOf(AnimationUtils.linear, AnimationUtils.fastOutSlowIn, AnimationUtils.fastOutLinearIn, AnimationUtils.linearOutSlowIn, AnimationUtils.decelerate)) {
            assertEquals(0f, interpolator.getInterpolation(0f), 0.01f)
            assertEquals(1f, interpolator.getInterpolation(1f), 0.01f)
        }
        // fastOutSlowIn is ahead of linear at the midpoint.
        assertTrue(AnimationUtils.fastOutSlowIn.getInterpolation(0.5f) > 0.5f)
    }
}
