package com.bytedance.i18n.business.batchaction.api.service

import com.ss.android.application.app.batchaction.PendingAction

/** Keeps the actions that failed to reach the server, to be sent again in a later batch. */
interface BatchActionService {
    fun addAction(action: PendingAction)
}
