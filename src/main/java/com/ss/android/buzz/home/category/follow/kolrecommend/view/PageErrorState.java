/*
 * Shared singleton page state for errors, passing the error state, a drawable id, two string ids
 * and a null to the PageStateModel constructor.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view;

import com.ss.android.uilib.pagestate.IPageState;

import world.social.group.video.share.R;

public final class PageErrorState extends PageStateModel {
    public static final PageErrorState INSTANCE;

    static {
      PageErrorState pageErrorState = new PageErrorState();
      INSTANCE = pageErrorState;
    }

    public PageErrorState() {
      super(IPageState.PageState.PageState_ERROR, Integer.valueOf(R.drawable.q4), Integer.valueOf(R.string.aco),
          Integer.valueOf(R.string.k7), null);
    }
}
