package com.ss.android.buzz.section.interactionbar.handler

import com.ss.android.buzz.section.interactionbar.BuzzActionModel

/**
 * Told by an ActionHandler each time its action reaches a new status for the model it ran on.
 */
interface ActionCallback<STATUS> {
    fun onStatusChanged(status: STATUS, model: BuzzActionModel)
}
