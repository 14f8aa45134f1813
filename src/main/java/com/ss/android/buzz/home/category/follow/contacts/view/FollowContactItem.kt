package com.ss.android.buzz.home.category.follow.contacts.view

import com.ss.android.buzz.home.category.follow.contacts.data.ContactItem
import com.ss.android.buzz.home.category.follow.contacts.data.ContactUser

/**
 * item with contact user
 */
internal class FollowContactItem(val user: ContactUser) : ContactItem()
