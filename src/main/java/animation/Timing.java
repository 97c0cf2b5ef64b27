/*
 * An immutable value holding one animated property's start delay and duration, which fromAnimator
 * reads straight from an Animator. equals and hashCode both use the two fields, so timings compare
 * and hash by value.
 */
package animation;

import android.animation.Animator;

/**
 * The start delay and duration of one animated property. Equal when both values are.
 */
public class Timing {
  private final long delay;
  private final long duration;

  public Timing(long delay, long duration) {
    this.delay = delay;
    this.duration = duration;
  }

  public static Timing fromAnimator(Animator animator) {
    return new Timing(animator.getStartDelay(), animator.getDuration());
  }

  public long getDelay() {
    return delay;
  }

  public long getDuration() {
    return duration;
  }

  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (!(object instanceof Timing)) {
      return false;
    }
    Timing other = (Timing) object;
    return delay == other.delay && duration == other.duration;
  }

  public int hashCode() {
    // Weights delay by 31, so swapped values hash apart: Timing(0, 250) gives 250, while
    // Timing(250, 0) gives 7750.
    return 31 * Long.hashCode(delay) + Long.hashCode(duration);
  }

  public String toString() {
    return "Timing{delay=" + delay + ", duration=" + duration + "}";
  }
}
