package com.bytedance.i18n.business.service.delay

import com.bytedance.i18n.di.ServiceBinding

/**
 * Stand-in: the delayed SDK setup that the main screen starts here is not part of this build; the
 * delay tasks of the init graph run through LegoInit.
 */
@ServiceBinding(IDelayInitService::class)
class DelayInitServiceImpl : IDelayInitService {
    override fun init() {
    }
}
