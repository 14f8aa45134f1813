package com.ss.android.buzz.section.mediacover;

import android.view.View;

import com.ss.android.buzz.section.mediacover.model.ImageGalleryModel;
import com.ss.android.framework.statistic.params.EventParamHelper;

/**
 Buzz 图集封面中间层通信契约
 */
public interface GalleryCoverContract {
  public interface GalleryCoverView extends
      MediaCoverContract.MediaCoverView<ImageGalleryModel, GalleryPresenter> {
    void hideCover();

    void hideGallery();

    void hideIndicator();

    void refreshGallery();

    void showCover();

    void showGallery();

    void showIndicator();

    /**
     * Looks up the child view for one gallery index.
     */
    View getItemView(int postion);

    /** Pauses the animated images of the cover, and resumes them. */
    void pauseCover();

    void resumeCover();

    /** Frees what the cover holds once its page is gone. */
    void release();
  }

  public interface GalleryPresenter extends MediaCoverContract.MediaCoverPresenter<ImageGalleryModel> {
    /**
     * Both the clicked view and its image index are passed, so the handler need not look up
     * either.
     */
    void onItemClicked(View itemView, int imgPosition);

    EventParamHelper getEventParamHelper();
  }
}
