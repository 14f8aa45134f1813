/*
 * Connects the AB test URL layer to the app: exposure info it reports is stored through
 * BuzzAbSettings, and fetches add AppLog common parameters before a GET through FrameApiClient.
 */
package com.ss.android.buzz

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.foundation.app.abtest.UrlProcessor
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.logException
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.ss.android.common.applog.AppLog

@ServiceBinding(UrlProcessor::class)
class BuzzUrlProcessor: UrlProcessor {
    override fun reportEvent(exposureInfo: String?) {
        // A null exposureInfo is ignored.
        exposureInfo?.apply {
            ClassRegistry.require(BuzzAbSettings::class.java, 579, 2).setExposureInfo(this)
        }
    }

    override fun fetchWithCommonParams(url: String?): String? {
        // Any Exception from adding parameters or fetching is logged and turned into a null
        // result.
        return try {
            val commonUrl = AppLog.addCommonParams(url, true)
            FrameApiClient.getAsString(commonUrl)
        } catch (e: Exception) {
            CoreUtils.logger.logException(e)
            null
        }
    }

}
