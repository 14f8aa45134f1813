/*
 * Supplies a shared singleton footer item for the error footer state. It passes that state and two
 * string resource ids to the FooterStateItem constructor.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view;

import com.ss.android.uilib.pagestate.IFooterState;

import world.social.group.video.share.R;

public final class FooterErrorState extends FooterStateItem {
    public static final FooterErrorState INSTANCE;

    static {
      FooterErrorState footerErrorState = new FooterErrorState();
      INSTANCE = footerErrorState;
    }

    public FooterErrorState() {
      super(IFooterState.FooterState.Footer_ERROR, Integer.valueOf(R.string.acd), Integer.valueOf(R.string.acw));
    }
}
