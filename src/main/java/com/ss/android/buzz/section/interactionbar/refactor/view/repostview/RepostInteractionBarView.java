/*
 * Interaction-bar state for reposts. It carries an int repostType next to the ActionState flags.
 */
package com.ss.android.buzz.section.interactionbar.refactor.view.repostview;

import com.ss.android.buzz.section.interactionbar.refactor.view.ActionState;

public final class RepostInteractionBarView extends ActionState {
    public final int repostType;

    public final int getRepostType() {
        return repostType;
    }

    public RepostInteractionBarView(boolean isLike, boolean isRepost, boolean isShare, int repostType) {
        // The second ActionState flag is fixed to false, so callers cannot set it through this
        // constructor.
        super(isLike, false, isRepost, isShare);
        this.repostType = repostType;
    }
}
