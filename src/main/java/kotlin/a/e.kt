/*
 * Compares in natural order; reversed() returns f, which compares the other way.
 */
package kotlin.a

internal object e : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = a.compareTo(b)

    override fun reversed(): Comparator<Comparable<Any>> = f
}
