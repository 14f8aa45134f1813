package com.ss.android.buzz.uggather.resource

import com.bytedance.i18n.di.ServiceBinding

/** No campaign resource package is downloaded in this build, so every page keeps its default. */
@ServiceBinding(IUgResourceService::class)
class UgResourceServiceImpl : IUgResourceService, IUgResourceService.ResourceManager {
    override fun getResourceManager(): IUgResourceService.ResourceManager = this

    override fun getFilePath(name: String): String = ""
}
