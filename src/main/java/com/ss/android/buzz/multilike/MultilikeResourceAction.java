/*
 * Feed action carrying one MultiLikeResourceView, fixed at construction and exposed through
 * getResource.
 */
package com.ss.android.buzz.multilike;

import com.ss.android.buzz.feed.action.FeedAction;
import com.ss.android.buzz.multilike.resource.MultiLikeResourceView;

public final class MultilikeResourceAction extends FeedAction {
    public final MultiLikeResourceView resource;

    public MultilikeResourceAction(MultiLikeResourceView resource) {
        super();
        this.resource = resource;
    }

    public final MultiLikeResourceView getResource() {
        return this.resource;
    }
}
