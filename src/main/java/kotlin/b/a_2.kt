/*
 * Looks up Throwable's addSuppressed and getSuppressed methods by reflection once, in the a_3
 * object, and a(cause, exception) calls addSuppressed on cause with exception.
 */
package kotlin.b

import java.lang.reflect.Method
import kotlin.collections.e
import kotlin.e.b
import kotlin.e.c

public open class a_2 {
    public open fun a(): c {
        return b()
    }

    public open fun a(cause: Throwable, exception: Throwable) {
        // Does nothing when addSuppressed was not found.
        a_3.a?.invoke(cause, exception)
    }

    public object a_3 {
        public val b: Method?
        public val a: Method?

        init {
            val methods = Throwable::class.java.methods
            // Picks the addSuppressed overload whose parameter type list, passed through e(),
            // equals Throwable.
            this.a = methods.firstOrNull { method ->
                (method.name == "addSuppressed") && (method.parameterTypes.e() == Throwable::class.java)
            }
            this.b = methods.firstOrNull { method -> (method.name == "getSuppressed") }
        }
    }
}
