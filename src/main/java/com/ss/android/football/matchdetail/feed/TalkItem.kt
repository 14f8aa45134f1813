/*
 * Feed entry wrapping a chat message, with no separate id or timestamp.
 */
package com.ss.android.football.matchdetail.feed

import com.ss.android.dynamic.chatroom.model.ChatMessage

class TalkItem(val talk: ChatMessage) : FeedItem()
