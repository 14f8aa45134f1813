/*
 * Singleton list item for the music bar's loading footer. It reports Footer_LOADING and leaves its
 * height and padding to IFooterState's default implementations.
 */
package com.bytedance.i18n.ugc.music_bar.item;

import com.ss.android.uilib.pagestate.IFooterState;

public final class FooterLoadingState extends MusicBarItem implements IFooterState {
  public static final FooterLoadingState INSTANCE;
  public static final FooterState footerState;

  static {
    FooterLoadingState footerLoadingState = new FooterLoadingState();
    INSTANCE = footerLoadingState;
    // Assigned after INSTANCE is built, but getFooterState reads this field on each call, so
    // callers still get Footer_LOADING.
    footerState = FooterState.Footer_LOADING;
  }

  public FooterLoadingState() {
    super(null);
  }

  @Override
  public FooterState getFooterState() {
    return footerState;
  }

  /**
   * Calls the interface default explicitly through DefaultImpls instead of supplying a value of
   * its own.
   */
  @Override
  public Integer getLoadingHeight() {
    return IFooterState.DefaultImpls.getLoadingHeight(this);
  }

  @Override
  public Integer getLoadingPadding() {
    return IFooterState.DefaultImpls.getLoadingPadding(this);
  }
}
