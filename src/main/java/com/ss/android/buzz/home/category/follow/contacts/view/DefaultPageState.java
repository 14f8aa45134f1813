/*
 * ContactItem subtype with no fields or methods. INSTANCE gives callers a shared, ready-made
 * object.
 */
package com.ss.android.buzz.home.category.follow.contacts.view;

import com.ss.android.buzz.home.category.follow.contacts.data.ContactItem;

public final class DefaultPageState extends ContactItem {
    public static final DefaultPageState INSTANCE = new DefaultPageState();

    public DefaultPageState() {
    }
}
