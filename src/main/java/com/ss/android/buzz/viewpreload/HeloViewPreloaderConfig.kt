package com.ss.android.buzz.viewpreload

/**
 * How views of the feed are inflated ahead of use; the server sends it as an object.
 */
class HeloViewPreloaderConfig
