package com.bytedance.i18n.im.conversation_detail.model

/** Something that happened in a conversation that the page shows as a system message (content JSON). */
class ConversationAction(val content: String)
