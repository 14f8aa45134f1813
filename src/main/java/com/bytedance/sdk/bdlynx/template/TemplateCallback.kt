package com.bytedance.sdk.bdlynx.template

import com.bytedance.sdk.bdlynx.template.provider.core.CachedTemplate

/**
 * Receives a loaded template, or the code of the failure.
 */
abstract class TemplateCallback {
    abstract fun onSuccess(template: CachedTemplate)

    abstract fun onFailure(errCode: Int)
}
