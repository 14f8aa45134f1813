/*
 * Row holding one followed user; the differ matches it by user id.
 */
package com.bytedance.i18n.im.newchat.item

import com.ss.android.buzz.subscribelist.model.SubscribeUserInfo

class UserItem(val user: SubscribeUserInfo) : ChatItem()
