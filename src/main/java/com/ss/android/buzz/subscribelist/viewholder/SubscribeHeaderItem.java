package com.ss.android.buzz.subscribelist.viewholder;

/**
 * Header row with no user data.
 */
public final class SubscribeHeaderItem extends BaseSubscribeItem {
    public SubscribeHeaderItem() {
        super();
    }
}
