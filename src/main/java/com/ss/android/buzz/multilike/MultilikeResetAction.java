/*
 * Feed action with no payload that signals a multi-like reset.
 */
package com.ss.android.buzz.multilike;

import com.ss.android.buzz.feed.action.FeedAction;

public final class MultilikeResetAction extends FeedAction {
    public MultilikeResetAction() {
        super();
    }
}
