package com.ss.android.buzz.section.mediacover;

import com.ss.android.bean.action.ActionEvent;
import com.ss.android.bean.action.ActionPayload;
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

    public static final class VideoCoverHelper {
      public static String getDescription(VideoCoverView view) {
        return null;
      }

      public static void setDescription(VideoCoverView view, String description) {
      }
    }
  }

  public interface VideoPresenter extends MediaCoverContract.MediaCoverPresenter<VideoCoverModel> {
    /**
     * Overloaded with the ActionEvent form; a bare null argument will not compile because it is
     * ambiguous.
     */
    void handleAction(ActionPayload action);

    FeedStateConfig getMediaData();

    void handleAction(ActionEvent action);

    void setPosition(VideoCoreModel.Position position);

    /**
     * The last argument is a VideoCoreModel.Position, the same type setPosition takes.
     */
    void updateVideo(String videoId, int width, int height, VideoCoreModel.Position genreId);

    void setAutoPlay(boolean autoPlay);
  }

  enum ViewType {
    DOWN_LOAD_VIEW,
    PLAY_ICON_VIEW
  }
}
