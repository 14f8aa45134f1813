package com.bytedance.i18n.common.secopen.service.provider

/**
 * A topic service that the secure-open module finds by its key.
 */
interface SecOpenTopicService {
    fun getServiceKey(): String
}
