package com.bytedance.i18n.foundation.init.view_preloader.setting

import com.bytedance.i18n.sdk.core.view_preloader.factory.DefaultViewFactory
import com.bytedance.i18n.sdk.core.view_preloader.factory.ViewFactory

/** The view preloader's factory: layouts are inflated with the context's own inflater. */
object ViewPreloaderSettingHolder {
    fun getViewFactory(): ViewFactory = DefaultViewFactory
}
