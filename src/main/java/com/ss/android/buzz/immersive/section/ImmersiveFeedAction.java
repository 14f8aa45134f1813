/*
 * Feed action subtype with no fields, passing true to its base constructor.
 */
package com.ss.android.buzz.immersive.section;

import com.ss.android.buzz.feed.action.FeedAction;

public final class ImmersiveFeedAction extends FeedAction {
    public ImmersiveFeedAction() {
        super(true);
    }
}
