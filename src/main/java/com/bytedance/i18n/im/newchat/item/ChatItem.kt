/*
 * Common base type for every row kind the new-chat list holds.
 */
package com.bytedance.i18n.im.newchat.item

abstract class ChatItem
