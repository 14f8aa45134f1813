package com.bytedance.i18n.android.jigsaw.engine.base.model

/**
 * The config of a feed category that the server sends with a page of the stream.
 */
open class ConfigModel
