package com.bytedance.i18n.im.model

import com.ss.android.utils.GsonProvider

/** The parsed content of one chat message; each message type has its own subclass. */
abstract class BaseContentModel {
    /** The content as the JSON that a message carries. */
    fun toJson(): String = GsonProvider.get().toJson(this)
}
