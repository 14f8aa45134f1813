package com.ss.android.application.app.schema.params

import android.net.Uri
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetClientService
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.service.ServiceLocator

/** Adds the app's common request parameters to an address that a page opens. */
interface UniversalParamsService {
    fun appendUniversalParams(builder: Uri.Builder)
}

/** The parameters are those that the network client adds to its requests; one already there stays. */
@ServiceBinding(UniversalParamsService::class)
class UniversalParamsServiceImpl : UniversalParamsService {
    override fun appendUniversalParams(builder: Uri.Builder) {
        val present = builder.build().queryParameterNames
        val common = Uri.parse(ServiceLocator.getService(NetClientService::class.java).addCommonParams("http://localhost/"))
        common.queryParameterNames.filter { it !in present }.forEach {
            builder.appendQueryParameter(it, common.getQueryParameter(it))
        }
    }
}
