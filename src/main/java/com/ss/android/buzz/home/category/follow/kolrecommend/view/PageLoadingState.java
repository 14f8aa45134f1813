/*
 * Shared singleton page state for loading; it passes only the loading state and null for every
 * drawable and string slot.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view;

import com.ss.android.uilib.pagestate.IPageState;

public final class PageLoadingState extends PageStateModel {
    public static final PageLoadingState INSTANCE;

    static {
      PageLoadingState pageLoadingState = new PageLoadingState();
      INSTANCE = pageLoadingState;
    }

    public PageLoadingState() {
      super(IPageState.PageState.PageState_LOADING, null, null, null, null);
    }
}
