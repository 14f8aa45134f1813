package com.bytedance.i18n.business.contact.api.upload

/**
 * Told how an upload of the phone's contacts ended.
 */
interface ContactUploadCallback {
    fun onSuccess()

    fun onFailure()
}
