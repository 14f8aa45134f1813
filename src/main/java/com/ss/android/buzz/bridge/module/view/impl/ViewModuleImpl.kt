package com.ss.android.buzz.bridge.module.view.impl

/** The web pages' view module, registered with the JS bridge of each page. */
class ViewModuleImpl

/** The web pages' second view module, registered with the JS bridge of each page. */
class ViewModule2Impl
