/*
 * Supplies a shared singleton footer item for the loading footer state. It is built with one
 * string resource id and null where the error variant passes a second id.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view;

import com.ss.android.uilib.pagestate.IFooterState;

import world.social.group.video.share.R;

public final class FooterLoadingState extends FooterStateItem {
    public static final FooterLoadingState INSTANCE;

    static {
      FooterLoadingState footerLoadingState = new FooterLoadingState();
      INSTANCE = footerLoadingState;
    }

    public FooterLoadingState() {
      super(IFooterState.FooterState.Footer_LOADING, Integer.valueOf(R.string.acg), null);
    }
}
