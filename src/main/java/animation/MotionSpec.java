/*
 * Builds a per-property motion description from an animator resource. Each ObjectAnimator in it is
 * stored under its property name as a Timing and as its PropertyValuesHolder array. Loading runs
 * from createFromAttributes or createFromResource through createFromAnimators, which calls
 * addAnimator for each animator. Any failure on that path yields null instead of an exception.
 * Equality and hashing look only at the timings map.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.Log;

import androidx.collection.SimpleArrayMap;

import java.util.ArrayList;
import java.util.List;

public class MotionSpec {
  /**
   * Both maps are keyed by property name, and a later animator for the same property replaces the
   * earlier entry.
   */
  private final SimpleArrayMap<String, Timing> timings = new SimpleArrayMap<>();
  private final SimpleArrayMap<String, PropertyValuesHolder[]> propertyValues = new SimpleArrayMap<>();

  /**
   * Any animator that is not an ObjectAnimator throws here, including a nested AnimatorSet.
   * Through createFromResource that exception is caught, and the whole spec becomes null.
   */
  private static void addAnimator(MotionSpec motionSpec, Animator animator) {
    if (animator instanceof ObjectAnimator) {
      ObjectAnimator objectAnimator = (ObjectAnimator) animator;
      motionSpec.putPropertyValues(objectAnimator.getPropertyName(), objectAnimator.getValues());
      motionSpec.putTiming(objectAnimator.getPropertyName(), Timing.fromAnimator(objectAnimator));
      return;
    }
    throw new IllegalArgumentException("Animator must be an ObjectAnimator: " + animator);
  }

  /**
   * Returns null when the attribute is unset or its resource id is 0, so callers must handle a
   * missing spec.
   */
  public static MotionSpec createFromAttributes(Context context, TypedArray typedArray, int index) {
    if (typedArray.hasValue(index)) {
      int resourceId = typedArray.getResourceId(index, 0);
      if (resourceId != 0) {
        return createFromResource(context, resourceId);
      }
    }
    return null;
  }

  public static MotionSpec createFromResource(Context context, int resId) {
    try {
      Animator animator = AnimatorInflater.loadAnimator(context, resId);
      // Only the set's direct children are read, so each of them must itself be an ObjectAnimator.
      if (animator instanceof AnimatorSet) {
        return createFromAnimators(((AnimatorSet) animator).getChildAnimations());
      }
      if (animator != null) {
        List<Animator> animators = new ArrayList<>();
        animators.add(animator);
        return createFromAnimators(animators);
      }
      return null;
    }
    catch (Exception exception) {
      Log.w("MotionSpec", "Can't load animation resource ID #0x" + Integer.toHexString(resId), exception);
      return null;
    }
  }

  private static MotionSpec createFromAnimators(List<Animator> list) {
    MotionSpec motionSpec = new MotionSpec();
    int size = list.size();
    for (int i = 0; i < size; i++) {
      MotionSpec.addAnimator(motionSpec, list.get(i));
    }
    return motionSpec;
  }

  public Timing getTiming(String key) {
    if (this.hasTiming(key)) {
      return this.timings.get(key);
    }
    throw new IllegalArgumentException();
  }

  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (!(object instanceof MotionSpec)) {
      return false;
    }
    return this.timings.equals(((MotionSpec) object).timings);
  }

  /**
   * Gives the time at which the last property finishes, the largest delay plus duration. Timings
   * of (delay 100, duration 200) and (0, 250) give 300, and an empty spec gives 0.
   */
  public long getTotalDuration() {
    int size = this.timings.size();
    long totalDuration = 0;
    int i = 0;
    while (i < size) {
      Timing timing = this.timings.valueAt(i);
      long delay = timing.getDelay();
      i += 1;
      totalDuration = Math.max(totalDuration, timing.getDuration() + delay);
    }
    return totalDuration;
  }

  /**
   * A key that is absent and a key mapped to null both count as missing, and getTiming then throws
   * IllegalArgumentException.
   */
  public boolean hasTiming(String key) {
    return this.timings.get(key) != null;
  }

  public void putPropertyValues(String key, PropertyValuesHolder[] values) {
    this.propertyValues.put(key, values);
  }

  public int hashCode() {
    return this.timings.hashCode();
  }

  public void putTiming(String key, Timing timing) {
    this.timings.put(key, timing);
  }

  public String toString() {
    StringBuilder builder = new StringBuilder("\n");
    builder.append(MotionSpec.class.getName());
    builder.append('{');
    builder.append(Integer.toHexString(System.identityHashCode(this)));
    builder.append(" timings: ");
    builder.append(this.timings);
    builder.append("}\n");
    return builder.toString();
  }
}
