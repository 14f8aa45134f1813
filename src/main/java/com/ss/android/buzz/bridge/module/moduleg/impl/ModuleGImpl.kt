package com.ss.android.buzz.bridge.module.moduleg.impl

/** One of the web pages' JS bridge modules, registered with the bridge of each page. */
class ModuleGImpl

/** One of the web pages' JS bridge modules, registered with the bridge of each page. */
class ModuleGAImpl
