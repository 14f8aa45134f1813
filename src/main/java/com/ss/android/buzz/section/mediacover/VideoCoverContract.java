/*
 * Video repost pair typed on VideoRepostModel. The view exposes its topic header, its feed content
 * callbacks and the VideoCoverView from IBuzzVideoMediaContract, and it switches a loading state.
 * The presenter adds onRetry. The nested video view is typed on VideoCoverModel instead.
 */
package com.ss.android.buzz.section.mediacover;

import com.ss.android.buzz.section.content.BuzzContentCallbacks;
import com.ss.android.buzz.section.head.BuzzHeaderContract;
import com.ss.android.buzz.section.mediacover.model.VideoRepostModel;

/**
 视频卡片中间层通信契约
 */
public interface VideoCoverContract {
  public interface VideoCoverContractView extends
      MediaCoverContract.MediaCoverView<VideoRepostModel, VideoCoverContractPresenter> {
    void setLoading(boolean isLoading);

    BuzzHeaderContract.TopicHeadView getHeaderView();

    BuzzContentCallbacks.ContentCallbackBase getFeedContentView();

    IBuzzVideoMediaContract.VideoCoverView getVideoCoverView();
  }

  public interface VideoCoverContractPresenter extends
      MediaCoverContract.MediaCoverPresenter<VideoRepostModel> {
    void onRetry();
  }
}
