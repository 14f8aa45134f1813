package com.ss.android.buzz.section.mediacover;

import com.ss.android.bean.action.ActionEvent;
import com.ss.android.bean.action.ActionPayload;
import com.ss.android.bean.event.DownloadErrorEvent;
import com.ss.android.bean.event.DownloadPermissionEvent;
import com.ss.android.buzz.section.mediacover.config.FeedStateConfig;
import com.ss.android.buzz.section.mediacover.model.VideoCoverModel;
import com.ss.android.buzz.video.VideoCoreModel;
import com.ss.android.buzz.view.BuzzVideoDownloadView;

/**
 Buzz 视频封面中间层通信契约
 */
public interface IBuzzVideoMediaContract {
  public interface VideoCoverView extends
      MediaCoverContract.MediaCoverView<VideoCoverModel, VideoPresenter> {
    void refreshCover();

    void setViewVisible(ViewType viewType, boolean visible);

    /**
     * Progress travels with the status so both change in a single call.
     */
    void updateDownloadStatus(BuzzVideoDownloadView.DOWNLOADSTAUTS status, int progress);

    /** Shows data on the cover's view of the type, such as the download state on its download view. */
    void updateView(ViewType viewType, Object data);

    /** Lets go of the cover's player when its page pauses. */
    void release();

    public static final class VideoCoverHelper {
      public static String getDescription(VideoCoverView view) {
        return null;
      }

      public static void setDescription(VideoCoverView view, String description) {
      }
    }
  }

  /** The immersive card's video cover, emptied before the card is bound again. */
  public interface IView extends VideoCoverView {
    void reset();
  }

  /**
   * handleAction, setPosition, updateVideo and setAutoPlay have no caller in this version of the
   * program and do nothing unless a presenter overrides them.
   */
  public interface VideoPresenter extends MediaCoverContract.MediaCoverPresenter<VideoCoverModel> {
    /**
     * Overloaded with the ActionEvent form; a bare null argument will not compile because it is
     * ambiguous.
     */
    default void handleAction(ActionPayload action) {}

    FeedStateConfig getMediaData();

    default void handleAction(ActionEvent action) {}

    default void setPosition(VideoCoreModel.Position position) {}

    /**
     * The last argument is a VideoCoreModel.Position, the same type setPosition takes.
     */
    default void updateVideo(String videoId, int width, int height, VideoCoreModel.Position genreId) {}

    default void setAutoPlay(boolean autoPlay) {}

    void startDownload(VideoCoreModel.Position downloadPosition);

    void updateDownloadProgress(String key, int progress, int total, VideoCoreModel.Position position);

    void refreshDownloadView(boolean highPriority);

    void onPermissionEvent(DownloadPermissionEvent event);

    void onDownloadErrorEvent(DownloadErrorEvent event);
  }

  enum ViewType {
    DOWN_LOAD_VIEW,
    PLAY_ICON_VIEW
  }
}
