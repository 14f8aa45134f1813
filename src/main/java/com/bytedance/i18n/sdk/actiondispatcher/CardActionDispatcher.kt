/*
 * A dispatcher for one card that also tracks the card's lifecycle state.
 */
package com.bytedance.i18n.sdk.actiondispatcher

import android.content.Context

class CardActionDispatcher(tag: String = "", context: Context? = null) : ActionDispatcher(tag,context) {

    var state: CardState = CardState.INIT

    /**
     * The range follows enum declaration order and is inclusive, so only BIND, ATTACH and DETACH
     * count as alive. In CREATE_VIEW or RECYCLE, holders drop every dispatch.
     */
    override fun isContextAlive(): Boolean {
        return state.between(CardState.BIND, CardState.DETACH) && super.isContextAlive()
    }

    enum class CardState {
        RECYCLE,
        INIT,
        CREATE_VIEW,
        BIND,
        ATTACH,
        DETACH;
        fun isAtLeast(state: CardState): Boolean = compareTo(state) >=0
        fun between(startState: CardState, endState: CardState): Boolean = compareTo(startState) >=0 && compareTo(endState) <= 0

    }

    companion object
}
