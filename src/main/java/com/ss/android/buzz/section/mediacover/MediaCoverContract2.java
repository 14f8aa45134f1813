/*
 * Fixes MediaCoverContract's view and presenter to MediaCoverModel and adds no methods of its own.
 */
package com.ss.android.buzz.section.mediacover;

import com.ss.android.buzz.section.mediacover.model.MediaCoverModel;

public interface MediaCoverContract2 {
  public interface MediaCoverView extends
      MediaCoverContract.MediaCoverView<MediaCoverModel, MediaCoverPresenter> {
  }

  public interface MediaCoverPresenter extends
      MediaCoverContract.MediaCoverPresenter<MediaCoverModel> {
  }
}
