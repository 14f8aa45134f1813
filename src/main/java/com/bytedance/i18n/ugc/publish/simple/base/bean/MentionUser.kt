package com.bytedance.i18n.ugc.publish.simple.base.bean

/** A user picked on the mention page. */
data class MentionUser(val id: Long, val name: String?)
