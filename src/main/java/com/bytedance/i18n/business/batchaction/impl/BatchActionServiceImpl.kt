package com.bytedance.i18n.business.batchaction.impl

import com.bytedance.i18n.business.batchaction.api.service.BatchActionService
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.application.app.batchaction.PendingAction
import java.util.concurrent.ConcurrentLinkedQueue

/** Keeps the failed actions in the order they came, for the next batch to send. */
@ServiceBinding(BatchActionService::class)
class BatchActionServiceImpl : BatchActionService {
    private val pending = ConcurrentLinkedQueue<PendingAction>()

    override fun addAction(action: PendingAction) {
        pending.add(action)
    }
}
