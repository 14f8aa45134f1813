package com.ss.android.utils

/** The context that a page's API requests are made in; each page takes its own. */
class RequestContext
