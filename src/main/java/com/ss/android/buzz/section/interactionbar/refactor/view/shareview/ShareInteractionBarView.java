/*
 * Interaction-bar state for the share style. It holds an int shareStyle next to the ActionState
 * flags.
 */
package com.ss.android.buzz.section.interactionbar.refactor.view.shareview;

import com.ss.android.buzz.section.interactionbar.refactor.view.ActionState;

/**
 * 分享样式的互动区数据类
 */
public final class ShareInteractionBarView extends ActionState {
    public final int shareStyle;

    public final int getShareStyle() {
        return shareStyle;
    }

    public ShareInteractionBarView(boolean isLike, boolean isRepost, boolean isShare, int shareStyle) {
        // The second ActionState flag is always false here, and only the other three flags come
        // from the caller.
        super(isLike, false, isRepost, isShare);
        this.shareStyle = shareStyle;
    }
}
