/*
 * Pairs a view and a presenter for a repost gallery card, both typed on RepostGalleryModel through
 * MediaCoverContract. The view exposes its topic header, its content callbacks and the nested
 * gallery cover view from GalleryCoverContract, and it switches a loading state. The presenter
 * adds onRetry.
 */
package com.ss.android.buzz.section.mediacover;

import com.ss.android.buzz.section.content.BuzzContentCallbacks;
import com.ss.android.buzz.section.head.BuzzHeaderContract;
import com.ss.android.buzz.section.mediacover.model.RepostGalleryModel;

/**
 转播图集卡片中间层通信契约
 */
public interface GalleryCoverContract2 {
  public interface GalleryContractView extends
      MediaCoverContract.MediaCoverView<RepostGalleryModel, GalleryContractPresenter> {
    BuzzHeaderContract.TopicHeadView getHeaderView();

    BuzzContentCallbacks.ContentCallbackBase getContentView();

    GalleryCoverContract.GalleryCoverView getGalleryCoverView();

    void setLoading(boolean isLoading);
  }

  public interface GalleryContractPresenter extends
      MediaCoverContract.MediaCoverPresenter<RepostGalleryModel> {
    void onRetry();
  }
}
