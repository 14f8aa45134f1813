package com.bytedance.i18n.search.utils.module

/** The search_module_type of a search: the module of the page that it started from, which its search position names. */
fun String.moduleTypeOf(): String = this
