/*
 * Swaps the arguments to give the reverse of the natural order, so compare(1, 2) is positive.
 * reversed() returns the ascending singleton.
 */
package comparators

import java.util.Comparator

internal object DescendingComparator : Comparator<Comparable<Any>> {
    override fun compare(o1: Comparable<Any>, o2: Comparable<Any>): Int {
        return compareDescending(o1, o2);
    }

    override fun reversed(): Comparator<Comparable<Any>> {
        return AscendingComparator;
    }

    fun compareDescending(a: Comparable<Any>, b: Comparable<Any>) = b.compareTo(a);
}
