/*
 * PK cover pair built on MvpView and MvpPresenter rather than MediaCoverContract, so no model type
 * links the two sides. The view binds to a LifecycleOwner with an EventParamHelper, opens a
 * PKCardModelVersion2 in a Fragment, shows one at a position and updates a PKArticlesModel. The
 * presenter hands out its PKCardViewModel and its PKRepository.
 */
package com.ss.android.buzz.section.mediacover;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.i18n.business.trends.feed.card.viewmodel.PKArticlesModel;
import com.bytedance.i18n.business.trends.feed.card.viewmodel.PKCardViewModel;
import com.bytedance.i18n.business.trends.model.PKCardModelVersion2;
import com.ss.android.buzz.MvpPresenter;
import com.ss.android.buzz.section.trends.pk.repository.PKRepository;
import com.ss.android.buzz.MvpView;
import com.ss.android.framework.statistic.params.EventParamHelper;

/**
 Buzz PK封面中间层通信契约
 */
public interface PKCoverContract {
  public interface PKCoverView extends MvpView<PKCoverPresenter> {
    void bindLifecycle(EventParamHelper eventParamHelper, LifecycleOwner lifecycleOwner);

    void openPKCard(PKCardModelVersion2 model, EventParamHelper eventParamHelper, Fragment fragment);

    void showPKCard(PKCardModelVersion2 model, int position, EventParamHelper eventParamHelper);

    void updateArticles(PKArticlesModel model);
  }

  public interface PKCoverPresenter extends MvpPresenter {
    PKCardViewModel getViewModel();

    PKRepository getRepository();
  }
}
