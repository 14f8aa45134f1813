package com.bytedance.i18n.common.secopen.service

/** The view cache's name for the callback of a view it handed out. */
typealias AndroidGoPreInstallConfig = ServiceCacheCallback
