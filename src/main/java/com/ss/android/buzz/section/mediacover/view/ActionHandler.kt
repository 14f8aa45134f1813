/*
 * Runs a media action inside layer.runAction, where an active action makes the presenter apply it
 * and an inactive one makes it revert.
 */
package com.ss.android.buzz.section.mediacover.view

import com.ss.android.buzz.section.action.MediaAction

class ActionHandler(val layer: ImmersiveToolbarLayer) : (MediaAction) -> Unit {
    override fun invoke(p1: MediaAction) {
        layer.runAction {
            when {
                p1.isActive() -> layer.getPresenter().applyAction()
                else -> layer.getPresenter().revertAction()
            }
        }
    }
}
