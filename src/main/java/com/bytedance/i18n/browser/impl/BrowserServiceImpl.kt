package com.bytedance.i18n.browser.impl

import com.bytedance.i18n.browser.service.BrowserService
import com.bytedance.i18n.di.ServiceBinding

/**
 * The browser service that ClassRegistry hands out: it opens pages through [BrowserLauncher].
 */
@ServiceBinding(BrowserService::class)
class BrowserServiceImpl : BrowserService
