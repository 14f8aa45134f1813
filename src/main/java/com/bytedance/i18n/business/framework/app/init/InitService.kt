package com.bytedance.i18n.business.framework.app.init

/** The app's start-up service, bound by the start-up module; it declares nothing to call yet. */
interface InitService
