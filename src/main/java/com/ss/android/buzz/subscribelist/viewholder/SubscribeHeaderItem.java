package com.ss.android.buzz.subscribelist.viewholder;

/**
 * Header row with no user data, so BaseSubscribeItem gets null.
 */
public final class SubscribeHeaderItem extends BaseSubscribeItem {
    public SubscribeHeaderItem() {
        super(null);
    }
}
