package com.ss.android.buzz.home.category.follow.contacts.view

import com.ss.android.buzz.home.category.follow.contacts.data.ContactItem
import com.ss.android.buzz.home.category.follow.contacts.data.ContactUser
import com.ss.android.buzz.home.category.follow.contacts.data.InviteInfo

/**
 * item with a contact user to invite
 */
internal class InviteContactItem(val user: ContactUser, val inviteMessage: String?, val inviteInfo: InviteInfo) : ContactItem()
