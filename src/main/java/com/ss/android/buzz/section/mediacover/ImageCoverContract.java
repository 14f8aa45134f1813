/*
 * Final holder for a view and presenter pair, both typed on PollRepostModel through
 * MediaCoverContract. The view exposes its topic header, its content callbacks and a nested
 * ImagePollCoverView, and it switches a loading state. The presenter adds only onRetry to the base
 * presenter.
 */
package com.ss.android.buzz.section.mediacover;

import com.ss.android.buzz.section.content.BuzzContentCallbacks;
import com.ss.android.buzz.section.head.BuzzHeaderContract;
import com.ss.android.buzz.section.mediacover.model.PollRepostModel;

public final class ImageCoverContract {
  public interface ImageCoverView extends MediaCoverContract.MediaCoverView<PollRepostModel, ImageCoverPresenter> {
    BuzzHeaderContract.TopicHeadView getHeaderView();

    BuzzContentCallbacks.ContentCallbackBase getContentView();

    ImagePollCoverContract.ImagePollCoverView getImagePollCoverView();

    void setLoading(boolean isLoading);
  }

  public interface ImageCoverPresenter extends MediaCoverContract.MediaCoverPresenter<PollRepostModel> {
    void onRetry();
  }
}
