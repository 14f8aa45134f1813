package com.ss.android.application.app.upload

import com.bytedance.i18n.di.ServiceBinding

/**
 * An upload host and user key that replace the configured ones; null where none is set.
 */
interface IUploadOverrideService {
    fun getCustomHost(): String?

    fun getCustomUserKey(): String?

    fun getCustomUserKeyQuery(): String?

    /**
     * Sets no override: the uploads keep the configured host and key.
     */
    @ServiceBinding(IUploadOverrideService::class)
    class NoUploadOverride : IUploadOverrideService {
        override fun getCustomHost(): String? = null

        override fun getCustomUserKey(): String? = null

        override fun getCustomUserKeyQuery(): String? = null
    }
}
