/*
 * Builds comparators that compare objects through a sequence of selector functions. The selected
 * values are compared in order, stopping at the first difference.
 */
package comparison;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

class ComparatorUtils {

    public static final int compareWithSelectors(Object a, Object b, final Function1[] selectors) {
        return compareSelectors(a, b, selectors);
    }

    public static Comparator compareBy(final Function1... selectors) {
        Intrinsics.checkNotNullParameter(selectors, "selectors");
        // An empty selector array throws IllegalArgumentException when the comparator is built,
        // not when it is used.
        if (selectors.length == 0) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        return new Comparator() {
            @Override
            public final int compare(Object a, Object b) {
                return compareWithSelectors(a, b, selectors);
            }
        };
    }

    /**
     * Puts null before any non-null value, and identical references, two nulls included, compare
     * equal.
     */
    public static <T extends Comparable<?>> int compareValues(T a, T b) {
        if (a == b) return 0;
        if (a == null) return -1;
        if (b == null) return 1;
        return ((Comparable) a).compareTo(b);
    }

    /**
     * With selectors for length then name, "ab" and "cd" tie at length 2 and are ordered by name.
     * Each selected value must be Comparable, or the cast throws.
     */
    private static final int compareSelectors(Object a, Object b, Function1[] selectors) {
        int length = selectors.length;
        int i = 0;
        while (i < length) {
            Function1 selector = selectors[i];
            i++;
            int r = Comparators.compareValues((Comparable) selector.invoke(a), (Comparable) selector.invoke(b));
            if (r != 0) return r;
        }
        return 0;
    }
}
