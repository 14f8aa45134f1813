package com.bytedance.i18n.business.framework.base.app.config

import com.bytedance.i18n.di.ServiceBinding

/**
 * Which address the app gives users for copyright and content complaints.
 */
interface ContactConfigService {
    /** True: the feedback address; false: the copyright (DMCA) address. */
    fun useFeedbackAddress(): Boolean
}

/** No setting picks the feedback address, so complaints go to the copyright address. */
@ServiceBinding(ContactConfigService::class)
class ContactConfigServiceImpl : ContactConfigService {
    override fun useFeedbackAddress(): Boolean = false
}
