package com.bytedance.i18n.ugc.publish.title.bean

/** Whether the text of a text post is being edited; the page watches it to recheck the post. */
enum class UgcWordEditStatus
