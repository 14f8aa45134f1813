/*
 * Footer item for the no-more state; unlike the error and loading footers, it has no shared
 * INSTANCE.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view;

import com.ss.android.uilib.pagestate.IFooterState;

import world.social.group.video.share.R;

public final class FooterNoMoreState extends FooterStateItem {
    public FooterNoMoreState() {
      super(IFooterState.FooterState.Footer_NOMORE, Integer.valueOf(R.string.ry), null);
    }
}
