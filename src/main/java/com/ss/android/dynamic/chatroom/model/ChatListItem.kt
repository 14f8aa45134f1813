package com.ss.android.dynamic.chatroom.model

/**
 * One row of the chat room list or of its pinned list.
 */
abstract class ChatListItem
