package com.bytedance.i18n.business.framework.common.service

import com.bytedance.i18n.di.ServiceBinding

/**
 * Looked up once, off the main thread, while the application attaches: the first lookup loads the
 * index of bound services, so that later lookups on the main thread find it ready.
 */
interface BusinessFrameworkBootstrap

@ServiceBinding(BusinessFrameworkBootstrap::class)
class ServiceIndexBootstrap : BusinessFrameworkBootstrap
