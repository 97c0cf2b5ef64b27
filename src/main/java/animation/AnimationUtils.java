/*
 * Provides shared interpolator objects and interpolation helpers for animation code. The
 * interpolators are static, so every caller uses the same instances.
 */
package animation;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public class AnimationUtils {
  public static final TimeInterpolator linear = new LinearInterpolator();
  public static final TimeInterpolator fastOutSlowIn = new FastOutSlowInInterpolator();
  public static final TimeInterpolator fastOutLinearIn = new FastOutLinearInInterpolator();
  public static final TimeInterpolator linearOutSlowIn = new LinearOutSlowInInterpolator();
  public static final TimeInterpolator decelerate = new DecelerateInterpolator();

  /**
   * Moves fraction of the way from startValue to endValue without clamping, so lerp(10, 20, 0.25)
   * gives 12.5 and 1.5 gives 25.
   */
  public static float lerp(float startValue, float endValue, float fraction) {
    return startValue + (fraction * (endValue - startValue));
  }

  /**
   * Maps fraction from [startFraction, endFraction] onto [0, 1] and holds the end values outside
   * that window: lerpClamped(0, 100, 0.2, 0.6, 0.4) gives 50, and 0.1 gives 0.
   */
  public static float lerpClamped(float startValue, float endValue, float startFraction, float endFraction, float fraction) {
    return fraction < startFraction ? startValue : fraction > endFraction ? endValue : lerp(startValue, endValue, (fraction - startFraction) / (endFraction - startFraction));
  }
}
