/*
 * Turns an action's enabled and selected flags into a state key; a disabled action yields
 * state_disable whatever its selection.
 */
package com.ss.android.buzz.section.interactionbar.refactor.view

interface ActionStateTextMapper {
    fun mapState(action: ActionState): String {
        return  if (action.isEnabled()) {
            if (action.isSelected()) {
                "state_selected"
            } else {
                "state_un_selected"
            }
        } else {
            "state_disable"
        }
    }
}
