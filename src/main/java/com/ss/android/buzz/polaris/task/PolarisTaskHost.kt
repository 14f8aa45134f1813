/*
 * Binds an empty PolarisHostService implementation; its only member is an empty companion object.
 */
package com.ss.android.buzz.polaris.task

import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.polaris.service.PolarisHostService

@ServiceBinding(PolarisHostService::class)
class PolarisTaskHost : PolarisHostService {
    companion object
}
