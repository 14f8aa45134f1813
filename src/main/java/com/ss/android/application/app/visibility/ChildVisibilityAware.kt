package com.ss.android.application.app.visibility

/**
 * A page that hands a visibility check down to its child pages; true when one of them took it.
 * A page without child pages takes none.
 */
interface ChildVisibilityAware {
    fun dispatchVisibilityCheck(): Boolean = false
}
