package com.ss.android.buzz.bridge.module.moduleh.impl

/** One of the web pages' JS bridge modules, registered with the bridge of each page. */
class ModuleHImpl
