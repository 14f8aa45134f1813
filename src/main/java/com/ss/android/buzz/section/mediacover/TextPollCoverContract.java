/*
 * Text poll cover pair typed on PollCoverModel. The view binds a PollInfo2 and refreshes the poll.
 * The presenter takes item clicks with the clicked View and its position.
 */
package com.ss.android.buzz.section.mediacover;

import android.view.View;

import com.ss.android.buzz.PollInfo2;
import com.ss.android.buzz.section.mediacover.model.PollCoverModel;

public interface TextPollCoverContract {
  public interface TextPollCoverView extends
      MediaCoverContract.MediaCoverView<PollCoverModel, TextPollCoverPresenter> {
    void refreshPoll();

    void bindPoll(PollInfo2 buzzMedia);
  }

  public interface TextPollCoverPresenter extends MediaCoverContract.MediaCoverPresenter<PollCoverModel> {
    void onItemClicked(View itemView, int itemPos);
  }
}
