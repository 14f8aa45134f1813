/*
 * Feed action pairing an enabled flag with a target id; both are final, set once in the
 * constructor and read through getters.
 */
package com.ss.android.buzz.multilike;

import com.ss.android.buzz.feed.action.FeedAction;

public final class MultilikeStateAction extends FeedAction {
    public final boolean enabled;
    public final long targetId;

    public MultilikeStateAction(boolean enabled, long targetId) {
        super();
        this.enabled = enabled;
        this.targetId = targetId;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    public final long getTargetId() {
        return this.targetId;
    }
}
