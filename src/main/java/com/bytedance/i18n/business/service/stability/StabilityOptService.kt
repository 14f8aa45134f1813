package com.bytedance.i18n.business.service.stability

/** Whether the stability work-arounds are on. */
interface StabilityOptService {
    fun isStabilityOptEnabled(): Boolean
}
