package com.ss.android.application.app.core

import com.bytedance.i18n.di.ServiceBinding

/**
 * Tells the guide bubbles that a page was left, so that a guide waiting on that scene may show.
 */
interface IGuideTriggerService {
    fun trigger(type: Int, scene: String)
}

@ServiceBinding(IGuideTriggerService::class)
class GuideTriggerService : IGuideTriggerService {
    override fun trigger(type: Int, scene: String) {
    }
}
