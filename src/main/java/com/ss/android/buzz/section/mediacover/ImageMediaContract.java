/*
 * Final holder for a view and presenter pair, both typed on ImageTextRepostModel through
 * MediaCoverContract. The view exposes its topic header, its content callbacks and, through
 * getImageMediaView, a nested ImageTextCoverView, and it switches a loading state. The presenter
 * adds onRetry.
 */
package com.ss.android.buzz.section.mediacover;

import com.ss.android.buzz.section.content.BuzzContentCallbacks;
import com.ss.android.buzz.section.head.BuzzHeaderContract;
import com.ss.android.buzz.section.mediacover.model.ImageTextRepostModel;

public final class ImageMediaContract {
  public interface ImageMediaView extends
      MediaCoverContract.MediaCoverView<ImageTextRepostModel, ImageMediaPresenter> {
    BuzzHeaderContract.TopicHeadView getHeaderView();

    BuzzContentCallbacks.ContentCallbackBase getContentView();

    ImageTextCoverContract.ImageTextCoverView getImageMediaView();

    void setLoading(boolean isLoading);
  }

  public interface ImageMediaPresenter extends MediaCoverContract.MediaCoverPresenter<ImageTextRepostModel> {
    void onRetry();
  }
}
