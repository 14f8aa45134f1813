/*
 * Compares in reverse order; reversed() returns e, which restores natural order.
 */
package kotlin.a

internal object f : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)

    override fun reversed(): Comparator<Comparable<Any>> = e
}
