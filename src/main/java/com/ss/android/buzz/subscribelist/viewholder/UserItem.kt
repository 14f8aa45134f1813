package com.ss.android.buzz.subscribelist.viewholder

import com.ss.android.buzz.subscribelist.model.SubscribeUserInfo

/**
 * userModel: the user shown by this list item
 *
 */
class UserItem(val userModel: SubscribeUserInfo) : BaseSubscribeItem()
