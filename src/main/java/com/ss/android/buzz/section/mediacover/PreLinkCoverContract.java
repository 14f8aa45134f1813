/*
 * PreLink pair built on MvpView and MvpPresenter, where both sides take a SimpleRepostModel
 * through bindModel. The view exposes its topic header, its PreLinkCardView and its content
 * callbacks, and it switches a loading state. The presenter also takes a click URL string through
 * setUrl.
 */
package com.ss.android.buzz.section.mediacover;

import com.ss.android.buzz.MvpPresenter;
import com.ss.android.buzz.section.content.BuzzContentCallbacks;
import com.ss.android.buzz.section.head.BuzzHeaderContract;
import com.ss.android.buzz.section.mediacover.model.SimpleRepostModel;
import com.ss.android.buzz.section.prelink.PreLinkContract;
import com.ss.android.buzz.MvpView;

/**
 PreLink中间层通信契约
 */
public interface PreLinkCoverContract {
  public interface PreLinkCoverView extends MvpView<PreLinkCoverPresenter> {
    void bindModel(SimpleRepostModel model);

    BuzzHeaderContract.TopicHeadView getHeaderView();

    PreLinkContract.PreLinkCardView getPreLinkView();

    BuzzContentCallbacks.ContentCallbackBase getContentView();

    void setLoading(boolean isLoading);
  }

  public interface PreLinkCoverPresenter extends MvpPresenter {
    void bindModel(SimpleRepostModel model);

    void setUrl(String clickUrl);
  }
}
