/*
 * Final holder for a poll cover view and presenter, both typed on PollCoverModel. The view binds a
 * PollInfo2, refreshes the poll and returns the ImagePollItemView at a position. The presenter
 * takes option selections and item clicks by position, and it takes a boolean through setEnabled.
 */
package com.ss.android.buzz.section.mediacover;

import android.view.View;

import com.ss.android.buzz.PollInfo2;
import com.ss.android.buzz.section.mediacover.model.PollCoverModel;
import com.ss.android.buzz.view.ImagePollItemView;

public final class ImagePollCoverContract {
  public interface ImagePollCoverView extends
      MediaCoverContract.MediaCoverView<PollCoverModel, ImagePollPresenter> {

    void bindPoll(PollInfo2 pollInfo);

    void refreshPoll();

    ImagePollItemView getPollItemView(int position);
  }

  public interface ImagePollPresenter extends MediaCoverContract.MediaCoverPresenter<PollCoverModel> {
    void onOptionSelected(int itemPos);

    void onItemClicked(View itemView, int itemPos);

    void setEnabled(boolean enable);
  }
}
