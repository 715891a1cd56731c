/*
 * Orders comparables by their natural order, so compare(1, 2) is negative. reversed() returns the
 * descending singleton, so reversing twice comes back here.
 */
package comparators

import java.util.Comparator

internal object AscendingComparator : Comparator<Comparable<Any>> {
    override fun compare(o1: Comparable<Any>, o2: Comparable<Any>): Int {
        return compareAscending(o1, o2);
    }

    override fun reversed(): Comparator<Comparable<Any>> {
        return DescendingComparator;
    }

    fun compareAscending(a: Comparable<Any>, b: Comparable<Any>) = a.compareTo(b);
}
