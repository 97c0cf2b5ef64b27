/*
 * Checks Comparators.compareBy, which tries selectors in order until one tells two values apart
 * and refuses an empty selector list. Also checks compareValues, which orders null before any
 * value.
 */
package comparison

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class ComparatorsTest {
    @Test
    fun compareByUsesTheFirstSelectorThatDiffers() {
        val byLength = { s: Any? -> (s as String).length }
        val byText = { s: Any? -> s as String }
        @Suppress("UNCHECKED_CAST")
        val comparator = Comparators.compareBy(byLength, byText) as Comparator<Any?>
        // Length sorts first; a and b tie at length 1 and are split by text.
        assertEquals(listOf("b", "a", "cc", "aaa").sortedWith(comparator), listOf("a", "b", "cc", "aaa"))
        assertEquals(0, comparator.compare("ab", "ab"))
    }

    @Test
    fun compareByWithoutSelectorsIsRefused() {
        assertThrows(IllegalArgumentException::class.java) { Comparators.compareBy() }
    }

    @Test
    fun compareValuesPutsNullFirst() {
        assertEquals(-1, Comparators.compareValues(null, "a"))
        assertEquals(1, Comparators.compareValues("a", null))
        assertEquals(0, Comparators.compareValues<String>(null, null))
        assertEquals(-1, Integer.signum(Comparators.compareValues("a", "b")))
    }
}
