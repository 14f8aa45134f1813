package com.bytedance.i18n.im.util

/**
 * The page that deletes conversations; the profile events that IM sends name it as their source.
 */
object ConversationDeleteUtils
