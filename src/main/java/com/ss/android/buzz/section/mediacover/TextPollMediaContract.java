/*
 * Text-poll repost pair typed on PollRepostModel. The view exposes its topic header, its content
 * callbacks and a nested TextPollCoverView, and it switches a loading state. The presenter adds
 * onRetry and onRepostClicked.
 */
package com.ss.android.buzz.section.mediacover;

import com.ss.android.buzz.section.content.BuzzContentCallbacks;
import com.ss.android.buzz.section.head.BuzzHeaderContract;
import com.ss.android.buzz.section.mediacover.model.PollRepostModel;

public interface TextPollMediaContract {
  public interface TextPollMediaView extends
      MediaCoverContract.MediaCoverView<PollRepostModel, TextPollMediaPresenter> {
    BuzzHeaderContract.TopicHeadView getHeaderView();

    BuzzContentCallbacks.ContentCallbackBase getContentView();

    /**
     * The nested view is typed on PollCoverModel, not on the PollRepostModel of its parent.
     */
    TextPollCoverContract.TextPollCoverView getTextPollCoverView();

    void setLoading(boolean isLoading);
  }

  public interface TextPollMediaPresenter extends MediaCoverContract.MediaCoverPresenter<PollRepostModel> {
    void onRetry();

    /** A tap on the repost outside its poll. */
    void onRepostClicked();
  }
}
