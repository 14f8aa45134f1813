package com.bytedance.i18n.business.service.event

import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.framework.statistic.asyncevent.AsyncEventFactory

/** Hands a video layer the factory of the event that it reports of a seek. */
@ServiceBinding(ConfigDecoder::class)
class ConfigDecoder {
    fun obtain(): AsyncEventFactory = AsyncEventFactory()
}
