package com.bytedance.i18n.mediaedit.noop

/**
 * The media-edit business: the type that posting checks the effect engine for.
 */
object MediaEditConfig : BusinessType()
