/*
 * Public entry points that delegate to the package-private comparator helpers for callers outside
 * the package.
 */
package comparison;

import kotlin.jvm.functions.Function1;

import java.util.Comparator;

public final class Comparators extends ComparatorUtils {
  public static Comparator compareBy(Function1... selectors) {
        return ComparatorUtils.compareBy(selectors);
    }

    public static <T extends Comparable<?>> int compareValues(T a, T b) {
        return ComparatorUtils.compareValues(a, b);
    }
}
