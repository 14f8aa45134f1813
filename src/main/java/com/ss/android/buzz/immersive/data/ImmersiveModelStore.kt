package com.ss.android.buzz.immersive.data

/**
 * The card in front on each immersive page, keyed by the page activity's hashCode; the page drops
 * its entry when it is destroyed.
 */
object ImmersiveModelStore {
    val itemModels: MutableMap<Int, Any> = mutableMapOf()
}
