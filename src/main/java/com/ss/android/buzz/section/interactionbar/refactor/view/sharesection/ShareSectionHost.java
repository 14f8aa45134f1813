/*
 * Lets a host hand out the ShareView that its share section uses.
 */
package com.ss.android.buzz.section.interactionbar.refactor.view.sharesection;

import com.ss.android.buzz.section.interactionbar.refactor.view.shareview.ShareView;

public interface ShareSectionHost {
    /**
     * 分享组件
     */
    ShareView getShareView();
}
