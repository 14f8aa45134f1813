package com.ss.android.buzz.section.interactionbar.handler

import com.ss.android.buzz.section.interactionbar.BuzzActionModel

/** An [ActionCallback] in the form the action bar's presenter writes it: told each result of its action. */
interface InteractionCallback<STATUS> : ActionCallback<STATUS> {
    fun onResult(status: STATUS, model: BuzzActionModel)

    override fun onStatusChanged(status: STATUS, model: BuzzActionModel) = onResult(status, model)
}
