/*
 * ContactItem subtype with no fields or methods, so only its type sets it apart.
 */
package com.ss.android.buzz.home.category.follow.contacts.view;

import com.ss.android.buzz.home.category.follow.contacts.data.ContactItem;

public final class ContactsFollowEmptyView extends ContactItem {
}
