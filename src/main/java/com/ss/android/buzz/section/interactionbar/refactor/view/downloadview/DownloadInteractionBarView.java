/*
 * Interaction-bar state for the download style. It adds nothing to ActionState and passes its four
 * flags on in the same order.
 */
package com.ss.android.buzz.section.interactionbar.refactor.view.downloadview;

import com.ss.android.buzz.section.interactionbar.refactor.view.ActionState;

/**
 * 下载样式的互动区数据类
 */
public final class DownloadInteractionBarView extends ActionState {
    public DownloadInteractionBarView(boolean isLike, boolean isComment, boolean isRepost, boolean isShare) {
        super(isLike, isComment, isRepost, isShare);
    }
}
