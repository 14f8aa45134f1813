/*
 * Returns a new ContactFriendsFunctionConfig with its constructor defaults on each call, so
 * callers never share one instance.
 */
package com.ss.android.buzz.settings.business;

import com.bytedance.i18n.business.follow.settings.model.ContactFriendsFunctionConfig;

public final class DefaultBusinessConfigFactory {
    public ContactFriendsFunctionConfig createBusinessConfig() {
        return new ContactFriendsFunctionConfig();
    }
}
