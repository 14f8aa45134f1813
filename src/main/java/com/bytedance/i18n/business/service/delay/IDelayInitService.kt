package com.bytedance.i18n.business.service.delay

/**
 * Starts the work put off until the main screen has settled.
 */
interface IDelayInitService {
    fun init()
}
