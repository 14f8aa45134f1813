package kotlin.a

/** Returns a comparator that orders [Comparable] values in reverse natural order. */
public fun <T : Comparable<T>> a(): Comparator<T> {
    // The unchecked cast holds because f only calls compareTo on its arguments.
    @Suppress("UNCHECKED_CAST")
    return f as Comparator<T>
}

/**
 * Returns 0 if [a] and [b] are the same reference,
 * -1 if [a] is `null`,
 * 1 if [b] is `null`,
 * or the result of `a.compareTo(b)` otherwise.
 */
public fun <T : Comparable<*>> a(a: T?, b: T?): Int {
    // Two identical references, including two nulls, compare equal, and otherwise null sorts
    // first.
    if (a === b) return 0
    if (a == null) return -1
    if (b == null) return 1

    @Suppress("UNCHECKED_CAST")
    return (a as Comparable<Any>).compareTo(b)
}
