/*
 * Final holder for a view and presenter pair typed on ImageTextCardModel. The view is told about
 * an image click with the item and its position. The presenter supplies a retry action, a title
 * string and an EventParamHelper.
 */
package com.ss.android.buzz.section.mediacover;

import com.ss.android.buzz.card.imagetextcard.model.ImageTextCardModel;
import com.ss.android.framework.statistic.params.EventParamHelper;

public final class ImageTextCoverContract {
  public interface ImageTextCoverView extends MediaCoverContract.MediaCoverView<ImageTextCardModel, ImageTextCoverPresenter> {
    void onImageClicked(ImageTextCardModel item, int position);
  }

  public interface ImageTextCoverPresenter extends MediaCoverContract.MediaCoverPresenter<ImageTextCardModel> {
    void onRetry();
    String getTitle();
    EventParamHelper getEventParamHelper();
  }
}
