package com.bytedance.i18n.sdk.core.appwidget.pin

import android.content.ComponentName

/**
 * Holds the position of the latest pin request for a provider. A pending position can be
 * taken once within 300 ms and is then kept as confirmed for another 300 ms.
 */
object PinTracker {
    var pendingPin: Triple<ComponentName, String, Long>? = null
    var confirmedPin: Triple<ComponentName, String, Long>? = null

    /**
     * A call for the same provider consumes the pending pin even when it has expired; a call for
     * another provider leaves it in place.
     */
    fun takePendingPosition(componentName: ComponentName): String? {
        val t = pendingPin
        val now = System.currentTimeMillis()
        return if (t != null && t.first == componentName) {
            pendingPin = null
            if (now - t.third < 300) {
                // Restamped with the take time, so the confirmed window starts here.
                confirmedPin = t.copy(third = now)
                t.second
            } else null
        } else null
    }

    fun setPendingPin(componentName: ComponentName, position: String) {
        pendingPin = Triple(componentName, position, System.currentTimeMillis())
    }

    /**
     * Whether the same provider and position were taken within the last 300 ms.
     */
    fun isRecentConfirmed(componentName: ComponentName, position: String) =
        confirmedPin.let { t ->
            if (t != null && t.first == componentName && t.second == position)
                System.currentTimeMillis().let { now ->
                    if (now - t.third < 300) true else {
                        // Only an expired match is cleared; repeat checks inside the window all
                        // return true.
                        confirmedPin = null
                        false
                    }
                }
            else false
        }

}
